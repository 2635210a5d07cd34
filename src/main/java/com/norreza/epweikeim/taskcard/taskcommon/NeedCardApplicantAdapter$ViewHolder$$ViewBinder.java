/*
 * Finds each of the eight views of one applicant row by id in the source and casts each to the
 * holder field's declared type; unbind nulls the same eight fields. Every lookup is required, so
 * the row layout must contain each id or binding fails. NeedCardApplicantAdapter.ViewHolder runs
 * this binding once, when a new row view is inflated, and recycled rows reuse the holder already
 * stored in the view's tag.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class NeedCardApplicantAdapter$ViewHolder$$ViewBinder<T extends NeedCardApplicantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view local carries each found view to its cast, and the string names the field in the
    // failure message.
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.operator_tv, "field 'operator_tv'");
    target.operator_tv = finder.castView(view, R.id.operator_tv, "field 'operator_tv'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tip_tv'");
    target.tip_tv = finder.castView(view, R.id.tip_tv, "field 'tip_tv'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
    target.address_layout = finder.castView(view, R.id.address_layout, "field 'address_layout'");
    view = finder.findRequiredView(source, R.id.item_addr, "field 'item_addr'");
    target.item_addr = finder.castView(view, R.id.item_addr, "field 'item_addr'");
    view = finder.findRequiredView(source, R.id.item_jonexp, "field 'item_jonexp'");
    target.item_jonexp = finder.castView(view, R.id.item_jonexp, "field 'item_jonexp'");
    view = finder.findRequiredView(source, R.id.item_type_flowlayout, "field 'item_type_flowlayout'");
    target.item_type_flowlayout = finder.castView(view, R.id.item_type_flowlayout, "field 'item_type_flowlayout'");
  }

  @Override public void unbind(T target) {
    target.itemHead = null;
    target.itemName = null;
    target.operator_tv = null;
    target.tip_tv = null;
    target.address_layout = null;
    target.item_addr = null;
    target.item_jonexp = null;
    target.item_type_flowlayout = null;
  }
}
