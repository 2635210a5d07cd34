/*
 * Connects RewardSuccessActivity to its layout. bind looks up the two amount TextViews by id and
 * casts them into the activity's fields, then routes taps on the submit button to onViewClicked
 * through a debouncing listener. unbind nulls the two fields again.
 */
package com.norreza.epweikeim.reward;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class RewardSuccessActivity$$ViewBinder<T extends com.norreza.epweikeim.reward.RewardSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_pay_accpunt, "field 'tvPayAccpunt'");
    target.tvPayAccpunt = finder.castView(view, R.id.tv_pay_accpunt, "field 'tvPayAccpunt'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvAmount = null;
    target.tvPayAccpunt = null;
  }
}
