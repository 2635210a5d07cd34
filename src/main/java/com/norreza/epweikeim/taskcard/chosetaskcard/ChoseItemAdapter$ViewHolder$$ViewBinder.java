/*
 * Connects each view in a task-card row layout to the matching field of a
 * ChoseItemAdapter.ViewHolder, and later clears those fields. bind looks up every required view by
 * resource id inside the given source and casts it where the field's type is narrower than View.
 * unbind sets the same seven fields back to null so the holder no longer refers to the row's
 * views.
 */
package com.norreza.epweikeim.taskcard.chosetaskcard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class ChoseItemAdapter$ViewHolder$$ViewBinder<T extends ChoseItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field in that error, so a layout without any of these ids fails here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // btn_collect and root are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.btn_collect, "field 'btn_collect'");
    target.btn_collect = view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.cb_collect_state, "field 'cbCollectState'");
    target.cbCollectState = finder.castView(view, R.id.cb_collect_state, "field 'cbCollectState'");
    view = finder.findRequiredView(source, R.id.item_task_all_desc, "field 'itemTaskAllDesc'");
    target.itemTaskAllDesc = finder.castView(view, R.id.item_task_all_desc, "field 'itemTaskAllDesc'");
    view = finder.findRequiredView(source, R.id.item_task_all_linGrid, "field 'itemTaskAllLinGrid'");
    target.itemTaskAllLinGrid = finder.castView(view, R.id.item_task_all_linGrid, "field 'itemTaskAllLinGrid'");
  }

  /**
   * Clears exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btn_collect = null;
    target.root = null;
    target.tvTime = null;
    target.cbCollectState = null;
    target.itemTaskAllDesc = null;
    target.itemTaskAllLinGrid = null;
  }
}
