/*
 * Binds PushSettingActivity's two checkboxes to fields and gives each one the same debounced click
 * route to onClick. unbind clears the fields but leaves the listeners on the views.
 */
package com.norreza.epweikeim.setting;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class PushSettingActivity$$ViewBinder<T extends com.norreza.epweikeim.setting.PushSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.cb_hudong, "field 'mCbHudong' and method 'onClick'");
    target.mCbHudong = finder.castView(view, R.id.cb_hudong, "field 'mCbHudong'");
    // This click listener is separate from the check-change listeners the activity adds, so a tap
    // runs both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_char, "field 'cbChar' and method 'onClick'");
    target.cbChar = finder.castView(view, R.id.cb_char, "field 'cbChar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCbHudong = null;
    target.cbChar = null;
  }
}
