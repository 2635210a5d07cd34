/*
 * Binds the six view fields of a DynamicFragment to views looked up by id in the given source, and
 * sets them back to null on unbind.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiprefresh, "field 'swiprefresh'");
    target.swiprefresh = finder.castView(view, R.id.swiprefresh, "field 'swiprefresh'");
    view = finder.findRequiredView(source, R.id.dynamic_listview, "field 'dynamicListview'");
    target.dynamicListview = finder.castView(view, R.id.dynamic_listview, "field 'dynamicListview'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.all_tv, "field 'all_tv'");
    target.all_tv = finder.castView(view, R.id.all_tv, "field 'all_tv'");
    view = finder.findRequiredView(source, R.id.focus_tv, "field 'focus_tv'");
    target.focus_tv = finder.castView(view, R.id.focus_tv, "field 'focus_tv'");
  }

  @Override
  public void unbind(T target) {
    target.swiprefresh = null;
    target.dynamicListview = null;
    target.layoutState = null;
    target.title = null;
    target.all_tv = null;
    target.focus_tv = null;
  }
}
