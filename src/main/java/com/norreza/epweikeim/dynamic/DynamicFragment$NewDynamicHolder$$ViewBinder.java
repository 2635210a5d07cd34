/*
 * Binds the head image, the clickable root row and the count text of the new-message header held
 * by DynamicFragment.NewDynamicHolder, and nulls them on unbind.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class DynamicFragment$NewDynamicHolder$$ViewBinder<T extends DynamicFragment.NewDynamicHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_new_msg_nums, "field 'tvNums'");
    target.tvNums = finder.castView(view, R.id.tv_new_msg_nums, "field 'tvNums'");
  }

  @Override
  public void unbind(T target) {
    target.head = null;
    target.root = null;
    target.tvNums = null;
  }
}
