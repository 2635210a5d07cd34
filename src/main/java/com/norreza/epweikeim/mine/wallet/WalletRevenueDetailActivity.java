package com.norreza.epweikeim.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.mine.model.WalletData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.WkRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收支明细：钱包页右上角打开。The same {uid}/wallet reply WalletActivity reads gives the balances
 * and, in finances, one WalletData per entry (finaName, onTime, amount).
 */
public class WalletRevenueDetailActivity extends BaseActivity implements WkRelativeLayout.OnReTryListener {

    @Bind(R.id.state_layout)
    WkRelativeLayout stateLayout;
    @Bind(R.id.balance_tv)
    TextView balanceTv;
    @Bind(R.id.avail_bal_tv)
    TextView availBalTv;
    @Bind(R.id.unavail_bal_tv)
    TextView unavailBalTv;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_tv)
    TextView emptyTv;

    private LocalConfigManage localConfigManage;
    private RevenueAdapter mAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        localConfigManage = LocalConfigManage.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_revenue_detail);
        ButterKnife.bind(this);
        initView();
        getWalletData();
    }

    private void initView() {
        setTitleText("收支明细");
        stateLayout.setOnReTryListener(this);
        stateLayout.resetEmptyDataView(R.mipmap.lib_no_data, "暂无钱包数据", false, null);
        mAdapter = new RevenueAdapter();
        listview.setAdapter(mAdapter);
        listview.setEmptyView(emptyTv);
    }

    private void getWalletData() {
        stateLayout.loadState();
        OkGoHttpUtil.get(Urls.SERVER + localConfigManage.getUserId() + "/wallet", hashCode(),
                new JsonCallback<EpResponse<WalletData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The binder's unbind nulls the views, so a late reply checks first.
                        if (stateLayout == null) {
                            return;
                        }
                        showToast(e.getMessage());
                        stateLayout.loadFail();
                    }

                    @Override
                    public void onSuccess(EpResponse<WalletData> response, Call call, Response rawResponse) {
                        if (stateLayout == null) {
                            return;
                        }
                        WalletData walletData = response.data;
                        if (walletData == null) {
                            stateLayout.loadNoData();
                            return;
                        }
                        balanceTv.setText(walletData.getBalance());
                        availBalTv.setText(walletData.getAvailBal());
                        unavailBalTv.setText(walletData.getUnavailBal());
                        mAdapter.setDatas(walletData.getFinances());
                        stateLayout.loadSuccess();
                    }
                });
    }

    @Override
    public void onReTryClick() {
        getWalletData();
    }

    /**
     * 一行一条收支记录：名称、时间、金额
     */
    class RevenueAdapter extends BaseAdapter {

        private List<WalletData> mDatas = new ArrayList<>();

        public void setDatas(List<WalletData> datas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public WalletData getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_wallet_revenue_detail, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WalletData data = mDatas.get(position);
            holder.tvName.setText(data.getFinaName());
            // onTime 是秒
            holder.tvTime.setText(DataUtil.getDate(data.getOnTime() * 1000L, "HH:mm:ss", "yyyy-MM-dd"));
            holder.tvAmount.setText(data.getAmount());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvTime;
            TextView tvAmount;

            ViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.fina_name_tv);
                tvTime = (TextView) view.findViewById(R.id.fina_time_tv);
                tvAmount = (TextView) view.findViewById(R.id.fina_amount_tv);
            }
        }
    }
}
