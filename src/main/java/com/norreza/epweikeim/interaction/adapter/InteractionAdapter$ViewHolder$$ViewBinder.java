/*
 * Binds and releases the five view fields of the task row holder. bind looks up each id in the
 * given source with findRequiredView, casts the found view to the field's type and stores it on
 * the target. unbind nulls the same fields so the holder no longer keeps the row's views.
 */
package com.norreza.epweikeim.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class InteractionAdapter$ViewHolder$$ViewBinder<T extends InteractionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the finder fails instead of leaving a field null when an id is
   * missing from the source; the quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ima_user_head, "field 'mUserHead'");
    target.mUserHead = finder.castView(view, R.id.ima_user_head, "field 'mUserHead'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName'");
    target.mTextUserName = finder.castView(view, R.id.text_user_name, "field 'mTextUserName'");
    view = finder.findRequiredView(source, R.id.imgs, "field 'mImgs'");
    target.mImgs = finder.castView(view, R.id.imgs, "field 'mImgs'");
    view = finder.findRequiredView(source, R.id.text_taskcontent, "field 'mTextTaskcontent'");
    target.mTextTaskcontent = finder.castView(view, R.id.text_taskcontent, "field 'mTextTaskcontent'");
    view = finder.findRequiredView(source, R.id.text_times, "field 'mTextTimes'");
    target.mTextTimes = finder.castView(view, R.id.text_times, "field 'mTextTimes'");
  }

  @Override public void unbind(T target) {
    target.mUserHead = null;
    target.mTextUserName = null;
    target.mImgs = null;
    target.mTextTaskcontent = null;
    target.mTextTimes = null;
  }
}
