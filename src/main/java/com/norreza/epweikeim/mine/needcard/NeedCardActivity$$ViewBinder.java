/*
 * Binds the activity's three view fields. bind looks up each id in source, casts the view to its
 * widget type and assigns it to the target's package-private field. unbind sets the same fields
 * back to null.
 */
package com.norreza.epweikeim.mine.needcard;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class NeedCardActivity$$ViewBinder<T extends NeedCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text names the field in the error ButterKnife reports when the id is
    // missing or the view has another type.
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = (WkRelativeLayout) finder.castView(view, R.id.layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (WkSwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.taskcard_listview, "field 'mTaskcardListview'");
    target.mTaskcardListview = (WkListView) finder.castView(view, R.id.taskcard_listview, "field 'mTaskcardListview'");
  }

  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.refresh_layout = null;
    target.mTaskcardListview = null;
  }
}
