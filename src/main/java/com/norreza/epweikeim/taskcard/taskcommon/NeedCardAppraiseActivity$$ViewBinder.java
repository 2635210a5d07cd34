/*
 * Binds the views of the need-card appraisal screen to their fields. For each field, bind looks up
 * a required view in source by its id and casts it to the field's type. unbind clears the same
 * five fields.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class NeedCardAppraiseActivity$$ViewBinder <T extends com.norreza.epweikeim.taskcard.taskcommon.NeedCardAppraiseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast before it is assigned. The quoted field name is the label
   * that the finder uses to name the field when a view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_et, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content_et, "field 'content_et'");
    view = finder.findRequiredView(source, R.id.fast_rb, "field 'fast_rb'");
    target.fast_rb = finder.castView(view, R.id.fast_rb, "field 'fast_rb'");
    view = finder.findRequiredView(source, R.id.quality_rb, "field 'quality_rb'");
    target.quality_rb = finder.castView(view, R.id.quality_rb, "field 'quality_rb'");
    view = finder.findRequiredView(source, R.id.taidu_rb, "field 'taidu_rb'");
    target.taidu_rb = finder.castView(view, R.id.taidu_rb, "field 'taidu_rb'");
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btn_sumbit'");
    target.btn_sumbit = finder.castView(view, R.id.btn_sumbit, "field 'btn_sumbit'");
  }

  /**
   * Sets all five fields back to null, so the target no longer holds the views bound above.
   */
  @Override public void unbind(T target) {
    target.content_et = null;
    target.fast_rb = null;
    target.quality_rb = null;
    target.taidu_rb = null;
    target.btn_sumbit = null;
  }
}
