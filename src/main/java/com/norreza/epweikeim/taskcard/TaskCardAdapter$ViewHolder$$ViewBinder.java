/*
 * Binds the eleven view fields of TaskCardAdapter.ViewHolder to the views with matching ids inside
 * one inflated task card row, and clears them again. ButterKnife.bind in the ViewHolder
 * constructor reaches this class for the lookup. unbind only drops the references and leaves the
 * views themselves untouched.
 */
package com.norreza.epweikeim.taskcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class TaskCardAdapter$ViewHolder$$ViewBinder<T extends TaskCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind. Each field uses the same two steps:
   * findRequiredView looks up the id, then castView converts it to the field's type. The quoted
   * field description names the field in the error raised when the id is absent or the view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup, so each pair of lines must stay together: the
    // cast always takes the view found just above it.
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = (ImageView) finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_task_name, "field 'itemTaskName'");
    target.itemTaskName = (TextView) finder.castView(view, R.id.item_task_name, "field 'itemTaskName'");
    view = finder.findRequiredView(source, R.id.item_task_type, "field 'itemTaskType'");
    target.itemTaskType = (TextView) finder.castView(view, R.id.item_task_type, "field 'itemTaskType'");
    view = finder.findRequiredView(source, R.id.item_contact_he, "field 'itemContactHe'");
    target.itemContactHe = (TextView) finder.castView(view, R.id.item_contact_he, "field 'itemContactHe'");
    view = finder.findRequiredView(source, R.id.lin_btn_homepage, "field 'linBtnHomepage'");
    target.linBtnHomepage = (RelativeLayout) finder.castView(view, R.id.lin_btn_homepage, "field 'linBtnHomepage'");
    // The image grid is the app's own ImageLinearLayout, so the layout must declare item_linGrid
    // with that class or castView fails.
    view = finder.findRequiredView(source, R.id.item_linGrid, "field 'itemLinGrid'");
    target.itemLinGrid = (ImageLinearLayout) finder.castView(view, R.id.item_linGrid, "field 'itemLinGrid'");
    view = finder.findRequiredView(source, R.id.item_task_desc, "field 'itemTaskDesc'");
    target.itemTaskDesc = (TextView) finder.castView(view, R.id.item_task_desc, "field 'itemTaskDesc'");
    view = finder.findRequiredView(source, R.id.item_see_num, "field 'itemSeeNum'");
    target.itemSeeNum = (TextView) finder.castView(view, R.id.item_see_num, "field 'itemSeeNum'");
    view = finder.findRequiredView(source, R.id.item_liuyan_num, "field 'itemLiuyanNum'");
    target.itemLiuyanNum = (TextView) finder.castView(view, R.id.item_liuyan_num, "field 'itemLiuyanNum'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = (TextView) finder.castView(view, R.id.item_time, "field 'itemTime'");
    // The id item_thumbs feeds the field itemThumbsNum, and the description string follows the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.item_thumbs, "field 'itemThumbsNum'");
    target.itemThumbsNum = (TextView) finder.castView(view, R.id.item_thumbs, "field 'itemThumbsNum'");
  }

  /**
   * Sets every bound field to null so the holder keeps no reference to the row's views. After this
   * the holder must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.itemHead = null;
    target.itemTaskName = null;
    target.itemTaskType = null;
    target.itemContactHe = null;
    target.linBtnHomepage = null;
    target.itemLinGrid = null;
    target.itemTaskDesc = null;
    target.itemSeeNum = null;
    target.itemLiuyanNum = null;
    target.itemTime = null;
    target.itemThumbsNum = null;
  }
}
