/*
 * Binds SettingActivity's three TextViews and routes taps on eight views through debouncing
 * listeners to the single onClick, passing the tapped view. The eight views are the password,
 * version-check, push-setting, feedback, about, help-center and cache-clear rows plus the logout
 * button. unbind nulls only the three TextViews.
 */
package com.norreza.epweikeim.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class SettingActivity$$ViewBinder<T extends com.norreza.epweikeim.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is absent, so the layout must hold all eleven ids.
    // The quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.text_versionname, "field 'mTextVersionname'");
    target.mTextVersionname = finder.castView(view, R.id.text_versionname, "field 'mTextVersionname'");
    view = finder.findRequiredView(source, R.id.text_password, "field 'mTextPassword'");
    target.mTextPassword = finder.castView(view, R.id.text_password, "field 'mTextPassword'");
    view = finder.findRequiredView(source, R.id.tv_ver_name, "field 'mTextVerName'");
    target.mTextVerName = finder.castView(view, R.id.tv_ver_name, "field 'mTextVerName'");
    view = finder.findRequiredView(source, R.id.layout_password, "method 'onClick'");
    // Every listener forwards p0, the tapped view, because onClick switches on its id to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_check_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pushsetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feadback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_aboutapp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_helpcenter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cache-clear row is wired last here but sits fourth in the activity's @OnClick list. The
    // order does not matter because dispatch goes by id.
    view = finder.findRequiredView(source, R.id.layout_cache_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views after unbind, while the click listeners
    // stay attached to their views.
    target.mTextVersionname = null;
    target.mTextPassword = null;
    target.mTextVerName = null;
  }
}
