/*
 * Connects a MainFragment to its inflated layout. bind looks up six required views by id and casts
 * each into the matching fragment field. It also routes clicks on btn_add through a debouncing
 * listener to the fragment's onClick, and unbind later clears those fields.
 */
package com.norreza.epweikeim.expert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted text names the target field or method in
    // the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.choose_grid, "field 'chooseGrid'");
    target.chooseGrid = finder.castView(view, R.id.choose_grid, "field 'chooseGrid'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.choose_hint, "field 'chooseHint'");
    target.chooseHint = finder.castView(view, R.id.choose_hint, "field 'chooseHint'");
    view = finder.findRequiredView(source, R.id.title_show_msg, "field 'mTitleShowMsg'");
    target.mTitleShowMsg = finder.castView(view, R.id.title_show_msg, "field 'mTitleShowMsg'");
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are nulled; the click listener set on btn_add stays attached to that
    // view.
    target.listview = null;
    target.chooseGrid = null;
    target.refreshLayout = null;
    target.layout = null;
    target.chooseHint = null;
    target.mTitleShowMsg = null;
  }
}
