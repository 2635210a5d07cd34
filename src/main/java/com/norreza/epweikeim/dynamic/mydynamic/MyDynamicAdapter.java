/*
 * Adapts a list of dynamic entries into recycled list rows, each showing the poster's avatar,
 * name, verification icon, position and company, location, text, pictures, time and like count.
 * The activity fills mDatas through setData for a first page and addDatas for later pages, and
 * getView reads it by position. Tapping an avatar opens that user's personal homepage. Because
 * rows are reused, every branch sets visibility and drawables explicitly, so a recycled row never
 * keeps state from a previous entry.
 */
package com.norreza.epweikeim.dynamic.mydynamic;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.UserInfoBean;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.WKMultiPicsView;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicAdapter extends BaseAdapter {

    private Context context;
    /**
     * The backing list is never null; clear and setData empty it in place.
     */
    private List<DynamicListData.TrendEntitiesBean> mDatas = new ArrayList<>();
    public MyDynamicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Splits the comma-separated picture field into a list. "a.jpg,b.jpg" gives two pictures; an
     * empty field hides the view.
     */
    private void setImages(WKMultiPicsView imageLayout, int position){
        imageLayout.setVisibility(View.VISIBLE);
        String pics = mDatas.get(position).getPicAddrs();
        if(TextUtils.isEmpty(pics)){
            imageLayout.setVisibility(View.GONE);
        }else{
            String[] str_imgs = pics.split(",");
            List<String> imgs = new ArrayList<String>();
            for (int i = 0; i < str_imgs.length; i++) {
                imgs.add(str_imgs[i]);
            }
            // Only the size check can hide the view here: a field of just commas such as ",,"
            // splits to an empty array, giving zero pictures.
            if(imgs==null||imgs.size()<1) imageLayout.setVisibility(View.GONE);
            else imageLayout.setVisibility(View.VISIBLE);
            imageLayout.setDatas(imgs);
        }
    }

    private void setUserInfo(final UserInfoBean userInfo, ViewHolder holder){
        holder.tvName.setText(userInfo.getName());

        GlideImageLoad.loadInSqureHead(context, userInfo.getAvatar(), holder.imageHeader);
        // An isReal of 0 removes any icon left by a recycled row, and any other value puts the
        // verification icon on the right of the name.
        if(userInfo.getIsReal() == 0){
            holder.tvName.setCompoundDrawables(null, null, null, null);
        }else{
            Drawable dr = context.getResources().getDrawable(R.mipmap.icon_real_name);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic minimum size first.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            holder.tvName.setCompoundDrawables(null, null, dr, null);
        }
        holder.tvCpPos.setText(userInfo.getPosition()+" | "+userInfo.getCompany());
        holder.tvCpPos.setVisibility(View.VISIBLE);
        holder.tvLocation.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the line's space in the layout when either the position
        // or the company is empty.
        if(TextUtils.isEmpty(userInfo.getPosition()) || TextUtils.isEmpty(userInfo.getCompany())) holder.tvCpPos.setVisibility(View.INVISIBLE);
        // An empty province hides the location. When WKStringUtil.isZXSXZQ returns true, only the
        // province is shown; otherwise the province and city are shown, separated by a space.
        if(TextUtils.isEmpty(userInfo.getProvince())){
            holder.tvLocation.setVisibility(View.INVISIBLE);
        }else if(WKStringUtil.isZXSXZQ(userInfo.getProvince())){
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(userInfo.getProvince());
        }else{
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(userInfo.getProvince()+" "+userInfo.getCity());
        }

        // A new listener is set on each bind, so a recycled avatar opens the user of its current
        // entry.
        holder.imageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("uid", String.valueOf(userInfo.getUid()));
                it.putExtra("source_text", context.getString(R.string.message_extra_dynamic));
                it.putExtra("user_name", userInfo.getName());
                it.setClass(context, PersonalHomepageActivity.class);
                context.startActivity(it);
            }
        });
    }

    /**
     * Null or empty input is ignored and sends no change notification.
     */
    public void addDatas(List<DynamicListData.TrendEntitiesBean> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public DynamicListData.TrendEntitiesBean getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row id is the entry's trend id, not its position.
        return mDatas.get(position).getTrendId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Each row is inflated once and keeps its ViewHolder in the tag. Later calls reuse the
        // holder instead of looking the views up again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_mydynamic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DynamicListData.TrendEntitiesBean dynamic = getItem(position);
        setUserInfo(dynamic.getUserInfo(), viewHolder);
        setImages(viewHolder.imageLayout, position);
        viewHolder.tvDynamicDetail.setText(dynamic.getContent());
        // onTime is multiplied by 1000L as a long, so large values cannot overflow int arithmetic.
        viewHolder.tvReleaseTime.setText(DataUtil.getNowData(dynamic.getOnTime() * 1000L, "HH:mm", "yyyy-MM-dd"));
        viewHolder.tvThumbsNums.setText(String.valueOf(dynamic.getUpNum()));
        // The like box is checked only when isUp equals 1.
        viewHolder.tvThumbsNums.setChecked(dynamic.getIsUp() == 1);
        return convertView;
    }

    /**
     * Replaces the contents. This relies on addDatas to send the change notification.
     */
    public void setData(List<DynamicListData.TrendEntitiesBean> mydata) {
        mDatas.clear();
        addDatas(mydata);
    }

    /**
     * Holds one row's views, bound by ButterKnife when the row is first inflated.
     */
    static class ViewHolder{
        @Bind(R.id.image_header)
        ImageView imageHeader;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.tv_cmp_pos)
        TextView tvCpPos;
        @Bind(R.id.tv_dynamic_detail)
        TextView tvDynamicDetail;
        @Bind(R.id.image_layout)
        WKMultiPicsView imageLayout;
        @Bind(R.id.tv_release_time)
        TextView tvReleaseTime;
        @Bind(R.id.tv_thumbs_nums)
        CheckBox tvThumbsNums;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
