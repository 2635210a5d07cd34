/*
 * Binds PassWordSetting's two label TextViews and makes both password rows call the same
 * onViewClicked. It passes the tapped view so the activity can tell the rows apart by id, and
 * unbind clears only the labels.
 */
package com.norreza.epweikeim.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class PassWordSetting$$ViewBinder<T extends com.norreza.epweikeim.setting.PassWordSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.text_password_login, "field 'textPasswordLogin'");
    target.textPasswordLogin = finder.castView(view, R.id.text_password_login, "field 'textPasswordLogin'");
    view = finder.findRequiredView(source, R.id.text_password_pay, "field 'textPasswordPay'");
    target.textPasswordPay = finder.castView(view, R.id.text_password_pay, "field 'textPasswordPay'");
    // The row views get only a listener and no field, so unbind clears nothing for them.
    view = finder.findRequiredView(source, R.id.layout_password_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_password_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textPasswordLogin = null;
    target.textPasswordPay = null;
  }
}
