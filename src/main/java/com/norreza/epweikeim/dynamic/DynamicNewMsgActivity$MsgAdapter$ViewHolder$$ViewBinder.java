/*
 * Fills the five widgets of one notification row holder (avatar image, then name, message, time
 * and content texts) from a row view. Each widget is found by its id and cast to the field's
 * declared type. Unbind sets all five fields back to null.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class DynamicNewMsgActivity$MsgAdapter$ViewHolder$$ViewBinder<T extends DynamicNewMsgActivity.MsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (ImageView) finder.castView(view, R.id.head, "field 'head'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // R.id.content is cast to TextView, so the row layout must declare that id on a TextView or
    // the cast fails and the holder is never filled.
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.head = null;
    target.tvName = null;
    target.tvMsg = null;
    target.tvTime = null;
    target.content = null;
  }
}
