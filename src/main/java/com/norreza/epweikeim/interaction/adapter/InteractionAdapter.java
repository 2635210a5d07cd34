/*
 * Feeds a list widget with task rows. setData swaps in the list and refreshes. getView inflates or
 * reuses a row and fills in the avatar, the shortened name, the description, a relative publish
 * time and the image strip. Taps on the name and on images go to the listener given at
 * construction. The row holder binds its views in its constructor and stores itself as the row
 * view's tag, which getView reads back on reuse. setNumAdd edits counters in the held list in
 * place.
 */
package com.norreza.epweikeim.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 互动交流栏 - 用户发布任务Adapter
 */

public class InteractionAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * After setData this is the caller's list itself, not a copy, so the caller's later edits show
     * on the next refresh.
     */
    private List<Task.TasksBean> mList = new ArrayList<>();
    private OnInteractionAdapterListener mListener;

    /**
     * Constructor.
     */
    public InteractionAdapter(OnInteractionAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Task.TasksBean getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // When a list is set, the task id serves as the row id.
        return mList != null ? mList.get(position).getTaskId() : position;
    }

    /**
     * A recycled convertView already carries its holder as its tag, set by the ViewHolder
     * constructor, so only new rows are inflated and bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_interaction_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置点击监听
        viewHolder.mTextUserName.setTag(mList.get(position));
        // onClick reads this tag back to know which task the tapped name belongs to.
        viewHolder.mTextUserName.setOnClickListener(this);
        //显示截取到的字符串
        String disPlayName = mList.get(position).getName();
        String tempName;
        // Names longer than six characters are cut to their first six plus "..."; an
        // eight-character name shows characters one to six and then the dots.
        if (disPlayName.length() > 6) {
            tempName = disPlayName.substring(0, 6) + "...";
        } else {
            tempName = disPlayName;
        }
        GlideImageLoad.loadInRoundHead(MyApplication.getContext(), getItem(position).getAvatar(), viewHolder.mUserHead);
        viewHolder.mTextUserName.setText(tempName); //名称
        viewHolder.mTextTaskcontent.setText(getItem(position).getTaskDesc()); //任务内容
        SimpleDateFormat mm = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        SimpleDateFormat hh = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // pubTime is treated as seconds and scaled to milliseconds to compare with the current
        // clock; 1500000000 becomes 1500000000000.
        Long l = mList.get(position).getPubTime() * 1000L;
        String time1;
        Long times1 = System.currentTimeMillis() - l;
        // times1 is the elapsed milliseconds. Below 30 WKStringUtil.MINUTE units it shows the
        // whole count of MINUTE units, which truncates, so 5.5 units show as 5, or "刚刚" when the
        // count is 0. Below one DAY unit it shows HH:mm, and older posts show yyyy.MM.dd.
        if (times1 < WKStringUtil.MINUTE * 30) {
            if ((times1 / WKStringUtil.MINUTE) == 0) {
                time1 = "刚刚";
            } else
                time1 = times1 / WKStringUtil.MINUTE + parent.getContext().getString(R.string.minute); //分钟前
        } else if (times1 < WKStringUtil.DAY) {
            time1 = hh.format(l);
        } else {
            time1 = mm.format(l);
        }
        viewHolder.mTextTimes.setText(time1);//时间
        // An empty taskPic hides the image strip; otherwise the string becomes the list of image
        // paths.
        if (mList.get(position).getTaskPic().isEmpty()) {
            viewHolder.mImgs.setVisibility(View.GONE); //无图片时Imgs隐藏
        } else {
            viewHolder.mImgs.setVisibility(View.VISIBLE); //显示图片布局
            List tempArray = new ArrayList<>();
            // A value without a comma is wrapped in a one-item list, so setData always receives a
            // list.
            if (mList.get(position).getTaskPic().contains(",")) {
                tempArray = Arrays.asList(mList.get(position).getTaskPic().split(","));
            } else {
                tempArray.add(mList.get(position).getTaskPic());
            }

            viewHolder.mImgs.setData(tempArray, false);

            //设置ImgLinearLayout 图片属性
            Context context = MyApplication.getContext();
            // Several images use 110x72 dp cells with a third value of 8 dp. A single image uses
            // one 202x133 dp cell with a third value of 7 dp.
            if (tempArray.size() > 1) {
                viewHolder.mImgs.setImgWith(DensityUtil.dp2px(context, 110.0f), DensityUtil.dp2px(context, 72.0f),
                        DensityUtil.dp2px(context, 8.0f));
            } else {
                viewHolder.mImgs.setImgWith(DensityUtil.dp2px(context, 202.0f), DensityUtil.dp2px(context, 133.0f),
                        DensityUtil.dp2px(context, 7.0f));
            }

            // The final copy lets the anonymous listener capture this row's list. The inner
            // position is the image index passed by the layout and shadows the row position.
            final List finalTempArray = tempArray;
            viewHolder.mImgs.setLinstener(new ImageLinearLayout.OnImageViewClick() {
                @Override
                public void onImageViewClick(View v, int position) {
                    if (mListener != null) {
                        mListener.onItemImageClick(finalTempArray, position);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Passes on the task stored as the name view's tag in getView.
        mListener.setOnInteractionNameClick((Task.TasksBean) view.getTag());
    }

    /**
     * Keeps the given reference and redraws every row.
     */
    public void setData(List<Task.TasksBean> data) {
        mList = data;
        notifyDataSetChanged();
    }

    /**
     * Writes viewCount into viewNum and upCount into leaveNum for the row at position, then
     * redraws; position must be a valid index of the current list.
     */
    public void setNumAdd(int position, int viewCount, int upCount) {
        mList.get(position).setViewNum(viewCount);
        mList.get(position).setLeaveNum(upCount);
        notifyDataSetChanged();
    }

    /**
     * The constructor binds the annotated fields with ButterKnife and tags the row view with the
     * holder so getView can reuse it.
     */
    static class ViewHolder {
        @Bind(R.id.ima_user_head)
        ImageView mUserHead;
        @Bind(R.id.text_user_name)
        TextView mTextUserName;

        @Bind(R.id.imgs)
        ImageLinearLayout mImgs;
        @Bind(R.id.text_taskcontent)
        TextView mTextTaskcontent;
        @Bind(R.id.text_times)
        TextView mTextTimes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * setOnInteractionNameClick receives the task of the tapped name. onItemImageClick receives
     * the row's image paths and the index of the tapped image.
     */
    public interface OnInteractionAdapterListener {
        void setOnInteractionNameClick(Task.TasksBean mList);

        void onItemImageClick(List<String> img, int position);
    }
}
