/*
 * Builds and fills the header of a dynamic-detail screen: the poster's avatar, name, location, job
 * line, post text, pictures, time, like count and comment title. The constructor inflates the
 * layout, binds its views into a ViewHolder and hooks the avatar click. setData then pushes a
 * DynamicHeadData into those views, while refreshUpNum and setLeavaMsgNum later update single
 * parts. photoWallArrays is refilled by setImages and read by the picture click listener, which
 * opens a PhotoWallPopWindow at the tapped index. Avatar taps go to an optional
 * OnHeadCallHeListener.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicHeadData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.UserInfoBean;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.WKMultiPicsView;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailHeadView implements View.OnClickListener{

    private Activity activity;
    private View view;
    private ViewHolder viewHolder;
    /**
     * Holds one entry per picture URL, in the same order as the comma-separated picture string, so
     * a thumbnail's index picks the matching entry in the viewer.
     */
    private ArrayList<PhotoWallModel> photoWallArrays = new ArrayList<>();
    private OnHeadCallHeListener onHeadCallHeListener;
    /**
     * Lets the owner react to a tap on the avatar. If no listener has been set, the tap does
     * nothing.
     */
    public interface OnHeadCallHeListener{
        void onToHomePage();
    }
    public DynamicDetailHeadView(Activity activity) {
        this.activity = activity;
        // The layout is inflated without a parent, so the caller decides where the view returned
        // by getView() is attached.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_dynamic_head, null);
        viewHolder = new ViewHolder(view);
        initView();
    }

    private void addPhotoWall(String picUrl){
        PhotoWallModel model = new PhotoWallModel();
        // Every entry gets type 1 and an empty id and name; only the URL differs between entries.
        model.setPhotoId("");
        model.setType(1);
        model.setPhotoUrl(picUrl);
        model.setPhotoName("");
        photoWallArrays.add(model);
    }
    private void initView() {
        viewHolder.headImg.setOnClickListener(this);

    }

    /**
     * Splits imgUrl on commas: "a.jpg,b.jpg" gives two thumbnails and two photo-wall entries, and
     * tapping index 1 opens the viewer on b.jpg. A null or empty string hides the widget instead.
     */
    private void setImages(WKMultiPicsView mPicsView, String imgUrl){
        mPicsView.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(imgUrl)){
            mPicsView.setVisibility(View.GONE);
        }else {
            photoWallArrays.clear();
            String [] imgUrls = imgUrl.split(",");
            List<String> mList = new ArrayList<>();
            for (int i = 0; i < imgUrls.length; i++) {
                mList.add(imgUrls[i]);
                addPhotoWall(imgUrls[i]);
            }
            if(mList != null && mList.size() >= 1){
                mPicsView.setVisibility(View.VISIBLE);
            }else {
                mPicsView.setVisibility(View.GONE);
            }
            mPicsView.setDatas(mList);
            // The listener reads photoWallArrays at tap time, so it always shows whatever the most
            // recent setImages call stored.
            mPicsView.setOnItemImageClickerListener(new WKMultiPicsView.OnItemImageClickerListener() {
                @Override
                public void onItemImageClick(int index) {
                    PhotoWallPopWindow mWindow = new PhotoWallPopWindow(activity);
                    mWindow.setPopAnim();
                    mWindow.setDatas(photoWallArrays, index);
                }
            });
        }
    }

    private void setUserInfo(final UserInfoBean infoBean, ViewHolder holder) {
        GlideImageLoad.loadInSqureHead(activity, infoBean.getAvatar(), holder.headImg);
        holder.tvName.setText(infoBean.getName());
        // INVISIBLE, rather than GONE, keeps the address line's space in the layout.
        if(TextUtils.isEmpty(infoBean.getProvince())){
            holder.tvAddr.setVisibility(View.INVISIBLE);
        }else {
            // When WKStringUtil.isZXSXZQ accepts the province, only the province is shown.
            // Otherwise the province and city are joined with a space, so province P and city C
            // give "P C".
            if(WKStringUtil.isZXSXZQ(infoBean.getProvince())){
                holder.tvAddr.setVisibility(View.VISIBLE);
                holder.tvAddr.setText(infoBean.getProvince());
            }else {
                holder.tvAddr.setVisibility(View.VISIBLE);
                holder.tvAddr.setText(infoBean.getProvince() + " " + infoBean.getCity());
            }

        }
        if (infoBean.getIsReal() == 0) {
            holder.tvName.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables draws the icon using the drawable's own bounds, so the bounds
            // are first set to the icon's minimum size; without this the icon would not be sized.
            // An isReal value of 0 removes the icon, and any other value adds it to the right of
            // the name.
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_real_name);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvName.setCompoundDrawables(null, null, drawable, null);
        }
       // The job line is visible only when both the position and the company are non-empty. The
       // text is set in either case, for example "Engineer | Studio".
       if(TextUtils.isEmpty(infoBean.getPosition()) || TextUtils.isEmpty(infoBean.getCompany())){
            holder.tvCmpPos.setVisibility(View.INVISIBLE);
       }else {
            holder.tvCmpPos.setVisibility(View.VISIBLE);
       }
        holder.tvCmpPos.setText(infoBean.getPosition() + " | " +infoBean.getCompany());
    }

    public View getView(){
        return view;
    }

    /**
     * Updates only the like checkbox: its label becomes the count and its checked state follows
     * isUp.
     */
    public void refreshUpNum(int upNum, boolean isUp){
        viewHolder.thumbsupNum.setText(String.valueOf(upNum));
        viewHolder.thumbsupNum.setChecked(isUp);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar is given this listener, so head_img is the only id handled here.
        switch (v.getId()){
            case R.id.head_img:
                if(onHeadCallHeListener != null){
                    onHeadCallHeListener.onToHomePage();
                }
                break;
        }
    }

    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_addr)
        TextView tvAddr;
        @Bind(R.id.task_addr_layout)
        LinearLayout taskAddrLayout;
        @Bind(R.id.tv_cmp_pos)
        TextView tvCmpPos;
        @Bind(R.id.layout_user_detail)
        LinearLayout layoutUserDetail;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.img_list)
        WKMultiPicsView imgList;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.thumbsup_num)
        CheckBox thumbsupNum;
        @Bind(R.id.leave_msg_title)
        TextView leaveMsgTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置数据
     * @param headData
     */
    public void setData(DynamicHeadData headData) {
        // The user info, pictures and text are applied first. The like box is checked only when
        // getIsUp() is 1. The publish time is multiplied by 1000L in long arithmetic, so
        // 1500000000 becomes 1500000000000 without int overflow, before DataUtil.getNowData
        // formats it.
        setUserInfo(headData.getUserInfo(), viewHolder);
        setImages(viewHolder.imgList, headData.getPicAddrs());
        viewHolder.tvDesc.setText(headData.getContent());
        // Here the title uses the commentNums string with the raw count, whereas setLeavaMsgNum
        // uses leavemsg_title with the count converted to a string.
        viewHolder.leaveMsgTitle.setText(activity.getString(R.string.commentNums, headData.getCommentNum()));
        viewHolder.thumbsupNum.setText(String.valueOf(headData.getUpNum()));
        viewHolder.thumbsupNum.setChecked(headData.getIsUp() == 1);
        viewHolder.tvTime.setText(DataUtil.getNowData(headData.getOnTime() * 1000L, "HH时mm分", "yyyy-MM-dd"));
    }

    /**
     * Rewrites the comment title from a count supplied by the caller, leaving the rest of the
     * header untouched.
     */
    public void setLeavaMsgNum(int num){
        if(viewHolder != null){
            viewHolder.leaveMsgTitle.setText(activity.getString(R.string.leavemsg_title, String.valueOf(num)));
        }
    }

    /**
     * The listener can be set or replaced at any time, because onClick reads this field on every
     * tap.
     */
    public void setOnHeadCallHeListener(OnHeadCallHeListener onHeadCallHeListener) {
        this.onHeadCallHeListener = onHeadCallHeListener;
    }
}
