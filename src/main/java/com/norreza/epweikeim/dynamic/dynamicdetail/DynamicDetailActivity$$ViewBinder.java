/*
 * Finds each required view of the dynamic detail screen, casts it and stores it in the activity's
 * package-visible fields. It also gives the like, reward and comment views debounced click
 * listeners that forward to onViewClicked. unbind clears the stored fields so the activity stops
 * holding its views.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

/**
 * The type bound lets the binder assign DynamicDetailActivity's fields directly, and it works for
 * subclasses as well.
 */
public class DynamicDetailActivity$$ViewBinder<T extends com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each setOnClickListener call applies to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.dynamic_listview, "field 'dynamicListview'");
    target.dynamicListview = finder.castView(view, R.id.dynamic_listview, "field 'dynamicListview'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    // The description names both the field and the method, so a missing btn_zan view is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.btn_zan, "field 'btnZan' and method 'onViewClicked'");
    target.btnZan = finder.castView(view, R.id.btn_zan, "field 'btnZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_shang, "field 'btnShang' and method 'onViewClicked'");
    target.btnShang = finder.castView(view, R.id.btn_shang, "field 'btnShang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bottom_lin, "field 'btnBottomLin'");
    target.btnBottomLin = finder.castView(view, R.id.btn_bottom_lin, "field 'btnBottomLin'");
    view = finder.findRequiredView(source, R.id.layout_buttons, "field 'btnsContainer'");
    target.btnsContainer = finder.castView(view, R.id.layout_buttons, "field 'btnsContainer'");
    // The comment button gets only a click handler and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the stored fields are nulled. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.dynamicListview = null;
    target.layout = null;
    target.btnZan = null;
    target.btnShang = null;
    target.btnBottomLin = null;
    target.btnsContainer = null;
  }
}
