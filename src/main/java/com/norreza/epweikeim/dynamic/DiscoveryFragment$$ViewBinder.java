/*
 * Connects the seven view fields of a DiscoveryFragment to views found by id in the inflated
 * layout, and clears them again. ButterKnife.bind and ButterKnife.unbind, called from the
 * fragment's onCreateView and onDestroyView, reach bind and unbind here.
 */
package com.norreza.epweikeim.dynamic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time.
   * castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_layout, "field 'dynamic_layout'");
    target.dynamic_layout = finder.castView(view, R.id.dynamic_layout, "field 'dynamic_layout'");
    view = finder.findRequiredView(source, R.id.dynamic_tv, "field 'dynamic_tv'");
    target.dynamic_tv = finder.castView(view, R.id.dynamic_tv, "field 'dynamic_tv'");
    view = finder.findRequiredView(source, R.id.dynamic_v, "field 'dynamic_v'");
    // The underline fields are declared as plain View, so no cast is needed.
    target.dynamic_v = view;
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activity_layout'");
    target.activity_layout = finder.castView(view, R.id.activity_layout, "field 'activity_layout'");
    view = finder.findRequiredView(source, R.id.activity_tv, "field 'activity_tv'");
    target.activity_tv = finder.castView(view, R.id.activity_tv, "field 'activity_tv'");
    view = finder.findRequiredView(source, R.id.activity_v, "field 'activity_v'");
    target.activity_v = view;
    view = finder.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.viewpage, "field 'viewpage'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.dynamic_layout = null;
    target.dynamic_tv = null;
    target.dynamic_v = null;
    target.activity_layout = null;
    target.activity_tv = null;
    target.activity_v = null;
    target.viewpage = null;
  }
}
