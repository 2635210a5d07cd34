/*
 * Wires the fragment's views from its inflated layout. bind looks up each view by resource id,
 * casts it to the field's declared type and stores it on the target; unbind sets the same sixteen
 * fields back to null. The search icon and the change text also get a click listener that forwards
 * to the target's single onClick, which tells them apart by view id. bind has to run before any of
 * these fields is read: the fragment calls it in onCreateView and drops the references again in
 * onDestroyView.
 */
package com.norreza.epweikeim.taskcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.RadioGroupLinear;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

/**
 * The binder is generic over T so it also serves any subclass of TaskCardFragment. It writes the
 * target's package-visible fields directly, which works because it sits in the same package.
 */
public class TaskCardFragment$$ViewBinder<T extends TaskCardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent from source. A layout
   * that lacks one of these ids therefore breaks here, not later at first use. The quoted strings
   * only name the field and method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in a local so that the listener below goes onto exactly the view
    // that was cast into the field.
    view = finder.findRequiredView(source, R.id.titlebar_search_iv, "field 'titlebar_search_iv' and method 'onClick'");
    target.titlebar_search_iv = finder.castView(view, R.id.titlebar_search_iv, "field 'titlebar_search_iv'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Both listeners call the same target method, which switches on p0's id to tell the search
        // icon from the change text.
        target.onClick(p0);
      }
    });
    // Views that need no click handler are found and cast in one expression, with no local kept.
    target.titlebar_title_tv = finder.castView(finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebar_title_tv'"), R.id.titlebar_title_tv, "field 'titlebar_title_tv'");
    view = finder.findRequiredView(source, R.id.titlebar_change_tv, "field 'titlebar_change_tv' and method 'onClick'");
    target.titlebar_change_tv = finder.castView(view, R.id.titlebar_change_tv, "field 'titlebar_change_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.rl_card_root = finder.castView(finder.findRequiredView(source, R.id.rl_card_root, "field 'rl_card_root'"), R.id.rl_card_root, "field 'rl_card_root'");
    target.cooperate_content_layout = finder.castView(finder.findRequiredView(source, R.id.cooperate_content_layout, "field 'cooperate_content_layout'"), R.id.cooperate_content_layout, "field 'cooperate_content_layout'");
    target.cooperate_float_layout = finder.castView(finder.findRequiredView(source, R.id.cooperate_float_layout, "field 'cooperate_float_layout'"), R.id.cooperate_float_layout, "field 'cooperate_float_layout'");
    target.cooperate_float_radiogroup = finder.castView(finder.findRequiredView(source, R.id.cooperate_float_radiogroup, "field 'cooperate_float_radiogroup'"), R.id.cooperate_float_radiogroup, "field 'cooperate_float_radiogroup'");
    target.cooperate_layout = finder.castView(finder.findRequiredView(source, R.id.cooperate_layout, "field 'cooperate_layout'"), R.id.cooperate_layout, "field 'cooperate_layout'");
    target.cooperate_refresh_layout = finder.castView(finder.findRequiredView(source, R.id.cooperate_refresh_layout, "field 'cooperate_refresh_layout'"), R.id.cooperate_refresh_layout, "field 'cooperate_refresh_layout'");
    target.cooperate_card_listview = finder.castView(finder.findRequiredView(source, R.id.cooperate_card_listview, "field 'cooperate_card_listview'"), R.id.cooperate_card_listview, "field 'cooperate_card_listview'");
    target.need_content_layout = finder.castView(finder.findRequiredView(source, R.id.need_content_layout, "field 'need_content_layout'"), R.id.need_content_layout, "field 'need_content_layout'");
    target.need_float_layout = finder.castView(finder.findRequiredView(source, R.id.need_float_layout, "field 'need_float_layout'"), R.id.need_float_layout, "field 'need_float_layout'");
    target.need_float_radiogroup = finder.castView(finder.findRequiredView(source, R.id.need_float_radiogroup, "field 'need_float_radiogroup'"), R.id.need_float_radiogroup, "field 'need_float_radiogroup'");
    target.need_layout = finder.castView(finder.findRequiredView(source, R.id.need_layout, "field 'need_layout'"), R.id.need_layout, "field 'need_layout'");
    target.need_refresh_layout = finder.castView(finder.findRequiredView(source, R.id.need_refresh_layout, "field 'need_refresh_layout'"), R.id.need_refresh_layout, "field 'need_refresh_layout'");
    target.need_card_listview = finder.castView(finder.findRequiredView(source, R.id.need_card_listview, "field 'need_card_listview'"), R.id.need_card_listview, "field 'need_card_listview'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views once its view hierarchy is
   * gone. Code that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.titlebar_search_iv = null;
    target.titlebar_title_tv = null;
    target.titlebar_change_tv = null;
    target.rl_card_root = null;
    target.cooperate_content_layout = null;
    target.cooperate_float_layout = null;
    target.cooperate_float_radiogroup = null;
    target.cooperate_layout = null;
    target.cooperate_refresh_layout = null;
    target.cooperate_card_listview = null;
    target.need_content_layout = null;
    target.need_float_layout = null;
    target.need_float_radiogroup = null;
    target.need_layout = null;
    target.need_refresh_layout = null;
    target.need_card_listview = null;
  }
}
