/*
 * Finds value_tv in the given source, casts it to the field's TextView type and stores it on the
 * activity. unbind nulls it, so bind must run before the field is used.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class EscrowAgreementActivity$$ViewBinder<T extends EscrowAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.value_tv, "field 'value_tv'");
    target.value_tv = finder.castView(view, R.id.value_tv, "field 'value_tv'");
  }

  @Override public void unbind(T target) {
    target.value_tv = null;
  }
}
