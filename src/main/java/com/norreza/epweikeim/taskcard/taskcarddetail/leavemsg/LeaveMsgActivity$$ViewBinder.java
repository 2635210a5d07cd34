/*
 * Looks up each view that LeaveMsgActivity needs in the given source, casts it to the field's type
 * and stores it on the target. It also sends clicks on the root view and the upload button to the
 * activity's onClick. bind must run before any of these fields is read. unbind nulls the fields
 * again but leaves the click listeners attached to the views.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail.leavemsg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class LeaveMsgActivity$$ViewBinder<T extends LeaveMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the field or method in the error that findRequiredView raises when
    // the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = (View) finder.findRequiredView(source, R.id.leave_time, "field 'leaveTime'");
    target.leaveTime = finder.castView(view, R.id.leave_time, "field 'leaveTime'");
    view = (View) finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = (View) finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = (View) finder.findRequiredView(source, R.id.reply_head, "field 'replyHead'");
    target.replyHead = finder.castView(view, R.id.reply_head, "field 'replyHead'");
    // The root field is typed View, so it is assigned without a cast, and the same view also gets
    // a click listener.
    view = (View) finder.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upload button is not kept in a field, so only its listener is set here and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headImg = null;
    target.username = null;
    target.leaveTime = null;
    target.txtContent = null;
    target.editContent = null;
    target.replyHead = null;
    target.root = null;
  }
}
