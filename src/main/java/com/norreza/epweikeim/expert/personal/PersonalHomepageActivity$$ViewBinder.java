/*
 * Binds the profile activity's eleven view fields to views found by id in the source, and clears
 * them again on unbind.
 */
package com.norreza.epweikeim.expert.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

@SuppressWarnings("unchecked")
public class PersonalHomepageActivity$$ViewBinder<T extends PersonalHomepageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through findRequiredView, which fails with the quoted field description if the
   * id is missing. castView then converts the result to the type of the target field. The same
   * eleven fields must appear in unbind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titlebar_layout = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_layout, "field 'titlebar_layout'"), R.id.titlebar_layout, "field 'titlebar_layout'");
    target.back_ib = finder.castView((View) finder.findRequiredView(source, R.id.back_ib, "field 'back_ib'"), R.id.back_ib, "field 'back_ib'");
    target.focus_tv = finder.castView((View) finder.findRequiredView(source, R.id.focus_tv, "field 'focus_tv'"), R.id.focus_tv, "field 'focus_tv'");
    target.more_ib = finder.castView((View) finder.findRequiredView(source, R.id.more_ib, "field 'more_ib'"), R.id.more_ib, "field 'more_ib'");
    target.edit_tv = finder.castView((View) finder.findRequiredView(source, R.id.edit_tv, "field 'edit_tv'"), R.id.edit_tv, "field 'edit_tv'");
    target.share_ib = finder.castView((View) finder.findRequiredView(source, R.id.share_ib, "field 'share_ib'"), R.id.share_ib, "field 'share_ib'");
    // nav_b_line is declared as a plain View, so it is assigned directly without castView.
    target.nav_b_line = (View) finder.findRequiredView(source, R.id.nav_b_line, "field 'nav_b_line'");
    // The field mLayout is bound from the id layout. The message string names the field, not the
    // id, so a failed lookup reports 'mLayout'.
    target.mLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'mLayout'"), R.id.layout, "field 'mLayout'");
    target.listview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.btn_talk = finder.castView((View) finder.findRequiredView(source, R.id.btn_talk, "field 'btn_talk'"), R.id.btn_talk, "field 'btn_talk'");
    target.btn_placeorder = finder.castView((View) finder.findRequiredView(source, R.id.btn_placeorder, "field 'btn_placeorder'"), R.id.btn_placeorder, "field 'btn_placeorder'");
  }

  /**
   * Sets every field assigned in bind back to null so the target no longer holds the views. Keep
   * this list in step with bind.
   */
  @Override public void unbind(T target) {
    target.titlebar_layout = null;
    target.back_ib = null;
    target.focus_tv = null;
    target.more_ib = null;
    target.edit_tv = null;
    target.share_ib = null;
    target.nav_b_line = null;
    target.mLayout = null;
    target.listview = null;
    target.btn_talk = null;
    target.btn_placeorder = null;
  }
}
