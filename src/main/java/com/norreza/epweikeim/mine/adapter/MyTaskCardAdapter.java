/*
 * Shows task cards as a dated timeline. Each row gets the task text, its pictures and three
 * counters capped at "999+". Its year, day and month labels appear only when they differ from the
 * row above, so label visibility depends on list order, because each row compares itself only with
 * position - 1. Deleting takes two steps: a click records the row in removePos and passes the task
 * id to TaskDeleteListener, and the caller later calls removeItem() to drop that row.
 */
package com.norreza.epweikeim.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyTaskCardAdapter extends BaseAdapter {
    private List<Task.TasksBean> mList;
    /**
     * Read once from LocalConfigManage at construction and parsed as an Integer. The delete button
     * is shown only on tasks whose uid equals this value.
     */
    private final int mUserId;
    private TaskDeleteListener taskDeleteListener;
    /**
     * Position of the last delete click, used by removeItem(). It starts at 0 and changes only
     * when a listener is set at the moment of the click.
     */
    private int removePos;

    public MyTaskCardAdapter() {
        mList = new ArrayList<>();
        removePos = 0;
        mUserId = Integer.valueOf(LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Stores the given list itself, not a copy, so removeItem also removes from the caller's list.
     */
    public void setData(List<Task.TasksBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Task.TasksBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_maytask_card_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mImgs.setmIsEnable(false);
        // getTaskPic holds one or more picture paths separated by commas: "a.jpg,b.jpg" becomes
        // two entries and "a.jpg" becomes one. An empty string hides the picture strip.
        if (mList.get(position).getTaskPic().isEmpty()) {
            //为空
            holder.mImgs.setVisibility(View.GONE);
        } else {
            holder.mImgs.setVisibility(View.VISIBLE);
            List<String> mPictureList = new ArrayList<>();
            if (mList.get(position).getTaskPic().contains(",")) {
                // Arrays.asList gives a fixed-size view of the split array. split drops trailing
                // empty strings, so "a.jpg," yields a single entry.
                mPictureList = Arrays.asList(mList.get(position).getTaskPic().split(","));
            } else {
                mPictureList.add(mList.get(position).getTaskPic());
            }
            holder.mImgs.setData(mPictureList, false, 1);
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM月", Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd", Locale.getDefault());
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        // getPubTime is in seconds and Date expects milliseconds. The long literal keeps the
        // product in long: 1500000000 seconds becomes 1500000000000 ms, which is past the int
        // range.
        Date date = new Date(mList.get(position).getPubTime() * 1000L);
        Date lastDate = null;
        holder.mTextContent.setText(mList.get(position).getTaskDesc());

        // The year label comes from getYears, not from pubTime. The first row always shows it, and
        // later rows show it only when their year differs from the row above.
        if (position == 0) {
            holder.mTextYear.setVisibility(View.VISIBLE);
            holder.mTextYear.setText(mList.get(position).getYears() + parent.getContext().getString(R.string.year));
        } else if (mList.get(position).getYears().equals(mList.get(position - 1).getYears())) {
            holder.mTextYear.setVisibility(View.GONE);
        } else {
            holder.mTextYear.setVisibility(View.VISIBLE);
            holder.mTextYear.setText(mList.get(position).getYears() + parent.getContext().getString(R.string.year));
        }

        // Day keeps the leading zero from "dd" while the month drops it: a task published on 5
        // March renders day "05" and month "3月".
        if (position == 0) {
            holder.mTextDay.setText(dayFormat.format(date));
            // drop only the leading zero of the month
            holder.mTextMonth.setText(monthFormat.format(date).replaceFirst("^0", ""));
            holder.mTextDay.setVisibility(View.VISIBLE);
            holder.mTextMonth.setVisibility(View.VISIBLE);
        } else {
            // Both dates are formatted in the default time zone, so two tasks seconds apart across
            // local midnight count as different days.
            lastDate = new Date(mList.get(position - 1).getPubTime() * 1000L);
            // The day and month are hidden when the previous card falls on the same year, month and day.
            if (format.format(date).equals(format.format(lastDate))) {
                holder.mTextDay.setVisibility(View.GONE);
                holder.mTextMonth.setVisibility(View.GONE);
            } else {
                holder.mTextDay.setText(dayFormat.format(date));
                holder.mTextMonth.setText(monthFormat.format(date).replaceFirst("^0", ""));
                holder.mTextDay.setVisibility(View.VISIBLE);
                holder.mTextMonth.setVisibility(View.VISIBLE);
            }
        }

        // Each counter shows its exact value up to 999 and the fixed text "999+" from 1000 on: 999
        // shows "999" and 1000 shows "999+".
        if (mList.get(position).getViewNum() < 1000) {
            holder.mTextShows.setText(String.valueOf(mList.get(position).getViewNum()));
        } else {
            holder.mTextShows.setText("999+");
        }

        if (mList.get(position).getLeaveNum() < 1000) {
            holder.mTextMessage.setText(String.valueOf(mList.get(position).getLeaveNum()));
        } else {
            holder.mTextMessage.setText("999+");
        }

        if (mList.get(position).getUpNum() < 1000) {
            holder.mTextUpNum.setText(String.valueOf(mList.get(position).getUpNum()));
        } else {
            holder.mTextUpNum.setText("999+");
        }

        // Visibility is set in both branches because a recycled row may still carry the state from
        // a previous task.
        if (mList.get(position).getUid() == mUserId) {
            holder.mBtnDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnDelete.setVisibility(View.GONE);
        }

        // Every bind replaces the old listener, so a recycled button acts on the position of the
        // row it now shows. With no listener set, the click does nothing and removePos stays
        // unchanged.
        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskDeleteListener != null) {
                    removePos = position;
                    taskDeleteListener.deleteItem(mList.get(position).getTaskId());
                }
            }
        });
        return convertView;
    }

    public void setOnTaskDeleteListener(TaskDeleteListener taskDeleteListener) {
        this.taskDeleteListener = taskDeleteListener;
    }

    static class ViewHolder {
        @Bind(R.id.text_year)
        TextView mTextYear;
        @Bind(R.id.text_day)
        TextView mTextDay;
        @Bind(R.id.text_month)
        TextView mTextMonth;
        @Bind(R.id.lin_date)
        LinearLayout mLinDate;
        @Bind(R.id.imgs)
        ImageLinearLayout mImgs;
        @Bind(R.id.text_content)
        TextView mTextContent;
        @Bind(R.id.text_shows)
        TextView mTextShows;
        @Bind(R.id.text_message)
        TextView mTextMessage;
        @Bind(R.id.text_upNum)
        TextView mTextUpNum;
        @Bind(R.id.btn_delete)
        LinearLayout mBtnDelete;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }

    /**
     * Removes the row recorded by the last delete click. Calling it again without a new click
     * removes whatever row now sits at that index.
     */
    public void removeItem() {
        mList.remove(removePos);
        notifyDataSetChanged();
    }

    /**
     * Removes by explicit position and leaves removePos untouched.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public interface TaskDeleteListener {
        void deleteItem(int tid);
    }
}
