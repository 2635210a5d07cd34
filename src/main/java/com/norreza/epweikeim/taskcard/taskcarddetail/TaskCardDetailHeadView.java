/*
 * Builds and fills the header shown above a task card's detail page from one task bean. The
 * constructor inflates the layout and binds the widgets through ViewHolder. The constructor also
 * wires the contact and user-detail clicks. setData must run before refreshUpNum or addApplyItem,
 * because both read the stored tasksHeadData. Clicks are turned into calls on the
 * OnHeadCallHeListener set by the host. Which call the applicants button makes is decided by
 * goType and serviceUid, both set while setData renders the applicant row.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.app.Activity;
import android.graphics.Color;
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
import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskCardDetailHeadView implements View.OnClickListener {
    private View view;
    private ViewHolder viewHolder;
    /**
     * Rebuilt in setData from the task's image list, one entry per image. The image click listener
     * reads this field at click time, so the popup always gets the latest contents.
     */
    private ArrayList<PhotoWallModel> photoWallArrays = new ArrayList<>();
    private Activity activity;
    /**
     * Uid of the first applicant, stored as a string, and passed to onToHomepageForServicer when
     * goType is 2. It is only overwritten when the task has at least one applicant.
     */
    private String serviceUid;
    /**
     * Chooses the action of the applicants button: 1 calls onToApplicant, 2 calls
     * onToHomepageForServicer, and the starting value 0 makes the click do nothing. It is set only
     * when the button is enabled and is not reset when a later render disables the button.
     */
    private int goType;

    /**
     * The layout is inflated with no parent, so the caller adds getView() to its own container.
     * viewHolder must exist before initView, which sets listeners on its widgets.
     */
    public TaskCardDetailHeadView(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_taskcard_detail_head, null);
        viewHolder = new ViewHolder(view);
        initView();
    }

    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.task_name)
        TextView taskName;
        @Bind(R.id.contact_he)
        ImageView contactHe;
        @Bind(R.id.img_list)
        ImageLinearLayout imgList;
        @Bind(R.id.task_desc)
        TextView taskDesc;
        @Bind(R.id.task_time)
        TextView taskTime;
        @Bind(R.id.leave_msg_title)
        TextView mleaveMsgTitle;
        @Bind(R.id.cb_thumbs_up)
        CheckBox cbThumbsUp;
        @Bind(R.id.btn_comment)
        ImageView btnComment;
        @Bind(R.id.layout_user_detail)
        View mLayoutUserDetail;
        @Bind(R.id.address_layout)
        LinearLayout address_layout;
        @Bind(R.id.task_addr)
        TextView task_addr;
        @Bind(R.id.task_type)
        TextView task_type;
        @Bind(R.id.task_jointimes)
        TextView task_jointimes;
        @Bind(R.id.task_state)
        TextView task_state;
        @Bind(R.id.head_apply_1)
        ImageView headApply1;
        @Bind(R.id.head_apply_2)
        ImageView headApply2;
        @Bind(R.id.head_apply_3)
        ImageView headApply3;
        @Bind(R.id.head_apply_4)
        ImageView headApply4;
        @Bind(R.id.tv_apply_num)
        TextView tvApplyNum;
        @Bind(R.id.btn_2_appliesMember)
        View btn2AppliesMember;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May stay null: every branch of onClick checks it, so clicks before setOnHeadCallHeListener
     * are ignored.
     */
    private OnHeadCallHeListener onHeadCallHeListener;
    /**
     * The task currently shown. refreshUpNum reads its isUp flag and addApplyItem adds to its
     * applicant list, so both need setData to have run first.
     */
    private TaskCardListData.TasksBean tasksHeadData;

    public interface OnHeadCallHeListener {
        void onComment();

        void onThumbsUp();

        void onHeadCallHe();

        void onToHomePage();

        void onToApplicant();

        void onToHomepageForServicer(String uid);
    }

    /**
     * Wraps one image url as a photo wall entry of type 1, with an empty id and name, for the
     * viewer popup.
     */
    private void addPhotoWall(String photoUrl) {
        PhotoWallModel model = new PhotoWallModel();
        model.setPhotoId("");
        model.setType(1);
        model.setPhotoUrl(photoUrl);
        model.setPhotoName("");
        photoWallArrays.add(model);
    }

    /**
     * Only the contact and user-detail clicks are wired here. Comment, thumbs-up and the
     * applicants button get their listeners during setData.
     */
    private void initView() {
        viewHolder.contactHe.setOnClickListener(this);
        viewHolder.mLayoutUserDetail.setOnClickListener(this);
    }

    /**
     * Shows up to four applicant avatars in order: with two applicants, headApply1 and headApply2
     * show the first two avatars and headApply3 and headApply4 are hidden. A null applicant list
     * counts as zero. The status switch then sets the label and decides whether the applicants
     * button is enabled.
     */
    private void setAppliesMember(TaskCardListData.TasksBean tasksHeadData, boolean isModify) {
        ArrayList<AttentionEntitiesBean> entitiesBeen = tasksHeadData.getApplyEntities();
        int len = 0;
        if (entitiesBeen != null) {
            len = entitiesBeen.size();
        }

        if (len >= 4) {
            viewHolder.headApply4.setVisibility(View.VISIBLE);
            GlideImageLoad.loadInRoundHead(activity, entitiesBeen.get(3).getAvatar(), viewHolder.headApply4);
        } else {
            viewHolder.headApply4.setVisibility(View.GONE);
        }

        if (len >= 3) {
            viewHolder.headApply3.setVisibility(View.VISIBLE);
            GlideImageLoad.loadInRoundHead(activity, entitiesBeen.get(2).getAvatar(), viewHolder.headApply3);
        } else {
            viewHolder.headApply3.setVisibility(View.GONE);
        }

        if (len >= 2) {
            viewHolder.headApply2.setVisibility(View.VISIBLE);
            GlideImageLoad.loadInRoundHead(activity, entitiesBeen.get(1).getAvatar(), viewHolder.headApply2);
        } else {
            viewHolder.headApply2.setVisibility(View.GONE);
        }

        if (len >= 1) {
            viewHolder.headApply1.setVisibility(View.VISIBLE);
            GlideImageLoad.loadInRoundHead(activity, entitiesBeen.get(0).getAvatar(), viewHolder.headApply1);
            serviceUid = entitiesBeen.get(0).getUid() + "";
        } else {
            viewHolder.headApply1.setVisibility(View.GONE);
        }
        // Statuses 0 and 1 share one case. Status 1 reads as taken, and it hides avatars 2 to 4 so
        // only the first applicant remains, with goType 1. Statuses 2 and 3 read as taken with
        // goType 2, statuses 4 to 6 as ended with goType 2, and any other value as ended with the
        // button disabled.
        switch (tasksHeadData.getRealStatus()) {
            case 0:
            case 1:
                if (tasksHeadData.getRealStatus() == 1) {
                    viewHolder.tvApplyNum.setText("已接单");
                    viewHolder.headApply4.setVisibility(View.GONE);
                    viewHolder.headApply3.setVisibility(View.GONE);
                    viewHolder.headApply2.setVisibility(View.GONE);
                } else {
                    // Status 0 shows the applicant count through the apply_num format string, for
                    // example len 3 gives that string filled with 3.
                    viewHolder.tvApplyNum.setText(activity.getString(R.string.apply_num, len));
                }
                // The button becomes active (blue text, arrow icon, listener) only when isModify
                // is true and there is at least one applicant. Otherwise it is disabled, the text
                // turns grey and the icon is cleared.
                if (isModify) {
                    if (len > 0) {
                        viewHolder.btn2AppliesMember.setEnabled(true);
                        this.viewHolder.btn2AppliesMember.setOnClickListener(this);
                        goType = 1;
                        viewHolder.tvApplyNum.setTextColor(Color.parseColor("#5680ff"));

                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_jiantou_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                        viewHolder.tvApplyNum.setCompoundDrawables(null, null, drawable, null); // 设置右边的图标
                    } else {
                        viewHolder.btn2AppliesMember.setEnabled(false);
                        viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                        viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    viewHolder.btn2AppliesMember.setEnabled(false);
                    viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                    viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                }
                break;
            case 2:
            case 3:
                viewHolder.tvApplyNum.setText("已接单");
                if (isModify) {
                    if (len > 0) {
                        viewHolder.btn2AppliesMember.setEnabled(true);
                        this.viewHolder.btn2AppliesMember.setOnClickListener(this);
                        goType = 2;
                        viewHolder.tvApplyNum.setTextColor(Color.parseColor("#5680ff"));

                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_jiantou_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                        viewHolder.tvApplyNum.setCompoundDrawables(null, null, drawable, null); // 设置右边的图标
                    } else {
                        viewHolder.btn2AppliesMember.setEnabled(false);
                        viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                        viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    viewHolder.btn2AppliesMember.setEnabled(false);
                    viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                    viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                }
                break;
            case 4:
            case 5:
            case 6:
                viewHolder.tvApplyNum.setText("已结束");
                if (isModify) {
                    if (len > 0) {
                        viewHolder.btn2AppliesMember.setEnabled(true);
                        this.viewHolder.btn2AppliesMember.setOnClickListener(this);
                        goType = 2;
                        viewHolder.tvApplyNum.setTextColor(Color.parseColor("#5680ff"));

                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_jiantou_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                        viewHolder.tvApplyNum.setCompoundDrawables(null, null, drawable, null); // 设置右边的图标
                    } else {
                        viewHolder.btn2AppliesMember.setEnabled(false);
                        viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                        viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    viewHolder.btn2AppliesMember.setEnabled(false);
                    viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                    viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                }
                break;
            // Any status outside 0 to 6 leaves goType as it was but disables the button and
            // removes its styling.
            default:
                viewHolder.tvApplyNum.setText("已结束");
                viewHolder.btn2AppliesMember.setEnabled(false);
                viewHolder.tvApplyNum.setTextColor(Color.parseColor("#aeaeae"));
                viewHolder.tvApplyNum.setCompoundDrawables(null, null, null, null);
                break;
        }

    }

    /**
     * 点赞数和是否已点赞 (isUp 取自 setData 给的任务)
     */
    public void refreshUpNum(String upNum) {
        // The text is the count passed in, while the checked state comes from the stored task's
        // isUp flag, not from upNum.
        viewHolder.cbThumbsUp.setText(upNum);
        viewHolder.cbThumbsUp.setChecked(tasksHeadData.getIsUp() == 1);
    }

    /**
     * Adds to the applicant list owned by the task bean and then re-renders the whole header, so
     * the avatars, count and button state reflect the new applicant.
     */
    public void addApplyItem(AttentionEntitiesBean attentionEntitiesBean, boolean isModify) {
        tasksHeadData.getApplyEntities().add(attentionEntitiesBean);
        setData(tasksHeadData, isModify);
    }

    /**
     * Stores the task and redraws every header field from it. This can be called again on the same
     * instance; each branch sets visibility, drawables and text both ways, so no leftovers from an
     * earlier task remain.
     */
    public void setData(TaskCardListData.TasksBean tasksHeadData, boolean isModify) {
        this.tasksHeadData = tasksHeadData;
        // An empty picture string hides the image row. Otherwise the string is split on commas:
        // "a,b" yields two urls, shown at 110 by 72 dp with 8 dp spacing, while a single url is
        // shown larger at 202 by 133 dp.
        if ("".equals(tasksHeadData.getTaskPic())) {
            viewHolder.imgList.setVisibility(View.GONE);
        } else {
            viewHolder.imgList.setVisibility(View.VISIBLE);
            List<String> imgList = new ArrayList<>();
            if (tasksHeadData.getTaskPic().contains(",")) {
                // Arrays.asList returns a fixed-size list, so imgList must not be added to in this
                // branch.
                imgList = Arrays.asList(tasksHeadData.getTaskPic().split(","));
            } else {
                imgList.add(tasksHeadData.getTaskPic());
            }
            photoWallArrays.clear();
            for (String s : imgList) {
                addPhotoWall(s);
            }
            if (imgList.size() > 1) {
                viewHolder.imgList.setImgWith(DensityUtil.dp2px(activity, 110), DensityUtil.dp2px(activity, 72), DensityUtil.dp2px(activity, 8));
            } else {
                viewHolder.imgList.setImgWith(DensityUtil.dp2px(activity, 202), DensityUtil.dp2px(activity, 133), DensityUtil.dp2px(activity, 7));
            }
            viewHolder.imgList.setmIsEnable(true);
            viewHolder.imgList.setData(imgList, false);
            // The position from ImageLinearLayout indexes into photoWallArrays, which holds the
            // urls in the same order as imgList.
            viewHolder.imgList.setLinstener(new ImageLinearLayout.OnImageViewClick() {
                @Override
                public void onImageViewClick(View v, int position) {
                    PhotoWallPopWindow photoWallPopWindow = new PhotoWallPopWindow(activity);
                    photoWallPopWindow.setPopAnim();
                    photoWallPopWindow.setDatas(photoWallArrays, position);
                }
            });
        }

        GlideImageLoad.loadInRoundHead(activity, tasksHeadData.getAvatar(), viewHolder.headImg);
        viewHolder.taskName.setText(tasksHeadData.getName());
        viewHolder.taskDesc.setText(tasksHeadData.getTaskDesc());
        viewHolder.btnComment.setOnClickListener(this);
        viewHolder.cbThumbsUp.setOnClickListener(this);
        refreshUpNum(String.valueOf(tasksHeadData.getUpNum()));
        // pubTime is in seconds and is multiplied by 1000L into milliseconds. The long literal
        // keeps the product from overflowing int: 1500000000 seconds would exceed the int range
        // once multiplied by 1000.
        viewHolder.taskTime.setText(DataUtil.getNowData(tasksHeadData.getPubTime() * 1000L, "HH时mm分"));
        viewHolder.mleaveMsgTitle.setText("评论数(" + tasksHeadData.getLeaveNum() + ")");
        // A value of 1 puts the real-name icon to the right of the name. Any other value clears
        // the drawable, so a header reused for another task does not keep the icon.
        if (tasksHeadData.getAnthRealname() == 1) {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.realname_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.taskName.setCompoundDrawables(null, null, drawable, null);
        } else {
            viewHolder.taskName.setCompoundDrawables(null, null, null, null);
        }
        // An empty or null province hides the address row. Otherwise the text is "province city",
        // or the province alone when WKStringUtil.isZXSXZQ returns true for it.
        if (TextUtils.isEmpty(tasksHeadData.getProvince())) {
            viewHolder.address_layout.setVisibility(View.GONE);
        } else {
            viewHolder.address_layout.setVisibility(View.VISIBLE);
            String addr = tasksHeadData.getProvince() + " " + tasksHeadData.getCity();
            if (WKStringUtil.isZXSXZQ(tasksHeadData.getProvince())) {
                addr = tasksHeadData.getProvince();
            }
            viewHolder.task_addr.setText(addr);
        }
        viewHolder.task_type.setText(tasksHeadData.getTaskCash());
        viewHolder.task_jointimes.setText(String.valueOf(tasksHeadData.getViewNum()));
        viewHolder.task_state.setText(tasksHeadData.getTaskStatus());
        setAppliesMember(tasksHeadData, isModify);
    }

    public View getView() {
        return view;
    }

    /**
     * Uses the same "评论数(n)" format as setData, so the comment count can be updated without a full
     * re-render.
     */
    public void setLeavaMsgNum(int num) {
        if (viewHolder != null) {
            viewHolder.mleaveMsgTitle.setText("评论数(" + num + ")");
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_comment:
                if (onHeadCallHeListener != null) {
                    onHeadCallHeListener.onComment();
                }
                break;
            case R.id.cb_thumbs_up:
                if (onHeadCallHeListener != null) {
                    onHeadCallHeListener.onThumbsUp();
                }
                break;
            case R.id.contact_he:
                if (onHeadCallHeListener != null) {
                    onHeadCallHeListener.onHeadCallHe();
                }
                break;
            case R.id.layout_user_detail:
                if (onHeadCallHeListener != null) {
                    onHeadCallHeListener.onToHomePage();
                }
                break;
            case R.id.btn_2_appliesMember:
                if (goType == 1) {
                    if (onHeadCallHeListener != null) {
                        onHeadCallHeListener.onToApplicant();
                    }
                } else if (goType == 2) {
                    if (onHeadCallHeListener != null) {
                        onHeadCallHeListener.onToHomepageForServicer(serviceUid);
                    }
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes all header clicks do nothing.
     */
    public void setOnHeadCallHeListener(OnHeadCallHeListener onHeadCallHeListener) {
        this.onHeadCallHeListener = onHeadCallHeListener;
    }
}
