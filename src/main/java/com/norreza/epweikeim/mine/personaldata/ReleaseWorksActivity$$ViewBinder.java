/*
 * Binds the release-works screen's views for ButterKnife. bind looks up the four required views in
 * the source and stores them into the target's fields, then hooks the release button to the
 * target's onViewClicked; unbind clears the same four fields.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class ReleaseWorksActivity$$ViewBinder<T extends ReleaseWorksActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing any of these views stops binding here.
    target.editWorksLink = finder.castView((View) finder.findRequiredView(source, R.id.edit_works_link, "field 'editWorksLink'"), R.id.edit_works_link, "field 'editWorksLink'");
    target.editDesc = finder.castView((View) finder.findRequiredView(source, R.id.edit_desc, "field 'editDesc'"), R.id.edit_desc, "field 'editDesc'");
    target.addFile = finder.castView((View) finder.findRequiredView(source, R.id.add_file, "field 'addFile'"), R.id.add_file, "field 'addFile'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_relese_task, "field 'btnReleseTask' and method 'onViewClicked'");
    target.btnReleseTask = finder.castView(view, R.id.btn_relese_task, "field 'btnReleseTask'");
    // A DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // starts only one release.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set, so the target stops holding its views.
   */
  @Override
  public void unbind(T target) {
    target.editWorksLink = null;
    target.editDesc = null;
    target.addFile = null;
    target.btnReleseTask = null;
  }
}
