/*
 * Binds the seven views of the task card detail layout into the activity's fields and sends clicks
 * on the call and apply buttons to the activity's onClick. bind looks each view up by id in the
 * source, casts it to the field's type and assigns it. unbind clears the same seven fields, so
 * bind has to run before any of them is used.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class TaskCardDetailActivity$$ViewBinder<T extends TaskCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.taskcard_listview, "field 'taskcardListview'");
    target.taskcardListview = (WkListView) finder.castView(view, R.id.taskcard_listview, "field 'taskcardListview'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (WkRelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (WkSwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_bottom_lin, "field 'btnBottomLin'");
    target.btnBottomLin = (RelativeLayout) finder.castView(view, R.id.btn_bottom_lin, "field 'btnBottomLin'");
    // The description names both a field and a method because this one view fills mTvCallHe and
    // also gets the click listener below.
    view = finder.findRequiredView(source, R.id.btn_call_he, "field 'mTvCallHe' and method 'onClick'");
    target.mTvCallHe = (TextView) finder.castView(view, R.id.btn_call_he, "field 'mTvCallHe'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_buttons, "field 'layButtons'");
    target.layButtons = (LinearLayout) finder.castView(view, R.id.layout_buttons, "field 'layButtons'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = (TextView) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the references are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.taskcardListview = null;
    target.layout = null;
    target.refreshLayout = null;
    target.btnBottomLin = null;
    target.mTvCallHe = null;
    target.layButtons = null;
    target.btnApply = null;
  }
}
