/*
 * Feeds a list view with task cards and keeps them in one in-memory list. The mutators change that
 * list and then call notifyDataSetChanged so the visible rows redraw. getView inflates a row or
 * reuses a recycled one through the ViewHolder kept in the view's tag. It then fills in the text,
 * avatar, image grid and time, and hides the contact button on the current user's own tasks. Taps
 * on the avatar, name or contact button pass the row position to the registered
 * OnItemImageClickListener.
 */
package com.norreza.epweikeim.taskcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskCardAdapter extends BaseAdapter {
    /**
     * Backing store for getCount, getItem and getView. Positions passed to the mutators index into
     * it.
     */
    private ArrayList<TaskCardListData.TasksBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * May stay null. Every click handler checks it before calling.
     */
    private OnItemImageClickListener onItemImageClickListener;

    public TaskCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Replaces the contents: it clears first, then appends through addData, so only one notify
     * fires. dataList must not be null, since addAll would throw.
     */
    public void setData(ArrayList<TaskCardListData.TasksBean> dataList) {
        this.list.clear();
        addData(dataList);
    }

    public void addData(ArrayList<TaskCardListData.TasksBean> dataList) {
        this.list.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so a position outside 0..count-1 throws. Later rows shift up by one.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Updates only the thumbs-up count of one card. The view and message counts are kept.
     */
    public void setNumAdd(int position, int thumbsNum) {
        list.get(position).setUpNum(thumbsNum);
        notifyDataSetChanged();
    }

    /**
     * lineNum is stored as the leave count, which getView shows in itemLiuyanNum.
     */
    public void setNumAdd(int position, int seeNum, int lineNum, int thumbsNum) {
        list.get(position).setViewNum(seeNum);
        list.get(position).setLeaveNum(lineNum);
        list.get(position).setUpNum(thumbsNum);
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

    /**
     * The id is just the position, so it changes for later rows after removeItem.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        @Bind(R.id.item_head)
        ImageView itemHead;
        @Bind(R.id.item_task_name)
        TextView itemTaskName;
        @Bind(R.id.item_task_type)
        TextView itemTaskType;
        @Bind(R.id.item_contact_he)
        TextView itemContactHe;
        @Bind(R.id.lin_btn_homepage)
        RelativeLayout linBtnHomepage;
        @Bind(R.id.item_linGrid)
        ImageLinearLayout itemLinGrid;
        @Bind(R.id.item_task_desc)
        TextView itemTaskDesc;
        @Bind(R.id.item_see_num)
        TextView itemSeeNum;
        @Bind(R.id.item_liuyan_num)
        TextView itemLiuyanNum;
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.item_thumbs)
        TextView itemThumbsNum;

        /**
         * After binding, the holder is stored as the row's tag so a recycled row can fetch it
         * without repeating the id lookups.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated.
        // Otherwise the existing holder is reused.
        if (convertView == null) {

            // attachToRoot is false because the list view adds the returned row itself.
            convertView = inflater.inflate(R.layout.layout_task_card_item, viewGroup, false);

            holder = new ViewHolder(convertView);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        TaskCardListData.TasksBean data = list.get(position);

        holder.itemTaskName.setText(data.getName());
        holder.itemTaskType.setText(data.getClassify());
        holder.itemTaskDesc.setText(data.getTaskDesc());
        holder.itemSeeNum.setText(String.valueOf(data.getViewNum()));
        holder.itemLiuyanNum.setText(String.valueOf(data.getLeaveNum()));
        holder.itemThumbsNum.setText(String.valueOf(data.getUpNum()));
        GlideImageLoad.loadInRound(context, data.getAvatar(), holder.itemHead);

        List<String> imgList;
        // taskPic holds one or more image paths separated by commas. For example, "a.jpg,b.jpg"
        // splits into 2 entries and uses the small 108x72 dp tiles with 8 dp spacing. A single
        // path uses the 202x133 dp size with 7 dp spacing.
        if (!TextUtils.isEmpty(data.getTaskPic())) {

            holder.itemLinGrid.setVisibility(View.VISIBLE);
            imgList = new ArrayList<>();
            if (data.getTaskPic().contains(",")) {
                imgList = Arrays.asList(data.getTaskPic().split(","));
            } else {

                imgList.add(data.getTaskPic());

            }
            if (imgList.size() > 1) {
                holder.itemLinGrid.setImgWith(DensityUtil.dp2px(context, 108f), DensityUtil.dp2px(context, 72f), DensityUtil.dp2px(context, 8f));
            } else {

                holder.itemLinGrid.setImgWith(DensityUtil.dp2px(context, 202f), DensityUtil.dp2px(context, 133f), DensityUtil.dp2px(context, 7f));
            }
            holder.itemLinGrid.setmIsEnable(false);
            holder.itemLinGrid.setData(imgList, false);
        } else {

            // GONE, not INVISIBLE, so a card without pictures takes no space for the grid. This
            // has to be set on every call, because a recycled row may still show a previous card's
            // grid.
            holder.itemLinGrid.setVisibility(View.GONE);
        }

        // pubTime is in seconds. Multiplying by 1000L turns it into milliseconds and does the
        // arithmetic in long, and the result is shown as hours and minutes.
        holder.itemTime.setText(DataUtil.getNowData(data.getPubTime() * 1000L, "HH时mm分"));

        // The ids are compared as strings. A card posted by the logged-in user hides the contact
        // button, and every other card shows it again, because the row may be recycled.
        if (LocalConfigManage.getInstance(context).getUserId().equals(String.valueOf(data.getUid()))) {
            holder.itemContactHe.setVisibility(View.GONE);
        } else {
            holder.itemContactHe.setVisibility(View.VISIBLE);
        }

        // The listeners are set again on every bind because rows are recycled. The final position
        // captured here makes the tap report the card currently shown.
        holder.itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemImageClickListener) {

                    onItemImageClickListener.onToHomePage(position);
                }
            }
        });

        holder.itemTaskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemImageClickListener) {

                    onItemImageClickListener.onToHomePage(position);
                }
            }
        });

        holder.itemContactHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemImageClickListener) {

                    onItemImageClickListener.onCallHe(position);
                }
            }
        });

        return convertView;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }

    /**
     * onCallHe comes from the contact button. onToHomePage comes from a tap on either the avatar
     * or the task name.
     */
    public interface OnItemImageClickListener {
        void onCallHe(int position);

        void onToHomePage(int position);
    }


}
