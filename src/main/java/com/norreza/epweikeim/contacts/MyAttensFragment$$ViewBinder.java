/*
 * Binds the views of the attention list fragment from its inflated layout into the fragment's
 * fields, and clears them again on unbind. bind looks up each required id, casts it and assigns it
 * to a field. The invite image also gets a click listener that forwards to onViewClicked. In
 * ButterKnife, a missing id makes bind fail at once rather than leaving a null field. unbind nulls
 * the same five fields, so the fragment keeps no views from a destroyed layout.
 */
package com.norreza.epweikeim.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class MyAttensFragment$$ViewBinder<T extends MyAttensFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.listview = (WkListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.swipRefresh = (WkSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swip_refresh, "field 'swipRefresh'"), R.id.swip_refresh, "field 'swipRefresh'");
    target.layoutState = (WkRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'"), R.id.layout_state, "field 'layoutState'");
    // One lookup serves both the field and the click listener. DebouncingOnClickListener drops
    // rapid repeat taps.
    view = (View) finder.findRequiredView(source, R.id.onekey_invite, "field 'onekeyInvite' and method 'onViewClicked'");
    target.onekeyInvite = (ImageView) finder.castView(view, R.id.onekey_invite, "field 'onekeyInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.bottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom, "field 'bottom'"), R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields that bind sets. The fragment's cached layout is not touched here.
    target.listview = null;
    target.swipRefresh = null;
    target.layoutState = null;
    target.onekeyInvite = null;
    target.bottom = null;
  }
}
