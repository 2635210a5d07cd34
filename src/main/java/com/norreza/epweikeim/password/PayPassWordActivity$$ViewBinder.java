/*
 * Binds the set-payment-password screen's views and click handlers onto PayPassWordActivity. It
 * finds each view by id, casts it into the matching field and sends both buttons' clicks to
 * onViewClicked, while unbind nulls the fields.
 */
package com.norreza.epweikeim.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class PayPassWordActivity$$ViewBinder<T extends PayPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    // The send-code button is both stored in a field and given a listener, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_sendVariCode, "field 'mBtnSendVariCode' and method 'onViewClicked'");
    target.mBtnSendVariCode = finder.castView(view, R.id.btn_sendVariCode, "field 'mBtnSendVariCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_verificationcode, "field 'editVerificationcode'");
    target.editVerificationcode = finder.castView(view, R.id.edit_verificationcode, "field 'editVerificationcode'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    // The submit button gets only a debounced listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay attached after unbind; only the field references are cleared.
    target.editPhone = null;
    target.mBtnSendVariCode = null;
    target.editVerificationcode = null;
    target.editPassword = null;
  }
}
