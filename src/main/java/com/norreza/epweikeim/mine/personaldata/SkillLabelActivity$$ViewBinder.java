/*
 * Connects an activity's four view fields to views found by id in a source, and clears them again.
 * bind must run before those fields are read, and after unbind they are null, so nothing may use
 * them after that.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class SkillLabelActivity$$ViewBinder<T extends com.norreza.epweikeim.mine.personaldata.SkillLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each field goes through a required lookup and then a cast, and the quoted text names that
    // field for the lookup's failure message.
    View view;
    view = finder.findRequiredView(source, R.id.wek_layout, "field 'wek_layout'");
    target.wek_layout = finder.castView(view, R.id.wek_layout, "field 'wek_layout'");
    view = finder.findRequiredView(source, R.id.label_tv, "field 'label_tv'");
    target.label_tv = finder.castView(view, R.id.label_tv, "field 'label_tv'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  @Override
  public void unbind(T target) {
    target.wek_layout = null;
    target.label_tv = null;
    target.listview = null;
    target.gridview = null;
  }
}
