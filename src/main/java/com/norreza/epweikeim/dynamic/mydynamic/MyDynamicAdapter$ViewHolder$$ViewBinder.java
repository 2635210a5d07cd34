/*
 * Looks up each of a list row's eight views by id inside the given source and casts it into the
 * matching ViewHolder field, then nulls all eight on unbind. findRequiredView fails when an id is
 * missing from the inflated row, so the row layout must define every one. castView returns the
 * view as the field's declared type, so binding fails if, for example, the view at tv_thumbs_nums
 * is not a CheckBox.
 */
package com.norreza.epweikeim.dynamic.mydynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class MyDynamicAdapter$ViewHolder$$ViewBinder<T extends com.norreza.epweikeim.dynamic.mydynamic.MyDynamicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_header, "field 'imageHeader'");
    target.imageHeader = finder.castView(view, R.id.image_header, "field 'imageHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // The field is named tvCpPos while the id is tv_cmp_pos; the message string names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.tv_cmp_pos, "field 'tvCpPos'");
    target.tvCpPos = finder.castView(view, R.id.tv_cmp_pos, "field 'tvCpPos'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_detail, "field 'tvDynamicDetail'");
    target.tvDynamicDetail = finder.castView(view, R.id.tv_dynamic_detail, "field 'tvDynamicDetail'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.tv_release_time, "field 'tvReleaseTime'");
    target.tvReleaseTime = finder.castView(view, R.id.tv_release_time, "field 'tvReleaseTime'");
    view = finder.findRequiredView(source, R.id.tv_thumbs_nums, "field 'tvThumbsNums'");
    target.tvThumbsNums = finder.castView(view, R.id.tv_thumbs_nums, "field 'tvThumbsNums'");
  }

  /**
   * Clearing the fields releases the holder's references to the row views.
   */
  @Override
  public void unbind(T target) {
    target.imageHeader = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvCpPos = null;
    target.tvDynamicDetail = null;
    target.imageLayout = null;
    target.tvReleaseTime = null;
    target.tvThumbsNums = null;
  }
}
