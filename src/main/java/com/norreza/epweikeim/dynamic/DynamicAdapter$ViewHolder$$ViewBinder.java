/*
 * Copies view references from an inflated feed-row layout into the fields of a
 * DynamicAdapter.ViewHolder, and clears them again. bind looks up each of the fifteen ids in the
 * source view, casts the result to the field's declared type and stores it on the target. unbind
 * sets the same fields back to null. The holder's constructor calls ButterKnife.bind, which routes
 * here, so the fields are filled before getView reads them.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class DynamicAdapter$ViewHolder$$ViewBinder<T extends DynamicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the layout, the finder fails instead of
   * leaving a null field, and the quoted field description is what it reports. The cast uses the
   * field's declared type, so a widget of another class in the layout also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_header, "field 'imageHeader'");
    target.imageHeader = finder.castView(view, R.id.image_header, "field 'imageHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_cmp_pos, "field 'tvCpPos'");
    target.tvCpPos = finder.castView(view, R.id.tv_cmp_pos, "field 'tvCpPos'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_detail, "field 'tvDynamicDetail'");
    target.tvDynamicDetail = finder.castView(view, R.id.tv_dynamic_detail, "field 'tvDynamicDetail'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.tv_release_time, "field 'tvReleaseTime'");
    target.tvReleaseTime = finder.castView(view, R.id.tv_release_time, "field 'tvReleaseTime'");
    view = finder.findRequiredView(source, R.id.tv_thumbs_nums, "field 'tvThumbsNums'");
    target.tvThumbsNums = finder.castView(view, R.id.tv_thumbs_nums, "field 'tvThumbsNums'");
    view = finder.findRequiredView(source, R.id.tv_leave_msg_nums, "field 'tvLeaveMsgNums'");
    target.tvLeaveMsgNums = finder.castView(view, R.id.tv_leave_msg_nums, "field 'tvLeaveMsgNums'");
    view = finder.findRequiredView(source, R.id.tv_share_nums, "field 'tvShareNums'");
    target.tvShareNums = finder.castView(view, R.id.tv_share_nums, "field 'tvShareNums'");
    view = finder.findRequiredView(source, R.id.btn_shen_suo, "field 'btnSee'");
    target.btnSee = finder.castView(view, R.id.btn_shen_suo, "field 'btnSee'");
    view = finder.findRequiredView(source, R.id.lly_leavemsg, "field 'llyLeavemsg'");
    target.llyLeavemsg = finder.castView(view, R.id.lly_leavemsg, "field 'llyLeavemsg'");
    view = finder.findRequiredView(source, R.id.tv_leave_msg_all_nums, "field 'tvLeaveMsgAllNums'");
    target.tvLeaveMsgAllNums = finder.castView(view, R.id.tv_leave_msg_all_nums, "field 'tvLeaveMsgAllNums'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'listCommentList'");
    target.listCommentList = finder.castView(view, R.id.comment_list, "field 'listCommentList'");
    // layoutRoot is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = view;
  }

  /**
   * Drops all fifteen view references so the holder no longer keeps the row's views alive; bind
   * must run again before they are used.
   */
  @Override public void unbind(T target) {
    target.imageHeader = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvCpPos = null;
    target.tvDynamicDetail = null;
    target.imageLayout = null;
    target.tvReleaseTime = null;
    target.tvThumbsNums = null;
    target.tvLeaveMsgNums = null;
    target.tvShareNums = null;
    target.btnSee = null;
    target.llyLeavemsg = null;
    target.tvLeaveMsgAllNums = null;
    target.listCommentList = null;
    target.layoutRoot = null;
  }
}
