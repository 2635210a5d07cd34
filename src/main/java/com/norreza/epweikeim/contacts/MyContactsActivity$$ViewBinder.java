/*
 * Finds the tab RadioGroup and the ViewPager in the activity's layout and assigns them to the
 * activity's fields. unbind nulls both. A missing id makes bind fail at once.
 */
package com.norreza.epweikeim.contacts;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class MyContactsActivity$$ViewBinder<T extends MyContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rgTab = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_tab, "field 'rgTab'"), R.id.rg_tab, "field 'rgTab'");
    target.pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.container_pager, "field 'pager'"), R.id.container_pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.rgTab = null;
    target.pager = null;
  }
}
