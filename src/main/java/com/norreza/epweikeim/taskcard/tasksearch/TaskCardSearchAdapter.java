/*
 * Supplies rows for a list of task-card search results held in an in-memory ArrayList. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag. It fills each row with the
 * avatar, the name (with a real-name icon when flagged), the province/city, years, chat count and
 * skill tags. setData, addData, removeItem and both setNumAdd overloads change the list and then
 * call notifyDataSetChanged so the list redraws. Taps on the avatar or the name report the row
 * position to an optional OnItemImageClickListener.
 */
package com.norreza.epweikeim.taskcard.tasksearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.model.TaskCardListSearchData;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskCardSearchAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; addData copies the given elements into it, so the caller's list is not
     * kept.
     */
    private ArrayList<TaskCardListSearchData.TasksBean> list;
    private LayoutInflater inflater;
    private Context context;

    public TaskCardSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Appends after the existing rows, as used for the next page of results; passing null makes
     * ArrayList.addAll throw.
     */
    public void addData(ArrayList<TaskCardListSearchData.TasksBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskCardListSearchData.TasksBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after removeItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskCardListSearchData.TasksBean item = list.get(position);
        ViewHolder holder;
        // A new row is inflated and its ViewHolder constructor binds the views and stores itself
        // as the tag; a recycled row gets that holder back from getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_task_card_search_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoad.loadInRound(context, item.getAvatar(), holder.itemHead);

        // Listeners are set again on every call so the captured position matches the row now
        // shown, not the one the recycled view showed before.
        holder.itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemImageClickListener) {
                    onItemImageClickListener.onToHomePage(position);
                }
            }
        });

        holder.itemTaskName.setText(item.getName());
        // A tap on the name leads to the same onToHomePage callback as a tap on the avatar.
        holder.itemTaskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemImageClickListener) {
                    onItemImageClickListener.onToHomePage(position);
                }
            }
        });
        //是否实名
        if (item.getAnthRealname() == 1) {
            // setCompoundDrawables draws using the drawable's bounds, so without setBounds the
            // icon would have zero size.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.realname_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.itemTaskName.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing the icon matters for recycled rows that last showed a real-name user.
            holder.itemTaskName.setCompoundDrawables(null, null, null, null);
        }
        //省市的显示
        if (TextUtils.isEmpty(item.getProvince())) {
            // An empty or null province hides the whole address line.
            holder.address_layout.setVisibility(View.GONE);
        } else {
            holder.address_layout.setVisibility(View.VISIBLE);
            // When isZXSXZQ is true, only the province is shown. Otherwise it is joined to the
            // city with a space, so province "广东" and city "深圳" give "广东 深圳".
            holder.item_task_addr.setText(
                    WKStringUtil.isZXSXZQ(item.getProvince()) ?
                            item.getProvince() :
                            item.getProvince() + " " + item.getCity()
            );
        }
        //工作年限
        holder.item_task_jonexp.setText(item.getYears() + "年");
        //交易次数
        holder.item_task_jointimes.setText(item.getChatCount() + "次");

        // The skill string is split on commas into tags; a null or empty result hides the flow
        // layout.
        List<String> expertList = WKStringUtil.splitString(item.getSkillStr(), ",");
        if (null != expertList && expertList.size() > 0) {//擅长技能列表
            holder.item_task_type_flowlayout.setVisibility(View.VISIBLE);
            // A fresh TagAdapter is set on each bind. Each tag is a TextView built in code with
            // 9dp bottom and 6dp right margins, a 24dp minimum height, 8dp horizontal padding and
            // 12sp dark text.
            holder.item_task_type_flowlayout.setAdapter(new TagAdapter<String>(expertList) {
                @Override
                public View getView(FlowLayout parent, int position, String mMeetType) {
                    TextView tvTag = new TextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = DensityUtil.dp2px(context, 9);
                    lp.rightMargin = DensityUtil.dp2px(context, 6);
                    tvTag.setMinHeight(DensityUtil.dp2px(context, 24));
                    tvTag.setPadding(DensityUtil.dp2px(context, 8), 0,
                            DensityUtil.dp2px(context, 8), 0);
                    tvTag.setGravity(Gravity.CENTER_VERTICAL);
                    tvTag.setBackgroundResource(R.drawable.shape_f2f7f6_flowlayout_tag_bg);
                    tvTag.setTextSize(12);
                    tvTag.setTextColor(Color.parseColor("#2d2d2d"));
                    tvTag.setText(mMeetType);
                    tvTag.setLayoutParams(lp);
                    return tvTag;
                }
            });
        } else {
            holder.item_task_type_flowlayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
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

        /**
         * Binds the fields to the row's child views and stores the holder in the row's tag, which
         * getView reads back for recycled rows.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * position must be a valid index, or ArrayList.remove throws.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears the old rows and then reuses addData, which triggers a single refresh.
     */
    public void setData(ArrayList<TaskCardListSearchData.TasksBean> data) {
        this.list.clear();
        addData(data);
    }

    /**
     * Sets upNum on the item at position and refreshes the list.
     */
    public void setNumAdd(int position, int upNum) {
        list.get(position).setUpNum(upNum);
        notifyDataSetChanged();
    }

    /**
     * bbsNum is stored as the item's leaveNum; viewNum and upNum go to the matching setters.
     */
    public void setNumAdd(int position, int viewNum, int bbsNum, int upNum) {
        list.get(position).setViewNum(viewNum);
        list.get(position).setLeaveNum(bbsNum);
        list.get(position).setUpNum(upNum);
        notifyDataSetChanged();
    }

    /**
     * The int passed to the callbacks is the row position in the adapter's list.
     */
    public interface OnItemImageClickListener {
        void onToHomePage(int position);

        void onCallHe(int position);
    }

    /**
     * When this is null, avatar and name taps are ignored.
     */
    private OnItemImageClickListener onItemImageClickListener;

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }


}
