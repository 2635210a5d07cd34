/*
 * Binds the activity's views by resource ID and wires their clicks, under ButterKnife's
 * generated-binder contract. bind looks up each view in the source, casts it to the target field's
 * type and stores it. Four views (other_layout, btn_add, start_time_layout, end_time_layout) send
 * their clicks to the target's single onClick. unbind clears the stored fields again.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class PersonalDetailExperienceActivity$$ViewBinder<T extends PersonalDetailExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the source, and the quoted text names the
    // field in that error. A layout missing any of these views therefore fails at bind time rather
    // than later with a null field.
    view = finder.findRequiredView(source, R.id.key1_tv, "field 'key1_tv'");
    target.key1_tv = finder.castView(view, R.id.key1_tv, "field 'key1_tv'");
    view = finder.findRequiredView(source, R.id.value1_edit, "field 'value1_edit'");
    target.value1_edit = finder.castView(view, R.id.value1_edit, "field 'value1_edit'");
    view = finder.findRequiredView(source, R.id.value1_hint_tv, "field 'value1_hint_tv'");
    target.value1_hint_tv = finder.castView(view, R.id.value1_hint_tv, "field 'value1_hint_tv'");
    view = finder.findRequiredView(source, R.id.key2_tv, "field 'key2_tv'");
    target.key2_tv = finder.castView(view, R.id.key2_tv, "field 'key2_tv'");
    view = finder.findRequiredView(source, R.id.value2_edit, "field 'value2_edit'");
    target.value2_edit = finder.castView(view, R.id.value2_edit, "field 'value2_edit'");
    view = finder.findRequiredView(source, R.id.value2_hint_tv, "field 'value2_hint_tv'");
    target.value2_hint_tv = finder.castView(view, R.id.value2_hint_tv, "field 'value2_hint_tv'");
    // This view is both a field and a click source, so one lookup feeds the cast below and the
    // listener after it.
    view = finder.findRequiredView(source, R.id.other_layout, "field 'other_layout' and method 'onClick'");
    target.other_layout = finder.castView(view, R.id.other_layout, "field 'other_layout'");
    // DebouncingOnClickListener passes one click to doClick and ignores further clicks until its
    // reset runs on the main thread. A quick double tap therefore runs onClick once, which for
    // btn_add means one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_value_tv, "field 'other_value_tv'");
    target.other_value_tv = finder.castView(view, R.id.other_value_tv, "field 'other_value_tv'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'start_time_tv'");
    target.start_time_tv = finder.castView(view, R.id.start_time_tv, "field 'start_time_tv'");
    view = finder.findRequiredView(source, R.id.end_time_tv, "field 'end_time_tv'");
    target.end_time_tv = finder.castView(view, R.id.end_time_tv, "field 'end_time_tv'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two time layouts only handle clicks and have no field, so unbind below has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.start_time_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.key1_tv = null;
    target.value1_edit = null;
    target.value1_hint_tv = null;
    target.key2_tv = null;
    target.value2_edit = null;
    target.value2_hint_tv = null;
    target.other_layout = null;
    target.other_value_tv = null;
    target.start_time_tv = null;
    target.end_time_tv = null;
    target.btn_add = null;
  }
}
