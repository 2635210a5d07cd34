/*
 * Binds the pay-password recovery screen's views and click handlers onto GetBackPayPwdActivity.
 * bind looks up each view by id, casts it into the target's field and attaches click listeners,
 * while unbind clears those fields again.
 */
package com.norreza.epweikeim.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class GetBackPayPwdActivity$$ViewBinder<T extends GetBackPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a layout
    // change without a matching id breaks binding at startup.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.btn_sendVariCode, "field 'mBtnSendVariCode' and method 'onViewClicked'");
    target.mBtnSendVariCode = finder.castView(view, R.id.btn_sendVariCode, "field 'mBtnSendVariCode'");
    // Both buttons route to the same target method, and the activity tells them apart by view id;
    // the debouncing listener drops repeated taps that arrive in quick succession.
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
    view = finder.findRequiredView(source, R.id.edit_password_2, "field 'editPassword2'");
    target.editPassword2 = finder.castView(view, R.id.edit_password_2, "field 'editPassword2'");
    // The submit button is only looked up to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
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
    // Only the field references are nulled, and the click listeners set in bind stay on the views.
    target.editPhone = null;
    target.mBtnSendVariCode = null;
    target.editVerificationcode = null;
    target.editPassword = null;
    target.editPassword2 = null;
  }
}
