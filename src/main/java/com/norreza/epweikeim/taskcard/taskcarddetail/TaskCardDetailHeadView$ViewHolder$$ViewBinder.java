/*
 * Binds each widget of the task detail header layout to its matching field on
 * TaskCardDetailHeadView.ViewHolder, and clears those fields again. bind looks up every view by
 * resource id inside the given source and casts it to the field's declared type. unbind sets the
 * same fields back to null. The set of ids here must match the @Bind annotations on ViewHolder, or
 * the holder will end up with missing or mismatched widgets.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class TaskCardDetailHeadView$ViewHolder$$ViewBinder<T extends TaskCardDetailHeadView.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so if the layout lacks any listed id, binding fails with
     * an error that names the field from the description string. castView fails the same way when
     * the found view is not the field's type. A partly built layout therefore cannot bind quietly
     * with some fields left null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup. Each pair of lines assigns it
        // before it is read, so no value carries over from one field to the next.
        View view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = (ImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
        target.taskName = (TextView) finder.castView(view, R.id.task_name, "field 'taskName'");
        view = finder.findRequiredView(source, R.id.contact_he, "field 'contactHe'");
        target.contactHe = (ImageView) finder.castView(view, R.id.contact_he, "field 'contactHe'");
        view = finder.findRequiredView(source, R.id.img_list, "field 'imgList'");
        target.imgList = (ImageLinearLayout) finder.castView(view, R.id.img_list, "field 'imgList'");
        view = finder.findRequiredView(source, R.id.task_desc, "field 'taskDesc'");
        target.taskDesc = (TextView) finder.castView(view, R.id.task_desc, "field 'taskDesc'");
        view = finder.findRequiredView(source, R.id.task_time, "field 'taskTime'");
        target.taskTime = (TextView) finder.castView(view, R.id.task_time, "field 'taskTime'");
        view = finder.findRequiredView(source, R.id.leave_msg_title, "field 'mleaveMsgTitle'");
        target.mleaveMsgTitle = (TextView) finder.castView(view, R.id.leave_msg_title, "field 'mleaveMsgTitle'");
        view = finder.findRequiredView(source, R.id.cb_thumbs_up, "field 'cbThumbsUp'");
        target.cbThumbsUp = (CheckBox) finder.castView(view, R.id.cb_thumbs_up, "field 'cbThumbsUp'");
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
        target.btnComment = (ImageView) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
        // mLayoutUserDetail is declared as a plain View, so the found view is assigned without
        // castView. Any widget type placed at this id is accepted.
        view = finder.findRequiredView(source, R.id.layout_user_detail, "field 'mLayoutUserDetail'");
        target.mLayoutUserDetail = view;
        view = finder.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
        target.address_layout = (LinearLayout) finder.castView(view, R.id.address_layout, "field 'address_layout'");
        view = finder.findRequiredView(source, R.id.task_addr, "field 'task_addr'");
        target.task_addr = (TextView) finder.castView(view, R.id.task_addr, "field 'task_addr'");
        view = finder.findRequiredView(source, R.id.task_type, "field 'task_type'");
        target.task_type = (TextView) finder.castView(view, R.id.task_type, "field 'task_type'");
        view = finder.findRequiredView(source, R.id.task_jointimes, "field 'task_jointimes'");
        target.task_jointimes = (TextView) finder.castView(view, R.id.task_jointimes, "field 'task_jointimes'");
        view = finder.findRequiredView(source, R.id.task_state, "field 'task_state'");
        target.task_state = (TextView) finder.castView(view, R.id.task_state, "field 'task_state'");
        view = finder.findRequiredView(source, R.id.head_apply_1, "field 'headApply1'");
        target.headApply1 = (ImageView) finder.castView(view, R.id.head_apply_1, "field 'headApply1'");
        view = finder.findRequiredView(source, R.id.head_apply_2, "field 'headApply2'");
        target.headApply2 = (ImageView) finder.castView(view, R.id.head_apply_2, "field 'headApply2'");
        view = finder.findRequiredView(source, R.id.head_apply_3, "field 'headApply3'");
        target.headApply3 = (ImageView) finder.castView(view, R.id.head_apply_3, "field 'headApply3'");
        view = finder.findRequiredView(source, R.id.head_apply_4, "field 'headApply4'");
        target.headApply4 = (ImageView) finder.castView(view, R.id.head_apply_4, "field 'headApply4'");
        view = finder.findRequiredView(source, R.id.tv_apply_num, "field 'tvApplyNum'");
        target.tvApplyNum = (TextView) finder.castView(view, R.id.tv_apply_num, "field 'tvApplyNum'");
        // btn2AppliesMember is also a plain View and likewise skips the cast.
        // TaskCardDetailHeadView only enables it and sets a click listener on it.
        view = finder.findRequiredView(source, R.id.btn_2_appliesMember, "field 'btn2AppliesMember'");
        target.btn2AppliesMember = view;
    }

    /**
     * Nulls every field that bind assigned, so the holder no longer keeps the header widgets
     * reachable after unbinding. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.headImg = null;
        target.taskName = null;
        target.contactHe = null;
        target.imgList = null;
        target.taskDesc = null;
        target.taskTime = null;
        target.mleaveMsgTitle = null;
        target.cbThumbsUp = null;
        target.btnComment = null;
        target.mLayoutUserDetail = null;
        target.address_layout = null;
        target.task_addr = null;
        target.task_type = null;
        target.task_jointimes = null;
        target.task_state = null;
        target.headApply1 = null;
        target.headApply2 = null;
        target.headApply3 = null;
        target.headApply4 = null;
        target.tvApplyNum = null;
        target.btn2AppliesMember = null;
    }
}
