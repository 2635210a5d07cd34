/*
 * Wires AddFastMsgActivity to its layout. bind finds the phrase field and the checkbox by id,
 * stores them in the activity, and gives the submit view a debounced listener that calls onClick.
 * unbind nulls both fields. Each lookup is required, so an id missing from the layout makes
 * binding fail.
 */
package com.norreza.epweikeim.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class AddFastMsgActivity$$ViewBinder<T extends AddFastMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_fast_msg, "field 'etFastMsg'");
    target.etFastMsg = finder.<EditText>castView(view, R.id.et_fast_msg, "field 'etFastMsg'");
    view = finder.findRequiredView(source, R.id.cb_add_use, "field 'cbAddUse'");
    target.cbAddUse = finder.<CheckBox>castView(view, R.id.cb_add_use, "field 'cbAddUse'");
    view = finder.findRequiredView(source, R.id.tv_add_fast_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etFastMsg = null;
    target.cbAddUse = null;
  }
}
