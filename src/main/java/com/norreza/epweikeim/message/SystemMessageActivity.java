/*
 * Shows the signed-in user's system messages in a paged list with pull-to-refresh, load-more and
 * retry. initViews wires the three listeners, puts the state layout into its loading state and
 * requests page 0. getSystemList fetches ten rows at offset page * 10, and on success refreshDatas
 * appends them and decides whether more can load. onRefresh and onReTryClick reset page to 0 and
 * clear the adapter before fetching again, while onLoadMore advances page. The isLoading flag, set
 * per request and cleared in both callbacks, keeps refresh and load-more from starting a second
 * request while one is running.
 */
package com.norreza.epweikeim.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.message.model.SystemMsgModel;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SystemMessageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {

    @Bind(R.id.swiprefresh)
    WkSwipeRefreshLayout swiprefresh;
    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.state_layout)
    WkRelativeLayout stateLayout;

    private SystemAdapter mAdapter;
    /**
     * Zero-based page index; each page holds ten rows, so the request offset is page * 10.
     */
    private int page;

    /**
     * Row view types returned by getItemViewType; they must stay within 0 to 4 because
     * getViewTypeCount reports 5 and ListView requires every type to be below that count.
     */
    private final int ITEM_TYPE_NORMAL = 0;
    private final int ITEM_TYPE_ORDER = 1;
    private final int ITEM_TYPE_WDSUC = 2;
    private final int ITEM_TYPE_WDFAL = 3;
    private final int ITEM_TYPE_TASK = 4;
    /**
     * True from the start of getSystemList until either callback runs; onRefresh and onLoadMore
     * return early while it is set.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        // Binding has to happen before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initViews() {
        setTitleText("系统消息");
        swiprefresh.setOnRefreshListener(this);
        stateLayout.setOnReTryListener(this);
        listview.setOnWkListViewListener(this);
        mAdapter = new SystemAdapter();
        listview.setAdapter(mAdapter);
        // Shows the loading state, then requests the first page; page is still at its default of 0
        // here.
        stateLayout.loadState();
        getSystemList(page);
    }

    private void getSystemList(int page) {
        isLoading = true;
        HttpParams params = new HttpParams();
        params.put("uid", LocalConfigManage.getInstance(this).getUserId());
        // Offset in rows, e.g. page 2 gives start 20; "row" fixes the page size at 10, which
        // matches the size check in refreshDatas.
        params.put("start", page * 10);
        params.put("row", "10");

        // The request is tagged with this activity's hashCode, so all of its requests share one
        // OkGo tag.
        GetRequest request = OkGo.get(Urls.SYSTEM_MSG)
                .tag(hashCode())
                .params(params);
        request.execute(new JsonCallback<EpResponse<SystemMsgModel>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                isLoading = false;
                // Stops the refresh spinner and switches the state layout to its failure view,
                // whose retry callback is onReTryClick.
                swiprefresh.setRefreshing(false);
                showToast(e.getMessage());
                stateLayout.loadFail();
            }

            @Override
            public void onSuccess(EpResponse<SystemMsgModel> response, Call call, Response response1) {
                isLoading = false;
                if (swiprefresh != null) {
                    swiprefresh.setRefreshing(false);
                }
                // A missing body or missing data is handled like a network error: toast plus
                // failure state.
                if (response != null && response.data != null) {
                    stateLayout.loadSuccess();
                    refreshDatas(response.data.getMsgEntities(), response.data.getTotal());
                } else {
                    showToast("数据异常");
                    stateLayout.loadFail();
                }
            }
        });
    }

    /**
     * Appends one page and sets the load-more state. A full page of 10 keeps loading enabled and a
     * shorter page disables it; e.g. page 0 returning 7 rows disables loading with an empty bottom
     * text, while page 3 returning 7 rows shows listview_bottom_msg. An empty page 0 shows the
     * no-data state, and an empty later page only disables loading.
     */
    private void refreshDatas(List<SystemMsgModel.MsgEntitiesBean> datas, int total) {
        if (datas != null && datas.size() > 0) {
            mAdapter.addDatas(datas);
            boolean enable = datas.size() == 10 ? true : false;
            if (!enable) {
                listview.setLoadEnable(enable, page == 0 ? "" : getString(R.string.listview_bottom_msg));
            } else {
                listview.setLoadEnable(enable, getString(R.string.listview_bottom_msg));
            }
        } else {
            if (page == 0) {
                stateLayout.loadNoData();
            } else {
                listview.setLoadEnable(false, getString(R.string.listview_bottom_msg));
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Ignores the scroll trigger while a request is in flight, so page is not advanced twice
        // for one fetch.
        if (isLoading) {
            return;
        }
        page++;
        getSystemList(page);
    }


    @Override
    public void onReTryClick() {
        // Restarts from the first page; unlike onRefresh, this does not check isLoading.
        // setLoadEnable(true) re-enables the load-more that a short page may have turned off.
        page = 0;
        mAdapter.clearDatas();
        listview.setLoadEnable(true);
        getSystemList(page);
    }


    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        // Clearing before the fetch makes the new page 0 rows land in an empty list instead of
        // after the old ones.
        page = 0;
        mAdapter.clearDatas();
        listview.setLoadEnable(true);
        getSystemList(page);
    }

    class SystemAdapter extends BaseAdapter {

        private List<SystemMsgModel.MsgEntitiesBean> mDatas = new ArrayList<>();

        /**
         * Must equal the number of ITEM_TYPE_ constants, 0 through 4.
         */
        private int itemTypeCount = 5;

        @Override
        public int getViewTypeCount() {
            return itemTypeCount;
        }

        /**
         * A null list is ignored; otherwise the rows are appended and the list is redrawn.
         */
        public void addDatas(List<SystemMsgModel.MsgEntitiesBean> datas) {
            if (datas != null) {
                mDatas.addAll(datas);
                notifyDataSetChanged();
            }
        }

        public void clearDatas() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public SystemMsgModel.MsgEntitiesBean getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The server type is 1-based: 1 becomes ITEM_TYPE_NORMAL, 2 ITEM_TYPE_ORDER, 3
            // ITEM_TYPE_WDSUC, 4 ITEM_TYPE_WDFAL and 5 ITEM_TYPE_TASK. A type 1 message with
            // showTitle 1 uses the ITEM_TYPE_TASK layout instead, e.g. type 1 with showTitle 1
            // yields 4.
            int t = mDatas.get(position).getType() - 1;
            if(t == ITEM_TYPE_NORMAL){
                return mDatas.get(position).getShowTitle() == 1 ? ITEM_TYPE_TASK : t;
            }
            return t;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            int itemViewType = getItemViewType(position);
            // A new row is inflated for its type and its holder is kept in the view tag. ListView
            // only passes back a convertView of the same view type, so the holder taken from the
            // tag has the fields this type's branch below uses.
            if (convertView == null) {
                if(itemViewType == ITEM_TYPE_NORMAL) {
                    view = getLayoutInflater().inflate(R.layout.layout_system_item, null);
                    holder = new ViewHolder(view, itemViewType);
                }else if(itemViewType == ITEM_TYPE_ORDER) {
                    view = getLayoutInflater().inflate(R.layout.layout_system_item_2, null);
                    holder = new ViewHolder(view, itemViewType);
                }else if(itemViewType == ITEM_TYPE_WDSUC){
                    view = getLayoutInflater().inflate(R.layout.layout_system_item_3, null);
                    holder = new ViewHolder(view, itemViewType);
                }else if(itemViewType == ITEM_TYPE_WDFAL){
                    view = getLayoutInflater().inflate(R.layout.layout_system_item_4, null);
                    holder = new ViewHolder(view, itemViewType);
                }else{
                    view = getLayoutInflater().inflate(R.layout.layout_system_item_5, null);
                    holder = new ViewHolder(view, itemViewType);
                }
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            SystemMsgModel.MsgEntitiesBean datas = mDatas.get(position);
            if(itemViewType == ITEM_TYPE_NORMAL) {
                // onTime is scaled by 1000 into milliseconds. The long literal keeps the product
                // in long arithmetic, e.g. 1,700,000,000 becomes 1,700,000,000,000.
                holder.tvTime.setText(DataUtil.getDate(datas.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                holder.tvMessage.setText(datas.getContent());
            }else if(itemViewType == ITEM_TYPE_ORDER){
                holder.tvTitle.setText(datas.getTitle());
                holder.tvTime.setText(DataUtil.getNowData(datas.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                // ORDER, WDSUC and WDFAL rows read their extra fields from specialMsg without a
                // null check, so the server has to supply it for these types.
                SystemMsgModel.MsgEntitiesBean.SpecialMsgBean sbean = datas.getSpecialMsg();
                holder.tvDate.setText(DataUtil.getDate(datas.getOnTime() * 1000L,"MM月dd日"));
                holder.tvAmount.setText(sbean.getAmount());
                holder.tvPayType.setText(sbean.getChannel());
                holder.tvTaskType.setText(sbean.getTaskType());
                holder.tvOrderNum.setText(sbean.getOutTradeNo());
                holder.tvRemark.setText(sbean.getRemarks());
            }else if(itemViewType == ITEM_TYPE_WDSUC){
                holder.tvTitle.setText(datas.getTitle());
                holder.tvTime.setText(DataUtil.getNowData(datas.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                SystemMsgModel.MsgEntitiesBean.SpecialMsgBean sbean = datas.getSpecialMsg();
                holder.tvDate.setText(DataUtil.getDate(datas.getOnTime() * 1000L,"MM月dd日"));
                holder.tvAmount.setText(sbean.getAmount());
                holder.tvOrderNum.setText(sbean.getOutTradeNo());
                // In this row tvTaskType shows the channel, tvApplyTime shows specialMsg's onTime
                // and tvEndTime shows its applyTime.
                holder.tvTaskType.setText(sbean.getChannel());
                holder.tvApplyTime.setText(DataUtil.getDate(sbean.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                holder.tvEndTime.setText(DataUtil.getDate(sbean.getApplyTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
            }else if(itemViewType == ITEM_TYPE_WDFAL){
                holder.tvTitle.setText(datas.getTitle());
                holder.tvTime.setText(DataUtil.getNowData(datas.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                holder.tvDate.setText(DataUtil.getDate(datas.getOnTime() * 1000L,"MM月dd日"));
                SystemMsgModel.MsgEntitiesBean.SpecialMsgBean sbean = datas.getSpecialMsg();
                holder.tvAmount.setText(sbean.getAmount());
                holder.tvTaskType.setText(sbean.getChannel());
                holder.tvApplyTime.setText(DataUtil.getDate(sbean.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                holder.tvEndTime.setText(DataUtil.getDate(sbean.getApplyTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                // The WDFAL row puts the tip text into tvRemark, which its holder binds to the
                // tv_pay_type view.
                holder.tvRemark.setText(sbean.getTip());
            }else{
                holder.tvTitle.setText(datas.getTitle());
                holder.tvTime.setText(DataUtil.getNowData(datas.getOnTime() * 1000L, "HH:mm:ss","yyyy-MM-dd"));
                holder.tvDate.setText(DataUtil.getDate(datas.getOnTime() * 1000L,"MM月dd日"));
                holder.tvMessage.setText(datas.getContent());
            }
            return view;
        }


        /**
         * Caches the TextViews of one row. Only the fields for its type are looked up and the rest
         * stay null, so getView may only touch the fields of the same type.
         */
        class ViewHolder {

            TextView tvTime;
            TextView tvMessage;

            TextView tvTitle;
            TextView tvDate;
            TextView tvAmount;

            TextView tvPayType;
            TextView tvTaskType;
            TextView tvOrderNum;
            TextView tvRemark;

            TextView tvApplyTime;     // 验证支付申请时间   审核完成时间
            TextView tvEndTime;


            ViewHolder(View view, int type) {
                if (type == ITEM_TYPE_NORMAL) {
                    tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvMessage = (TextView) view.findViewById(R.id.tv_message);
                }else if(type == ITEM_TYPE_ORDER){
                    tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvTitle = (TextView)view.findViewById(R.id.tv_title);
                    tvDate = (TextView)view.findViewById(R.id.tv_date);
                    tvAmount = (TextView)view.findViewById(R.id.tv_amount);
                    tvPayType = (TextView)view.findViewById(R.id.tv_pay_type);
                    tvTaskType = (TextView)view.findViewById(R.id.tv_task_type);
                    tvOrderNum = (TextView)view.findViewById(R.id.tv_order_num);
                    tvRemark = (TextView)view.findViewById(R.id.tv_remark);
                }else if(type == ITEM_TYPE_WDSUC){
                    tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvTitle = (TextView)view.findViewById(R.id.tv_title);
                    tvDate = (TextView)view.findViewById(R.id.tv_date);
                    tvAmount = (TextView)view.findViewById(R.id.tv_amount);
                    // The WDSUC and WDFAL layouts reuse the ORDER ids with other meanings: here
                    // tv_pay_type holds the order number, tv_order_num the apply time and
                    // tv_remark the end time.
                    tvOrderNum = (TextView)view.findViewById(R.id.tv_pay_type);
                    tvTaskType = (TextView)view.findViewById(R.id.tv_task_type);
                    tvApplyTime = (TextView)view.findViewById(R.id.tv_order_num);
                    tvEndTime = (TextView)view.findViewById(R.id.tv_remark);
                }else if(type == ITEM_TYPE_WDFAL){
                    tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvTitle = (TextView)view.findViewById(R.id.tv_title);
                    tvDate = (TextView)view.findViewById(R.id.tv_date);
                    tvAmount = (TextView)view.findViewById(R.id.tv_amount);
                    tvTaskType = (TextView)view.findViewById(R.id.tv_task_type);
                    tvApplyTime = (TextView)view.findViewById(R.id.tv_order_num);
                    tvEndTime = (TextView)view.findViewById(R.id.tv_remark);
                    tvRemark = (TextView)view.findViewById(R.id.tv_pay_type);
                }else{
                    tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvTitle = (TextView)view.findViewById(R.id.tv_title);
                    tvDate = (TextView)view.findViewById(R.id.tv_date);
                    // The fifth layout shows the message body in tv_content rather than
                    // tv_message.
                    tvMessage = (TextView)view.findViewById(R.id.tv_content);
                }
            }
        }
    }
}
