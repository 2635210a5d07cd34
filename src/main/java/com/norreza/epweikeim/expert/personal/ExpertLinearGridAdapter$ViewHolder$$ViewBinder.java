/*
 * Binds ExpertLinearGridAdapter.ViewHolder through ButterKnife. bind looks up R.id.item_txt under
 * source with findRequiredView, which fails if the view is absent, casts it to TextView and stores
 * it in itemTxt. unbind clears the field.
 */
package com.norreza.epweikeim.expert.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class ExpertLinearGridAdapter$ViewHolder$$ViewBinder<T extends ExpertLinearGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_txt, "field 'itemTxt'");
    target.itemTxt = (TextView) finder.castView(view, R.id.item_txt, "field 'itemTxt'");
  }

  @Override
  public void unbind(T target) {
    target.itemTxt = null;
  }
}
