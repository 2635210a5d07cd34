/*
 * Binds RegisterActivity's views by id. It finds each required view, casts it into the matching
 * field, and routes clicks on five ids through DebouncingOnClickListener to the single
 * onViewClicked method. The description strings passed to each lookup name the field or method the
 * view serves. unbind nulls the five field references but leaves the click listeners attached.
 */
package com.norreza.epweikeim.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.userPhone = finder.castView((View) finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'"), R.id.user_phone, "field 'userPhone'");
    target.editVerificationcode = finder.castView((View) finder.findRequiredView(source, R.id.edit_verificationcode, "field 'editVerificationcode'"), R.id.edit_verificationcode, "field 'editVerificationcode'");
    // One lookup serves two purposes: the view is stored in btnVerificationcode and also gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_verificationcode, "field 'btnVerificationcode' and method 'onViewClicked'");
    target.btnVerificationcode = finder.castView(view, R.id.btn_verificationcode, "field 'btnVerificationcode'");
    // The debouncing listener drops rapid repeat clicks. Every listener here calls the same
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPassword = finder.castView((View) finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'"), R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.btn_no_login, "field 'btnNoLogin' and method 'onViewClicked'");
    target.btnNoLogin = finder.castView(view, R.id.btn_no_login, "field 'btnNoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_submit, nav_back and text_user_agreements get a click listener only, with no field to
    // store them in.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_agreements, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the five view fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.userPhone = null;
    target.editVerificationcode = null;
    target.btnVerificationcode = null;
    target.editPassword = null;
    target.btnNoLogin = null;
  }
}
