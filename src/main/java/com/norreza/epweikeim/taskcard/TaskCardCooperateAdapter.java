/*
 * Supplies rows for a list of cooperation task cards, drawing each row from a TasksBean kept in an
 * internal list. Callers fill the list through setData or addData and change single rows with
 * removeItem and setNumAdd. Every one of these mutators calls notifyDataSetChanged so the list
 * view redraws. getView inflates or reuses a row, finds its ViewHolder through the view tag, and
 * then picks one of three panels by the item's type: an empty-state panel, a no-network panel or
 * the task card itself. Taps on the avatar or the name pass the row position to an optional
 * listener.
 */
package com.norreza.epweikeim.taskcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.model.TaskCardListCooperateData;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskCardCooperateAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<TaskCardListCooperateData.TasksBean> list;
    private LayoutInflater inflater;

    /**
     * Starts with an empty list, so getCount is 0 until data is added.
     */
    public TaskCardCooperateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<TaskCardListCooperateData.TasksBean>();
    }

    /**
     * Appends to the items already held rather than replacing them; for example, 10 shown plus 10
     * passed gives 20 rows. A null argument makes addAll throw.
     */
    public void addData(ArrayList<TaskCardListCooperateData.TasksBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskCardListCooperateData.TasksBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item after removeItem or
        // setData.
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy, and changes made through it are not drawn until
     * notifyDataSetChanged is called.
     */
    public ArrayList<TaskCardListCooperateData.TasksBean> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskCardListCooperateData.TasksBean tasksBean = list.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle. ViewHolder's constructor
        // stores itself as the view's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_task_card_cooperate_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may have any of the three panels showing, so each branch sets the
        // visibility of all three. Type 1 shows the empty-state image and text taken from the
        // item, type 2 shows the no-network panel, and any other type shows the card.
        if (tasksBean.getType() == 1) {
            viewHolder.content_layout.setVisibility(View.GONE);
            viewHolder.nonet_layout.setVisibility(View.GONE);
            viewHolder.nodata_layout.setVisibility(View.VISIBLE);
            viewHolder.nodata_iv.setImageResource(tasksBean.getTypeRes());
            viewHolder.nodata_tv.setText(tasksBean.getTypeTxt());
        } else if (tasksBean.getType() == 2) {
            viewHolder.content_layout.setVisibility(View.GONE);
            viewHolder.nonet_layout.setVisibility(View.VISIBLE);
            viewHolder.nodata_layout.setVisibility(View.GONE);
        } else {
            viewHolder.content_layout.setVisibility(View.VISIBLE);
            viewHolder.nonet_layout.setVisibility(View.GONE);
            viewHolder.nodata_layout.setVisibility(View.GONE);
            //图片加载
            GlideImageLoad.loadDefault(context, tasksBean.getAvatar(), viewHolder.itemHead,R.mipmap.default_other_head,R.mipmap.default_other_head);
            // The listener captures this call's position and replaces the one left on a recycled
            // row. If no listener is set, the tap does nothing.
            viewHolder.itemHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemImageClickListener) {
                        onItemImageClickListener.onToHomePage(position);
                    }
                }
            });
            viewHolder.itemTaskName.setText(tasksBean.getName());
            viewHolder.itemTaskName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemImageClickListener) {
                        onItemImageClickListener.onToHomePage(position);
                    }
                }
            });
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // minimum width and height. The else branch clears an icon that a recycled row may
            // still show.
            if (tasksBean.getAnthRealname() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.realname_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.itemTaskName.setCompoundDrawables(null, null, drawable, null);
            } else {
                viewHolder.itemTaskName.setCompoundDrawables(null, null, null, null);
            }
            // A null or empty province hides the whole address row.
            if (TextUtils.isEmpty(tasksBean.getProvince())) {
                viewHolder.address_layout.setVisibility(View.GONE);
            } else {
                viewHolder.address_layout.setVisibility(View.VISIBLE);
                // When WKStringUtil.isZXSXZQ accepts the province, only the province is shown.
                // Otherwise the city is appended after a space, so province P and city C show as
                // "P C".
                viewHolder.item_task_addr.setText(WKStringUtil.isZXSXZQ(tasksBean.getProvince()) ? tasksBean.getProvince() : tasksBean.getProvince() + " " + tasksBean.getCity());
            }
            // Years 3 shows as "3年" and a chat count of 5 as "5次".
            viewHolder.item_task_jonexp.setText(tasksBean.getYears() + "年");
            viewHolder.item_task_jointimes.setText(tasksBean.getChatCount() + "次");
            // The skill string is split on commas, so "a,b" becomes two tags. A null or empty
            // result hides the tag area instead of leaving old tags from a recycled row.
            List<String> skils = WKStringUtil.splitString(tasksBean.getSkillStr(), ",");
            if (skils != null && skils.size() > 0) {
                viewHolder.item_task_type_flowlayout.setVisibility(View.VISIBLE);
                // A new TagAdapter is set on every bind, so the tags always match this item.
                viewHolder.item_task_type_flowlayout.setAdapter(new TagAdapter<String>(skils) {
                    @Override
                    public View getView(FlowLayout flowLayout, int i, String s) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams layoutParams_flowview =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams_flowview.bottomMargin = DensityUtil.dp2px(context, 9f);
                        layoutParams_flowview.rightMargin = DensityUtil.dp2px(context, 6f);
                        textView.setMinHeight(DensityUtil.dp2px(context, 24f));
                        textView.setPadding(DensityUtil.dp2px(context, 8f), 0, DensityUtil.dp2px(context, 8f), 0);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setBackgroundResource(R.drawable.shape_f2f7f6_flowlayout_tag_bg);
                        textView.setTextSize(12f);
                        textView.setTextColor(Color.parseColor("#2d2d2d"));
                        textView.setText(s);
                        textView.setLayoutParams(layoutParams_flowview);
                        return textView;
                    }
                });
            } else {
                viewHolder.item_task_type_flowlayout.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the fields in the constructor, and the view
     * tag links the row back to this holder when the row is reused.
     */
    static class ViewHolder {
        @Bind(R.id.content_layout)
        LinearLayout content_layout;
        @Bind(R.id.item_head)
        CircleImageView itemHead;
        @Bind(R.id.item_task_name)
        TextView itemTaskName;
        @Bind(R.id.address_layout)
        LinearLayout address_layout;
        @Bind(R.id.item_task_addr)
        TextView item_task_addr;
        @Bind(R.id.item_task_jonexp)
        TextView item_task_jonexp;
        @Bind(R.id.item_task_jointimes)
        TextView item_task_jointimes;
        @Bind(R.id.item_task_type_flowlayout)
        TagFlowLayout item_task_type_flowlayout;
        @Bind(R.id.nodata_layout)
        LinearLayout nodata_layout;
        @Bind(R.id.nodata_iv)
        ImageView nodata_iv;
        @Bind(R.id.nodata_tv)
        TextView nodata_tv;
        @Bind(R.id.nonet_layout)
        LinearLayout nonet_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Replaces all items by clearing first and then reusing addData, so only one redraw is
     * requested.
     */
    public void setData(ArrayList<TaskCardListCooperateData.TasksBean> list) {
        this.list.clear();
        addData(list);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, and the rows after the removed
     * one shift up by one.
     */
    public void removeItem(int posotion){

        this.list.remove(posotion);
        notifyDataSetChanged();
    }
    /**
     * Updates the item at this position in place and redraws. An invalid position throws
     * IndexOutOfBoundsException.
     */
    public void setNumAdd(int position, int upNum){
        list.get(position).setUpNum(upNum);
        notifyDataSetChanged();
    }
    /**
     * Sets three counters on the same item, looking it up once for each setter, then requests a
     * single redraw.
     */
    public void setNumAdd(int position,int viewNum,int leaveNum,int upNum){
        list.get(position).setViewNum(viewNum);
        list.get(position).setLeaveNum(leaveNum);
        list.get(position).setUpNum(upNum);
        notifyDataSetChanged();
    }

    /**
     * Null until it is set; the click handlers in getView check for null before calling it.
     */
    private OnItemImageClickListener onItemImageClickListener;
    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener){
        this.onItemImageClickListener= onItemImageClickListener;
    }
    /**
     * Callbacks receive the row position, which can be passed to getItem to reach the bean.
     */
    public interface OnItemImageClickListener{
        void onToHomePage(int position);
        void onCallHe(int position);
    }
}
