/*
 * Binds RegisterAgreementActivity's single value_tv field by id when bound and clears it on
 * unbind; binding fails if the layout lacks that view.
 */
package com.norreza.epweikeim.register;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class RegisterAgreementActivity$$ViewBinder<T extends RegisterAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.value_tv = finder.castView((View) finder.findRequiredView(source, R.id.value_tv, "field 'value_tv'"), R.id.value_tv, "field 'value_tv'");
  }

  @Override public void unbind(T target) {
    target.value_tv = null;
  }
}
