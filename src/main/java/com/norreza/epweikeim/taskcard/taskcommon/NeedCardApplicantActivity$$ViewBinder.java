/*
 * Looks up the activity's list container and list view by id in the source and casts each to its
 * widget type. unbind nulls both fields so the activity stops holding the views.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;

public class NeedCardApplicantActivity$$ViewBinder<T extends NeedCardApplicantActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // This is a required lookup, so a layout without this id makes binding fail instead of
      // leaving the field null.
      target.mLayout = (WkRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'mLayout'"), R.id.layout, "field 'mLayout'");
      target.mTaskcardListview = (WkListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mTaskcardListview'"), R.id.listview, "field 'mTaskcardListview'");
  }

  @Override
  public void unbind(T target) {
  target.mLayout = null;

  target.mTaskcardListview = null;
  }
  }
