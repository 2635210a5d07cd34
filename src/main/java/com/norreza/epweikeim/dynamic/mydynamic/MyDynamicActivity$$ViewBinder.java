/*
 * Binds the activity's swipe-refresh layout, list and state layout fields to views found by id in
 * the given source, and clears the same fields on unbind. findRequiredView fails if an id is
 * absent, so the layout must contain all three.
 */
package com.norreza.epweikeim.dynamic.mydynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class MyDynamicActivity$$ViewBinder<T extends com.norreza.epweikeim.dynamic.mydynamic.MyDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiprefresh, "field 'swiprefresh'");
    target.swiprefresh = finder.castView(view, R.id.swiprefresh, "field 'swiprefresh'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  /**
   * Nulling the fields drops the target's references to the views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.swiprefresh = null;
    target.listview = null;
    target.stateLayout = null;
  }
}
