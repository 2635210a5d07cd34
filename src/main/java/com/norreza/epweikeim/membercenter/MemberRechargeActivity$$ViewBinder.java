/*
 * Connects MemberRechargeActivity to its layout. bind looks up the list and state views by id and
 * stores them in the activity's fields, then gives the pay button a debounced click listener that
 * calls onViewClicked. unbind clears the two view fields so the activity no longer holds them.
 */
package com.norreza.epweikeim.membercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;

public class MemberRechargeActivity$$ViewBinder<T extends MemberRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain listview,
    // state_layout and btn_pay for binding to succeed.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<WkListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.<WkRelativeLayout>castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.stateLayout = null;
  }
}
