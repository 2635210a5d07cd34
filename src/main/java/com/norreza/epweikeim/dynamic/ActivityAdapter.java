/*
 * Builds each row in code rather than from a layout, and keeps a view holder in the row's tag so
 * that recycled rows skip the rebuild. getView hides the picture when an item has no picture
 * address and otherwise loads it through GlideImageLoad. The adapter owns its own list: setData
 * clears and refills it, addDatas extends it, and both then notify the list.
 */
package com.norreza.epweikeim.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.epweikeim.dynamic.dynamicdetail.model.ActivityData;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity list: each row is the activity's picture across the width with its title under it.
 * setData replaces the rows, addDatas appends a page.
 */
public class ActivityAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityData.TasksBean> mDatas = new ArrayList<>();

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The rows are copied, so later changes to the caller's list do not show.
     */
    public void setData(List<ActivityData.TasksBean> datas) {
        mDatas.clear();
        // A null list leaves the adapter empty.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<ActivityData.TasksBean> datas) {
        // A null page adds nothing but still notifies the list.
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
    public ActivityData.TasksBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is built only when there is no recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createItemView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityData.TasksBean item = mDatas.get(position);
        // A null or empty address hides the picture, so the row shows only the title.
        if (TextUtils.isEmpty(item.getPicAddr())) {
            holder.picIv.setVisibility(View.GONE);
        } else {
            // VISIBLE must be set again, because a recycled row may have been hidden for an
            // earlier item.
            holder.picIv.setVisibility(View.VISIBLE);
            GlideImageLoad.loadDefault(context, item.getPicAddr(), holder.picIv);
        }
        holder.titleTv.setText(item.getTitle());
        return convertView;
    }

    private View createItemView(ViewHolder holder) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(0xffffffff);
        // AbsListView.LayoutParams are used because the row is placed straight into the list.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.picIv = new ImageView(context);
        holder.picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 图片宽高比约 2:1
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The height is half the screen width, not the list's width; on a 1080-pixel-wide screen
        // the picture is 540 pixels tall.
        row.addView(holder.picIv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 2));

        holder.titleTv = new TextView(context);
        holder.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.titleTv.setTextColor(0xff333333);
        // Padding is 15dp left and right and 10dp top and bottom, converted to pixels.
        int padH = DensityUtil.dp2px(context, 15);
        int padV = DensityUtil.dp2px(context, 10);
        holder.titleTv.setPadding(padH, padV, padH, padV);
        row.addView(holder.titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 行间 9dp 空白
        View gap = new View(context);
        // The gap is a separate light grey view, so the spacing between rows is not list divider
        // spacing.
        gap.setBackgroundColor(0xfff5f5f5);
        row.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 9)));
        return row;
    }

    static class ViewHolder {
        ImageView picIv;
        TextView titleTv;
    }
}
