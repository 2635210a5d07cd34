/*
 * Attaches AddPicAdapter.ViewHolder's two ImageView fields to views found by id in the row, and
 * sets them back to null on unbind. This lets the holder drop its view references.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class AddPicAdapter$ViewHolder$$ViewBinder<T extends AddPicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, if the row has no such id. castView then casts
    // the found view to the field's ImageView type.
    target.img = finder.castView((View)finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.delImg = finder.castView((View)finder.findRequiredView(source, R.id.del_img, "field 'delImg'"), R.id.del_img, "field 'delImg'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.delImg = null;
  }
}
