/*
 * Binds the password screen's five views from the layout into the activity's fields and sends taps
 * on the submit and send-code buttons to the activity's single onClick. Every lookup is required,
 * so bind has to run after the layout holding all five ids is in place. unbind clears the same
 * five references after the screen is gone.
 */
package com.norreza.epweikeim.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class SetPassWordActivity$$ViewBinder<T extends com.norreza.epweikeim.password.SetPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The send-code button is looked up once and used twice: cast into the field and given the
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // DebouncingOnClickListener drops a second tap that arrives right after the first, so onClick
    // is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditVerificationcode = finder.castView(finder.findRequiredView(source, R.id.edit_verificationcode, "field 'mEditVerificationcode'"), R.id.edit_verificationcode, "field 'mEditVerificationcode'");
    target.mEditPhone = finder.castView(finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'"), R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.btn_sendVariCode, "field 'mBtnSendVariCode' and method 'onClick'");
    target.mBtnSendVariCode = finder.castView(view, R.id.btn_sendVariCode, "field 'mBtnSendVariCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditPassword = finder.castView(finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'"), R.id.edit_password, "field 'mEditPassword'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.mBtnSubmit = null;
    target.mEditVerificationcode = null;
    target.mEditPhone = null;
    target.mBtnSendVariCode = null;
    target.mEditPassword = null;
  }
}
