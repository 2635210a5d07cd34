/*
 * Binds the login screen's views to fields of a LoginForPassWordActivity and routes their clicks
 * to its onClick, using ButterKnife's Finder to look up each view by id in source. bind must run
 * after the layout is set so the views exist, and unbind clears the fields afterward. Nine views
 * are stored on the target. Three more (back, skip login, user agreements) only get click
 * listeners.
 */
package com.norreza.epweikeim.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class LoginForPassWordActivity$$ViewBinder<T extends com.norreza.epweikeim.login.LoginForPassWordActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description if the id is absent, so every id
   * here must exist in the layout. castView then narrows the found View to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_forgotpassword, "field 'mTextForgotpassword' and method 'onClick'");
    target.mTextForgotpassword = finder.castView(view, R.id.text_forgotpassword, "field 'mTextForgotpassword'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap reaches onClick once. Every listener here calls the same onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layDosome is declared as a plain View, so the found view is stored without a cast.
    target.layDosome = finder.findRequiredView(source, R.id.lay_dosome, "field 'layDosome'");
    view = finder.findRequiredView(source, R.id.text_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.text_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditUsername = finder.castView(finder.findRequiredView(source, R.id.edit_username, "field 'mEditUsername'"), R.id.edit_username, "field 'mEditUsername'");
    target.mEditPassword = finder.castView(finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'"), R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextLoginType = finder.castView(finder.findRequiredView(source, R.id.text_login_type, "field 'mTextLoginType'"), R.id.text_login_type, "field 'mTextLoginType'");
    view = finder.findRequiredView(source, R.id.btn_login_type, "field 'mBtnLoginType' and method 'onClick'");
    target.mBtnLoginType = finder.castView(view, R.id.btn_login_type, "field 'mBtnLoginType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sendVariCode, "field 'mBtn_sendVariCode' and method 'onClick'");
    target.mBtn_sendVariCode = finder.castView(view, R.id.btn_sendVariCode, "field 'mBtn_sendVariCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are looked up only to attach a click listener. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.nav_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_no_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_agreements, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.mTextForgotpassword = null;
    target.layDosome = null;
    target.mTvRegister = null;
    target.mEditUsername = null;
    target.mEditPassword = null;
    target.mBtnLogin = null;
    target.mTextLoginType = null;
    target.mBtnLoginType = null;
    target.mBtn_sendVariCode = null;
  }
}
