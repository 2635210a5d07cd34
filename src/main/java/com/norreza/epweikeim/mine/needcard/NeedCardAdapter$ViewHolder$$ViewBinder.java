/*
 * Binds the view fields of a NeedCardAdapter.ViewHolder by looking up each view id in the given
 * source and casting it to the field's declared type, and clears those fields again. The holder's
 * constructor reaches bind through ButterKnife.bind(this, view), so the fields are usable as soon
 * as the holder exists. unbind sets the same sixteen fields back to null, so the holder no longer
 * points at the row's views.
 */
package com.norreza.epweikeim.mine.needcard;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

/**
 * The type bound ties T to the adapter's holder, so each assignment can write its package-private
 * fields directly from this package.
 */
public class NeedCardAdapter$ViewHolder$$ViewBinder<T extends NeedCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view. findRequiredView fails instead of returning null when an id is
   * missing, and the quoted field name goes into that error. A layout that lacks any of these ids
   * therefore stops binding at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.task_type_tv = finder.castView((View) finder.findRequiredView(source, R.id.task_type_tv, "field 'task_type_tv'"), R.id.task_type_tv, "field 'task_type_tv'");
    target.operator_layout = finder.castView((View) finder.findRequiredView(source, R.id.operator_layout, "field 'operator_layout'"), R.id.operator_layout, "field 'operator_layout'");
    target.operator_one_tv = finder.castView((View) finder.findRequiredView(source, R.id.operator_one_tv, "field 'operator_one_tv'"), R.id.operator_one_tv, "field 'operator_one_tv'");
    target.operator_line_tv = finder.castView((View) finder.findRequiredView(source, R.id.operator_line_tv, "field 'operator_line_tv'"), R.id.operator_line_tv, "field 'operator_line_tv'");
    target.operator_two_tv = finder.castView((View) finder.findRequiredView(source, R.id.operator_two_tv, "field 'operator_two_tv'"), R.id.operator_two_tv, "field 'operator_two_tv'");
    target.collect_iv = finder.castView((View) finder.findRequiredView(source, R.id.collect_iv, "field 'collect_iv'"), R.id.collect_iv, "field 'collect_iv'");
    target.time_tv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'"), R.id.time_tv, "field 'time_tv'");
    target.task_desc_tv = finder.castView((View) finder.findRequiredView(source, R.id.task_desc_tv, "field 'task_desc_tv'"), R.id.task_desc_tv, "field 'task_desc_tv'");
    // item_linGrid is cast to the custom ImageLinearLayout, so the row layout must declare this id
    // with that class or the cast fails.
    target.item_linGrid = finder.castView((View) finder.findRequiredView(source, R.id.item_linGrid, "field 'item_linGrid'"), R.id.item_linGrid, "field 'item_linGrid'");
    target.state_iv = finder.castView((View) finder.findRequiredView(source, R.id.state_iv, "field 'state_iv'"), R.id.state_iv, "field 'state_iv'");
    target.state_tv = finder.castView((View) finder.findRequiredView(source, R.id.state_tv, "field 'state_tv'"), R.id.state_tv, "field 'state_tv'");
    target.see_num_tv = finder.castView((View) finder.findRequiredView(source, R.id.see_num_tv, "field 'see_num_tv'"), R.id.see_num_tv, "field 'see_num_tv'");
    target.money_tv = finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'"), R.id.money_tv, "field 'money_tv'");
    target.agree_refuse_layout = finder.castView((View) finder.findRequiredView(source, R.id.agree_refuse_layout, "field 'agree_refuse_layout'"), R.id.agree_refuse_layout, "field 'agree_refuse_layout'");
    target.agree_tv = finder.castView((View) finder.findRequiredView(source, R.id.agree_tv, "field 'agree_tv'"), R.id.agree_tv, "field 'agree_tv'");
    target.refuse_tv = finder.castView((View) finder.findRequiredView(source, R.id.refuse_tv, "field 'refuse_tv'"), R.id.refuse_tv, "field 'refuse_tv'");
  }

  /**
   * Clears the fields in the same order that bind sets them; the holder has to be bound again
   * before getView can use it.
   */
  @Override public void unbind(T target) {
    target.task_type_tv = null;
    target.operator_layout = null;
    target.operator_one_tv = null;
    target.operator_line_tv = null;
    target.operator_two_tv = null;
    target.collect_iv = null;
    target.time_tv = null;
    target.task_desc_tv = null;
    target.item_linGrid = null;
    target.state_iv = null;
    target.state_tv = null;
    target.see_num_tv = null;
    target.money_tv = null;
    target.agree_refuse_layout = null;
    target.agree_tv = null;
    target.refuse_tv = null;
  }
}
