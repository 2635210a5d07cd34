/*
 * Attaches CommAdapter.ViewHolder's single TextView to the view with id tv_reply_item in the row.
 * It nulls the field on unbind so the holder no longer refers to the view.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class CommAdapter$ViewHolder$$ViewBinder<T extends CommAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvReplyItem = finder.castView((View)finder.findRequiredView(source, R.id.tv_reply_item, "field 'tvReplyItem'"), R.id.tv_reply_item, "field 'tvReplyItem'");
  }

  @Override public void unbind(T target) {
    target.tvReplyItem = null;
  }
}
