/*
 * Backs a list of task cards, turning each TasksBean into one row that shows a no-data
 * placeholder, a no-network notice, or the task itself with its state, time, description, images,
 * view count, money and a collect toggle. Callers fill the shared list through setData or addData
 * and patch rows with removeItem and setNumAdd, and each of these ends with notifyDataSetChanged
 * so the list view calls getView again. getView reuses recycled rows through a ViewHolder kept in
 * the view tag and wires taps on the row, the placeholder action and the collect button. The
 * collect button posts or deletes a collection on the server and, on status 1, writes the new
 * colId into the bean through notifyItem.
 */
package com.norreza.epweikeim.taskcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCardNeedAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int itemViewTypeCount = 2;

    /**
     * May stay null, and then a tap on the placeholder's action text does nothing.
     */
    private TaskCardFragment taskCardFragment;

    /**
     * Rows in display order, including placeholder beans. Positions given to getView, removeItem
     * and setNumAdd all index into this list.
     */
    private ArrayList<TaskCardListData.TasksBean> list;

    /**
     * Supplies the current user id, which is compared with each bean's uid and built into the
     * collect URLs.
     */
    private final LocalConfigManage mConfig;

    public TaskCardNeedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        mConfig = LocalConfigManage.getInstance(context);
    }

    /**
     * Holds the views of one row. They are found once when the row layout is inflated and then
     * kept in the row's tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        @Bind(R.id.root)
        LinearLayout root;
        //有数据布局
        @Bind(R.id.content_layout)
        LinearLayout content_layout;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.btn_collect)
        View btnCollect;
        @Bind(R.id.cb_collect_state)
        CheckBox cbCollectState;
        @Bind(R.id.item_task_all_desc)
        TextView itemTaskAllDesc;
        @Bind(R.id.item_task_all_linGrid)
        ImageLinearLayout itemTaskAllLinGrid;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_activity)
        TextView tvActivity;
        @Bind(R.id.tv_money)
        TextView tvMoney;

        //无数据
        @Bind(R.id.nodata_layout)
        LinearLayout nodata_layout;
        @Bind(R.id.nodata_iv)
        ImageView nodata_iv;
        @Bind(R.id.nodata_tv)
        TextView nodata_tv;
        @Bind(R.id.nodata_operator_tv)
        TextView nodata_operator_tv;
        //无网络或者请求异常
        @Bind(R.id.nonet_layout)
        LinearLayout nonet_layout;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * The item is the bean the tapped row was bound to. A colId of 0 marks it as not collected,
     * and any value above 0 marks it as collected.
     */
    private void notifyItem(TaskCardListData.TasksBean item, int colId) {
        item.setColId(colId);
        notifyDataSetChanged();
    }

    /**
     * Called on every bind, so the listener on a recycled button is replaced and the tap always
     * acts on the bean last bound to that row.
     */
    private void setCollectTask(View view, final TaskCardListData.TasksBean item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty saved token the tap only opens the password login screen, and no
                // request is sent.
                if (LocalConfigManage.getInstance(context).getToken().isEmpty()) {
                    context.startActivity(new Intent(context, LoginForPassWordActivity.class));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    // A colId of 0 or below counts as not collected, so the tap adds a collection.
                    // Otherwise it removes the collection whose id is colId.
                    if (item.getColId() <= 0) {//收藏
                        try {
                            jsonObject.put("objId", item.getTaskId());
                            jsonObject.put("objType", "task");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The user id is part of the path, so user 42 posts to Urls.SERVER +
                        // "42/collect". The adapter's hashCode is passed along with the request.
                        // The Integer in the response data becomes the bean's new colId.
                        OkGoHttpUtil.post(Urls.SERVER + mConfig.getUserId() + "/collect", jsonObject, hashCode(),
                                new JsonCallback<EpResponse<Integer>>() {
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        WKToast.show(e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(EpResponse<Integer> objectEpResponse, Call call, Response response) {
                                        WKToast.show(objectEpResponse.msg);
                                        // Only status 1 changes the bean. Any other status just
                                        // shows the server message and leaves the checkbox as it
                                        // was.
                                        if (objectEpResponse.status == 1) {
                                            notifyItem(item, objectEpResponse.data);
                                        }
                                    }
                                });
                    } else {//取消收藏
                        try {
                            jsonObject.put("uid", mConfig.getUserId());
                            jsonObject.put("colId", item.getColId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The collection id is sent both at the end of the path and in the body,
                        // together with the user id.
                        OkGoHttpUtil.delete(Urls.SERVER + mConfig.getUserId() + "/collect/" + item.getColId(), jsonObject, hashCode(),
                                new JsonCallback<EpResponse<Void>>() {
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        WKToast.show(e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                                        WKToast.show(voidEpResponse.msg);
                                        if (voidEpResponse.status == 1) {
                                            // Resetting colId to 0 makes the next tap on this row
                                            // collect the task again.
                                            notifyItem(item, 0);
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Appends the new beans after the existing rows and refreshes the list once.
     */
    public void addData(ArrayList<TaskCardListData.TasksBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskCardListData.TasksBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids shift after removeItem or setData.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final TaskCardListData.TasksBean bean = list.get(position);
        // Compares as strings, so a uid of 42 matches a stored user id of "42".
        boolean isSelf = mConfig.getUserId().equals(String.valueOf(bean.getUid()));
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passes the parent with attachToRoot set to false, so the row gets layout params from
            // the list while the list itself attaches the row.
            convertView = inflater.inflate(R.layout.layout_task_card_all_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A single row layout contains all three blocks, so each branch only switches their
        // visibility. That also undoes whatever a recycled row showed before.
        if (bean.getType() == 1) {
            viewHolder.content_layout.setVisibility(View.GONE);
            viewHolder.nonet_layout.setVisibility(View.GONE);
            viewHolder.nodata_layout.setVisibility(View.VISIBLE);
            viewHolder.nodata_iv.setImageResource(bean.getTypeRes());
            viewHolder.nodata_tv.setText(bean.getTypeTxt());
            // The action text appears only when the bean carries one. Tapping it hands off to the
            // fragment.
            if (!TextUtils.isEmpty(bean.getTypeOperatorTxt())) {
                viewHolder.nodata_operator_tv.setVisibility(View.VISIBLE);
                viewHolder.nodata_operator_tv.setText(bean.getTypeOperatorTxt());
                viewHolder.nodata_operator_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskCardFragment != null) {
                            taskCardFragment.needRecommendNodataGoto();
                        }
                    }
                });
            } else {
                viewHolder.nodata_operator_tv.setVisibility(View.GONE);
            }
        } else if (bean.getType() == 2) {
            viewHolder.content_layout.setVisibility(View.GONE);
            viewHolder.nonet_layout.setVisibility(View.VISIBLE);
            viewHolder.nodata_layout.setVisibility(View.GONE);
        } else {
            viewHolder.content_layout.setVisibility(View.VISIBLE);
            viewHolder.nonet_layout.setVisibility(View.GONE);
            viewHolder.nodata_layout.setVisibility(View.GONE);

            Drawable drawable2 = null;
            // Each icon needs setBounds because setCompoundDrawables draws with the drawable's own
            // bounds. Without them the icon would have zero size.
            if (bean.getStatus() == 1) {
                drawable2 = context.getResources().getDrawable(R.mipmap.received_task_icon);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                viewHolder.tvState.setText("已接单");
            } else if (bean.getStatus() == 0) {
                // For status 0, the label differs depending on whether the task belongs to the
                // current user.
                if (isSelf) {
                    viewHolder.tvState.setText("未接单");
                } else {
                    viewHolder.tvState.setText("可接单");
                }
                drawable2 = context.getResources().getDrawable(R.mipmap.unreceived_task_icon);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            } else if (bean.getStatus() == 2) {
                drawable2 = context.getResources().getDrawable(R.mipmap.ended_task_icon);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                viewHolder.tvState.setText("已结束");
            }
            // Puts the status icon above the label.
            viewHolder.tvState.setCompoundDrawables(null, drawable2, null, null);

            // pubTime is in seconds, and multiplying by the long 1000L gives milliseconds without
            // int overflow, so 1500000000 becomes 1500000000000. The two format patterns go to
            // DataUtil.getNowData as given.
            String dateString = DataUtil.getNowData(bean.getPubTime() * 1000L, "HH时mm分", "yyyy-MM-dd");
            viewHolder.tvTime.setText(dateString);
            viewHolder.itemTaskAllDesc.setText(bean.getTaskDesc());

            // Shows the collect controls again first, because a recycled row may have hidden them
            // for the user's own task.
            viewHolder.btnCollect.setVisibility(View.VISIBLE);
            viewHolder.cbCollectState.setVisibility(View.VISIBLE);

            if (isSelf) {//自己不能收藏
                viewHolder.btnCollect.setVisibility(View.GONE);
                viewHolder.cbCollectState.setVisibility(View.GONE);
            }
            // The checkbox is set on every bind from colId, so it never keeps the state of the
            // bean a recycled row showed before.
            if (bean.getColId() > 0) {
                viewHolder.cbCollectState.setChecked(true);
            } else {
                viewHolder.cbCollectState.setChecked(false);
            }

            viewHolder.tvActivity.setText(String.valueOf(bean.getViewNum()));
            viewHolder.tvMoney.setText(bean.getTaskCash());
            viewHolder.tvTitle.setText(bean.getSkill());

            if (!TextUtils.isEmpty(bean.getTaskPic())) {
                viewHolder.itemTaskAllLinGrid.setVisibility(View.VISIBLE);
                List<String> imgUrls = new ArrayList<>();
                // "a,b" yields two URLs and therefore small tiles. "a" yields one URL and one
                // large image. "a," also yields one URL, because split drops trailing empty
                // strings. Arrays.asList returns a fixed-size list, and nothing is added to it
                // afterwards.
                if (bean.getTaskPic().contains(",")) {
                    imgUrls = Arrays.asList(bean.getTaskPic().split(","));
                } else {
                    imgUrls.add(bean.getTaskPic());
                }

                // Sizes are given in dp and converted to pixels for the current screen density.
                if (imgUrls.size() > 1) {
                    viewHolder.itemTaskAllLinGrid.setImgWith(DensityUtil.dp2px(context, 108), DensityUtil.dp2px(context, 72), DensityUtil.dp2px(context, 8));
                } else {
                    viewHolder.itemTaskAllLinGrid.setImgWith(DensityUtil.dp2px(context, 202), DensityUtil.dp2px(context, 133), DensityUtil.dp2px(context, 7));
                }

                viewHolder.itemTaskAllLinGrid.setmIsEnable(false);
                viewHolder.itemTaskAllLinGrid.setData(imgUrls, false);
            } else {
                viewHolder.itemTaskAllLinGrid.setVisibility(View.GONE);
            }

            // Only content rows get the collect listener, because the placeholder rows have no
            // collect button on show.
            setCollectTask(viewHolder.btnCollect, bean);
        }
        // Every row type gets this listener, placeholders included. The final position it captures
        // is refreshed on each bind, so a recycled row reports its current index.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemImageClickListener != null) {
                    onItemImageClickListener.onCallHe(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Later rows shift down by one position, and the notify makes getView rebind them with their
     * new positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears first and then reuses addData, so the list refreshes only once.
     */
    public void setData(ArrayList<TaskCardListData.TasksBean> data) {
        list.clear();
        addData(data);
    }

    /**
     * Overwrites upNum for the bean at the given position instead of adding to it.
     */
    public void setNumAdd(int position, int upNum) {
        list.get(position).setUpNum(upNum);
        notifyDataSetChanged();
    }

    /**
     * The value passed as fromNum is stored as the bean's leaveNum.
     */
    public void setNumAdd(int position, int viewNum, int fromNum, int upNum) {
        list.get(position).setViewNum(viewNum);
        list.get(position).setLeaveNum(fromNum);
        list.get(position).setUpNum(upNum);
        notifyDataSetChanged();
    }

    /**
     * While this is null, taps on a row do nothing.
     */
    private OnItemImageClickListener onItemImageClickListener;

    public interface OnItemImageClickListener {

        /**
         * Receives the index in the list of the row that was tapped.
         */
        void onCallHe(int position);

        void onToHomePage(int position);

    }

    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        this.onItemImageClickListener = listener;
    }

    public void setTaskCardFragment(TaskCardFragment taskCardFragment) {
        this.taskCardFragment = taskCardFragment;
    }

}
