/*
 * Connects FeedBackActivity's layout to its fields. bind looks up each required view by id in
 * source, casts it to the field's declared type and stores it on the target. It then attaches
 * debounced click listeners to the root and submit views, and both forward to target.onClick.
 * unbind clears the four view fields and leaves the click listeners on the views.
 */
package com.norreza.epweikeim.setting.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_contents, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.edit_contents, "field 'mEditContent'");
    view = finder.findRequiredView(source, R.id.edit_contact, "field 'mEditContact'");
    target.mEditContact = finder.castView(view, R.id.edit_contact, "field 'mEditContact'");
    view = finder.findRequiredView(source, R.id.add_file, "field 'mAddFile'");
    target.mAddFile = finder.castView(view, R.id.add_file, "field 'mAddFile'");
    // The root view is both stored and made clickable, so a tap on the background reaches onClick.
    view = finder.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button gets no field, only a listener, but findRequiredView still fails if the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_sumbit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditContent = null;
    target.mEditContact = null;
    target.mAddFile = null;
    target.root = null;
  }
}
