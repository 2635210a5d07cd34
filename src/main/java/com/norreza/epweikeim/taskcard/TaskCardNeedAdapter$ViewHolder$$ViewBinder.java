/*
 * Binds and releases the views held by one TaskCardNeedAdapter row holder. bind looks up sixteen
 * ids under the source view through the ButterKnife finder, casts each to the declared type of its
 * holder field, and stores it in that field. unbind sets the same sixteen fields back to null. The
 * holder's constructor calls ButterKnife.bind, which runs bind here, so every field is filled
 * before the adapter touches the row.
 */
package com.norreza.epweikeim.taskcard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class TaskCardNeedAdapter$ViewHolder$$ViewBinder<T extends TaskCardNeedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id missing from the inflated layout stops binding with an error
   * whose message carries the quoted description, such as "field 'root'", rather than leaving the
   * field null. The order of the lookups does not matter, because each pair of lines writes only
   * its own field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.content_layout = finder.castView(view, R.id.content_layout, "field 'content_layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_collect, "field 'btnCollect'");
    // No castView call here, because btnCollect is declared as a plain View and needs no cast.
    target.btnCollect = view;
    view = finder.findRequiredView(source, R.id.cb_collect_state, "field 'cbCollectState'");
    target.cbCollectState = finder.castView(view, R.id.cb_collect_state, "field 'cbCollectState'");
    view = finder.findRequiredView(source, R.id.item_task_all_desc, "field 'itemTaskAllDesc'");
    target.itemTaskAllDesc = finder.castView(view, R.id.item_task_all_desc, "field 'itemTaskAllDesc'");
    view = finder.findRequiredView(source, R.id.item_task_all_linGrid, "field 'itemTaskAllLinGrid'");
    target.itemTaskAllLinGrid = finder.castView(view, R.id.item_task_all_linGrid, "field 'itemTaskAllLinGrid'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    // tv_activity is bound to tvActivity, which the adapter fills with the view count, not with an
    // activity name.
    view = finder.findRequiredView(source, R.id.tv_activity, "field 'tvActivity'");
    target.tvActivity = finder.castView(view, R.id.tv_activity, "field 'tvActivity'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The next five ids belong to the two placeholder layouts, the no-data block and the
    // no-network block. They are bound on every row even when the row shows task content.
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata_layout'");
    target.nodata_layout = finder.castView(view, R.id.nodata_layout, "field 'nodata_layout'");
    view = finder.findRequiredView(source, R.id.nodata_iv, "field 'nodata_iv'");
    target.nodata_iv = finder.castView(view, R.id.nodata_iv, "field 'nodata_iv'");
    view = finder.findRequiredView(source, R.id.nodata_tv, "field 'nodata_tv'");
    target.nodata_tv = finder.castView(view, R.id.nodata_tv, "field 'nodata_tv'");
    view = finder.findRequiredView(source, R.id.nodata_operator_tv, "field 'nodata_operator_tv'");
    target.nodata_operator_tv = finder.castView(view, R.id.nodata_operator_tv, "field 'nodata_operator_tv'");
    view = finder.findRequiredView(source, R.id.nonet_layout, "field 'nonet_layout'");
    target.nonet_layout = finder.castView(view, R.id.nonet_layout, "field 'nonet_layout'");
  }

  /**
   * Clears exactly the fields that bind set, so a released holder keeps no references to views
   * from the layout it was bound to.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.content_layout = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.btnCollect = null;
    target.cbCollectState = null;
    target.itemTaskAllDesc = null;
    target.itemTaskAllLinGrid = null;
    target.tvState = null;
    target.tvActivity = null;
    target.tvMoney = null;
    target.nodata_layout = null;
    target.nodata_iv = null;
    target.nodata_tv = null;
    target.nodata_operator_tv = null;
    target.nonet_layout = null;
  }
}
