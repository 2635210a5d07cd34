/*
 * Copies each view the holder needs out of an inflated item layout into the holder's fields, and
 * clears those fields again on unbind. bind looks up every id through the finder and casts the
 * view to the field's declared type, so the layout must contain all twelve ids. The quoted field
 * names are used in the error ButterKnife raises when a required view is missing or has the wrong
 * type. unbind sets the same twelve fields back to null so the holder no longer keeps references
 * to the views.
 */
package com.norreza.epweikeim.taskcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TaskCardCooperateAdapter$ViewHolder$$ViewBinder<T extends TaskCardCooperateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the holder's constructor passes to ButterKnife.bind. The single
   * local is reused for each lookup, and every field is assigned before bind returns, so the
   * adapter can use them right after construction.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.content_layout = finder.castView(view, R.id.content_layout, "field 'content_layout'");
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
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata_layout'");
    target.nodata_layout = finder.castView(view, R.id.nodata_layout, "field 'nodata_layout'");
    view = finder.findRequiredView(source, R.id.nodata_iv, "field 'nodata_iv'");
    target.nodata_iv = finder.castView(view, R.id.nodata_iv, "field 'nodata_iv'");
    view = finder.findRequiredView(source, R.id.nodata_tv, "field 'nodata_tv'");
    target.nodata_tv = finder.castView(view, R.id.nodata_tv, "field 'nodata_tv'");
    view = finder.findRequiredView(source, R.id.nonet_layout, "field 'nonet_layout'");
    target.nonet_layout = finder.castView(view, R.id.nonet_layout, "field 'nonet_layout'");
  }

  /**
   * After this call every view field on the holder is null, so the holder must not be used for
   * binding data again.
   */
  @Override public void unbind(T target) {
    target.content_layout = null;
    target.itemHead = null;
    target.itemTaskName = null;
    target.address_layout = null;
    target.item_task_addr = null;
    target.item_task_jonexp = null;
    target.item_task_jointimes = null;
    target.item_task_type_flowlayout = null;
    target.nodata_layout = null;
    target.nodata_iv = null;
    target.nodata_tv = null;
    target.nonet_layout = null;
  }
}
