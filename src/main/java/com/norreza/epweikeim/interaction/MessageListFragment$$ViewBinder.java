/*
 * Binds three views of the fragment's inflated layout to its fields by resource id and clears them
 * again. Every id is required, so a layout without one of them fails in bind rather than leaving a
 * null field.
 */
package com.norreza.epweikeim.interaction;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks each id up in source and casts it to the field's type; the string names the field in the
   * error raised when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSwiperefresh = (WkRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'mSwiperefresh'"), R.id.layout, "field 'mSwiperefresh'");
    target.mList = (WkListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mList'"), R.id.listview, "field 'mList'");
    target.mRefreshLayout = (WkSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to views once ButterKnife.unbind
   * runs from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mSwiperefresh = null;
    target.mList = null;
    target.mRefreshLayout = null;
  }
}
