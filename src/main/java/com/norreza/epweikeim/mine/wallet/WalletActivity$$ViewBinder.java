/*
 * Wires WalletActivity to its layout: it looks up money_tv and stores it on the target, then
 * attaches one listener to each of the recharge_layout, recharge_layouts and reflect_layout views
 * that forwards the click to target.onClick. bind must run after the layout is set so the views
 * exist.
 */
package com.norreza.epweikeim.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the layout; the quoted text names
    // the member in that error.
    view = finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, R.id.recharge_layout, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself, so a
    // fast double tap does not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_layouts, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.reflect_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the field reference is cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.money_tv = null;
  }
}
