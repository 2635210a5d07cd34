/*
 * Binds the two TextView fields of an ExpertChooseAdater.ViewHolder by resource id, failing if
 * either view is missing from the row; unbind sets both back to null.
 */
package com.norreza.epweikeim.expert;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class ExpertChooseAdater$ViewHolder$$ViewBinder<T extends ExpertChooseAdater.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_txt, "field 'itemTxt'");
    target.itemTxt = finder.castView(view, R.id.item_txt, "field 'itemTxt'");
    view = finder.findRequiredView(source, R.id.inditor, "field 'itemInditor'");
    target.itemInditor = finder.castView(view, R.id.inditor, "field 'itemInditor'");
  }

  @Override public void unbind(T target) {
    target.itemTxt = null;
    target.itemInditor = null;
  }
}
