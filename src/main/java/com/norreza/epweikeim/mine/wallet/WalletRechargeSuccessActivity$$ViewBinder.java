/*
 * Binds the finish button of WalletRechargeSuccessActivity: its debounced click listener forwards
 * to target.onClick. The activity has no bound view fields, so unbind has nothing to clear.
 */
package com.norreza.epweikeim.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class WalletRechargeSuccessActivity$$ViewBinder<T extends com.norreza.epweikeim.mine.wallet.WalletRechargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with an error naming onClick if the layout has no btn_finish.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
