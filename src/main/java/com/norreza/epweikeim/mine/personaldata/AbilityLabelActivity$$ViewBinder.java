/*
 * Connects AbilityLabelActivity to its layout: bind looks up the count text, the label grid and
 * the submit button by id, casts each into the target's fields and routes button taps to onClick;
 * unbind clears the same three fields so the activity no longer holds the views.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class AbilityLabelActivity$$ViewBinder<T extends AbilityLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_num, "field 'labelNum'");
    target.labelNum = finder.castView(view, R.id.label_num, "field 'labelNum'");
    view = finder.findRequiredView(source, R.id.label_grid, "field 'labelGrid'");
    target.labelGrid = finder.castView(view, R.id.label_grid, "field 'labelGrid'");
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = finder.castView(view, R.id.btn_sumbit, "field 'btnSumbit'");
    // Taps go through ButterKnife's debouncing listener, which filters rapid repeated taps before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.labelNum = null;
    target.labelGrid = null;
    target.btnSumbit = null;
  }
}
