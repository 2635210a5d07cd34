/*
 * Fills and clears the two text-view fields of a skill-label row holder; bind must run before
 * those fields are read, and unbind drops the view references afterwards.
 */
package com.norreza.epweikeim.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class SkillLabelListviewAdapter$ViewHolder$$ViewBinder<T extends SkillLabelListviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the given field description if the id is absent from the row
    // layout.
    target.content_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'content_tv'"), R.id.content_tv, "field 'content_tv'");
    target.sel_num_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sel_num_tv, "field 'sel_num_tv'"), R.id.sel_num_tv, "field 'sel_num_tv'");
  }

  @Override
  public void unbind(T target) {
    target.content_tv = null;
    target.sel_num_tv = null;
  }
}
