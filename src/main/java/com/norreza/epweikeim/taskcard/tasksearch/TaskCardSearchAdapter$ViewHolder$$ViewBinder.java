/*
 * Binds the views of one task-card search row to the row holder's fields. bind looks up seven
 * required views in source by id and casts each to the type of its field. unbind sets those seven
 * fields back to null.
 */
package com.norreza.epweikeim.taskcard.tasksearch;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class TaskCardSearchAdapter$ViewHolder$$ViewBinder <T extends com.norreza.epweikeim.taskcard.tasksearch.TaskCardSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all seven ids. The quoted strings
   * name the holder field when a view is absent or its cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_task_name, "field 'itemTaskName'");
    target.itemTaskName = finder.castView(view, R.id.item_task_name, "field 'itemTaskName'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
    target.address_layout = finder.castView(view, R.id.address_layout, "field 'address_layout'");
    view = finder.findRequiredView(source, R.id.item_task_addr, "field 'item_task_addr'");
    target.item_task_addr = finder.castView(view, R.id.item_task_addr, "field 'item_task_addr'");
    view = finder.findRequiredView(source, R.id.item_task_jonexp, "field 'item_task_jonexp'");
    target.item_task_jonexp = finder.castView(view, R.id.item_task_jonexp, "field 'item_task_jonexp'");
    view = finder.findRequiredView(source, R.id.item_task_jointimes, "field 'item_task_jointimes'");
    target.item_task_jointimes = finder.castView(view, R.id.item_task_jointimes, "field 'item_task_jointimes'");
    view = finder.findRequiredView(source, R.id.item_task_type_flowlayout, "field 'item_task_type_flowlayout'");
    target.item_task_type_flowlayout = finder.castView(view, R.id.item_task_type_flowlayout, "field 'item_task_type_flowlayout'");
  }

  /**
   * Nulls all seven fields so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemHead = null;
    target.itemTaskName = null;
    target.address_layout = null;
    target.item_task_addr = null;
    target.item_task_jonexp = null;
    target.item_task_jointimes = null;
    target.item_task_type_flowlayout = null;
  }
}
