/*
 * Connects an ExpertAdapter.ViewHolder to the views of one inflated row: bind finds each field's
 * view by resource id and casts it to the field's type, and unbind clears the same fields. Both
 * methods cover the same eight fields, so after unbind the holder keeps no view it was given.
 */
package com.norreza.epweikeim.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class ExpertAdapter$ViewHolder$$ViewBinder<T extends ExpertAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted field name goes
    // into that error message; castView then turns the found view into the type the target field
    // declares.
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.medal_con, "field 'itemMedalCon'");
    target.itemMedalCon = finder.castView(view, R.id.medal_con, "field 'itemMedalCon'");
    view = finder.findRequiredView(source, R.id.medal_inv, "field 'itemMedalInv'");
    target.itemMedalInv = finder.castView(view, R.id.medal_inv, "field 'itemMedalInv'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_age, "field 'itemAge'");
    target.itemAge = finder.castView(view, R.id.item_age, "field 'itemAge'");
    view = finder.findRequiredView(source, R.id.item_area, "field 'itemArea'");
    target.itemArea = finder.castView(view, R.id.item_area, "field 'itemArea'");
    view = finder.findRequiredView(source, R.id.tv_ability, "field 'itAbility'");
    target.itAbility = finder.castView(view, R.id.tv_ability, "field 'itAbility'");
    view = finder.findRequiredView(source, R.id.sex_layout, "field 'itemSexLayout'");
    target.itemSexLayout = finder.castView(view, R.id.sex_layout, "field 'itemSexLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field lets the holder drop its views once the row is no longer shown.
    target.itemHead = null;
    target.itemMedalCon = null;
    target.itemMedalInv = null;
    target.itemTitle = null;
    target.itemAge = null;
    target.itemArea = null;
    target.itAbility = null;
    target.itemSexLayout = null;
  }
}
