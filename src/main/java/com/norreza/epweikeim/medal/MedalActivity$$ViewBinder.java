/*
 * Finds MedalActivity's four bound views in the given source and assigns them to its fields,
 * casting each to the field's type. bind must run after the layout is set, because
 * findRequiredView fails when an id is absent, and its string names the field in that error.
 * unbind sets the same four fields back to null.
 */
package com.norreza.epweikeim.medal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkRelativeLayout;

public class MedalActivity$$ViewBinder<T extends MedalActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tvMedalInvite = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_medal_invite, "field 'tvMedalInvite'"), R.id.tv_medal_invite, "field 'tvMedalInvite'"));
    target.tvMedalContacts = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_medal_contacts, "field 'tvMedalContacts'"), R.id.tv_medal_contacts, "field 'tvMedalContacts'"));
    target.layoutState = ((WkRelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'"), R.id.layout_state, "field 'layoutState'"));
    // viewStub has no cast because the activity only uses it as the anchor for its popups.
    target.viewStub = (View)finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
  }

  public void unbind(T target)
  {
    target.tvMedalInvite = null;
    target.tvMedalContacts = null;
    target.layoutState = null;
    target.viewStub = null;
  }
}
