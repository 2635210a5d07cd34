/*
 * Binds a FansAdapter.ViewHolder's head image, userName text and lay container to views found by
 * id, and nulls all three on unbind. findRequiredView throws when an id is missing, so
 * layout_myfans must contain head, user_name and lay.
 */
package com.norreza.epweikeim.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class FansAdapter$ViewHolder$$ViewBinder<T extends FansAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
 @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.lay, "field 'lay'");
    target.lay = finder.castView(view, R.id.lay, "field 'lay'");
  }

  @Override
  public void unbind(T target) {
    target.head = null;
    target.userName = null;
    target.lay = null;
  }
}
