/*
 * Finds value_tv in WalletDisclaimerActivity's layout and stores it on the target. unbind clears
 * that reference, and no click handlers are attached.
 */
package com.norreza.epweikeim.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class WalletDisclaimerActivity$$ViewBinder<T extends WalletDisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.value_tv, "field 'value_tv'");
    target.value_tv = finder.castView(view, R.id.value_tv, "field 'value_tv'");
  }

  @Override public void unbind(T target) {
    target.value_tv = null;
  }
}
