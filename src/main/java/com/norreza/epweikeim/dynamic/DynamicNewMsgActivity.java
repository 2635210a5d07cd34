/*
 * Shows the current user's trend notifications in a paged list and opens a profile or a trend
 * detail when a row is tapped. onCreate binds the views and attaches MsgAdapter, and initData
 * reads the user config and requests the first page. Each reply passes through setData, which
 * appends rows to the adapter and decides whether the list may ask for more. onLoadMore repeats
 * the same request. getNotifyListData needs mConfig, which initData sets.
 */
package com.norreza.epweikeim.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.NotifyListModel;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicNewMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener, WkListView.OnWkListViewListener {
    @Bind(R.id.list)
    WkListView list;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    /**
     * Accumulates every row received so far; pages are appended and never replaced in this class.
     */
    private MsgAdapter mAdapter;
    private LocalConfigManage mConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_new_msg);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Requests rows=10 from the notify URL built from the user id plus "/trend", and tags the
     * request with this activity's hashCode.
     */
    private void getNotifyListData() {
        HttpParams params = new HttpParams();
        params.put("rows", "10", new boolean[0]);
        OkGoHttpUtil.get(Urls.DYNAMIC_NOTIFY + mConfig.getUserId() + "/trend", params, hashCode(), new JsonCallback<EpResponse<NotifyListModel>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Switches the whole layout to its failure view and shows the exception message as
                // a toast.
                layout.loadFail();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<NotifyListModel> response, Call call, Response response2) {
                // Only status 1 counts as success. A non-null reply with another status toasts its
                // msg, while a null reply just shows the failure view.
                if (response != null && response.status == 1) {
                    setData(response.data);
                } else {
                    layout.loadFail();
                    if (response != null) {
                        showToast(response.msg);
                    }
                }
            }
        });
    }

    private void initView() {
        setTitleText("动态通知");
        // The layout stays in its loadState view until the first reply calls loadSuccess,
        // loadNoData or loadFail.
        layout.loadState();
        mAdapter = new MsgAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnWkListViewListener(this);
        list.setOnItemClickListener(this);
    }

    /**
     * An empty result is any of three cases: null data, a total of 0, or an empty entity list. Any
     * of them shows the no-data view.
     */
    private void setData(NotifyListModel data) {
        if ( data == null || data.getTotal() == 0 || data.getTrendNotifyEntities().size() <= 0) {
            layout.loadNoData();
        } else {
            layout.loadSuccess();
            List<NotifyListModel.TrendNotifyEntitiesBean> datas = data.getTrendNotifyEntities();
            mAdapter.addDatas(datas);
            // A full page of 10 keeps load-more on. For example, 7 rows give setLoadEnable(false),
            // because a short page means there is nothing further to fetch.
            list.setLoadEnable(datas.size() == 10, "");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mConfig = LocalConfigManage.getInstance(this);
        getNotifyListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views. With one header, tapping position 1 reads adapter
        // item 0.
        NotifyListModel.TrendNotifyEntitiesBean data = mAdapter.getItem(position - list.getHeaderViewsCount());
        String type = data.getType();
        Intent intent = new Intent();
        // Only the "attention" type opens the sender's homepage, passing the numeric uid as a
        // string. Every other type, null included, opens the trend detail by trendId.
        if ("attention".equals(type)) {
            intent.setClass(this, PersonalHomepageActivity.class);
            intent.putExtra("uid", String.valueOf(data.getFromUid()));
            intent.putExtra("user_name", data.getFromNickName());
        } else {
            intent.setClass(this, DynamicDetailActivity.class);
            intent.putExtra("trendId", data.getTrendId());
        }
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        getNotifyListData();
    }

    /**
     * Holds the notification rows and builds one recycled row view per entry.
     */
    class MsgAdapter extends BaseAdapter {
        List<NotifyListModel.TrendNotifyEntitiesBean> datas;
        private Context context;

        public MsgAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        /**
         * Clears the current rows, then reuses addDatas so a single notify covers the replacement.
         */
        public void setDatas(List<NotifyListModel.TrendNotifyEntitiesBean> datas) {
            this.datas.clear();
            addDatas(datas);
        }

        /**
         * The incoming list must be non-null, because addAll throws on null; the list view is
         * refreshed after each append.
         */
        public void addDatas(List<NotifyListModel.TrendNotifyEntitiesBean> datas) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public NotifyListModel.TrendNotifyEntitiesBean getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the id passed to onItemClick carries no information and
            // the handler relies on position.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row view is inflated only when none is offered for reuse. Its holder is stored
            // in the tag so recycled views skip the id lookups.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.dynamic_new_msg_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            NotifyListModel.TrendNotifyEntitiesBean data = getItem(i);
            GlideImageLoad.loadInRoundHead(context, data.getFromAvatar(), holder.head);
            holder.tvName.setText(data.getFromNickName());
            // onTime is in seconds. Multiplying by 1000L converts it to milliseconds in long
            // arithmetic, so 1700000 seconds becomes 1700000000 ms without int overflow.
            holder.tvTime.setText(DataUtil.getNowData(data.getOnTime() * 1000L, "HH时mm分", "yyyy-MM-dd"));
            holder.content.setText(data.getTrendContent());
            holder.tvMsg.setText(data.getNotifyMsg());
            return view;
        }

        class ViewHolder {
            @Bind(R.id.head)
            ImageView head;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_msg)
            TextView tvMsg;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.content)
            TextView content;

            ViewHolder(View view) {
                // Fills the annotated fields from this row view through the matching ViewHolder
                // binder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
