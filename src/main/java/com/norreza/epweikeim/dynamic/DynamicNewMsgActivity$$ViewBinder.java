/*
 * Binds the activity's list and layout fields to the views with the matching resource ids in the
 * given source, and clears both fields on unbind so the activity stops holding those views.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;

public class DynamicNewMsgActivity$$ViewBinder<T extends DynamicNewMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without R.id.list stops here instead of leaving list null.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (WkListView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (WkRelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.layout = null;
  }
}
