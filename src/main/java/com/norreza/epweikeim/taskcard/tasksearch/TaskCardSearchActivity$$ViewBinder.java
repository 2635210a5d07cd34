/*
 * Binds the search activity's layout views to its fields and sends their clicks to its one onClick
 * handler, then clears those fields when unbound. bind looks up each required view by id in the
 * source through the finder, casts it to the field's type and stores it on the target. Eight of
 * the views, among them one with no field, also get a debouncing click listener that forwards to
 * target.onClick. unbind sets back to null the twenty fields that bind assigned, so the target
 * must not use them after unbind or before bind.
 */
package com.norreza.epweikeim.taskcard.tasksearch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass, since it only
 * touches fields and onClick declared on TaskCardSearchActivity.
 */
public class TaskCardSearchActivity$$ViewBinder<T extends TaskCardSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // found just before it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.search_title_layout, "field 'search_title_layout'");
    target.search_title_layout = finder.castView(view, R.id.search_title_layout, "field 'search_title_layout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et, "field 'search_et'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // dispatch has reset, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; all eight listeners call the
        // same handler, which tells the views apart by getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.result_title_layout, "field 'result_title_layout'");
    target.result_title_layout = finder.castView(view, R.id.result_title_layout, "field 'result_title_layout'");
    view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
    target.scoreTv = finder.castView(view, R.id.score_tv, "field 'scoreTv'");
    view = finder.findRequiredView(source, R.id.score_arrow_iv, "field 'scoreArrowIv'");
    target.scoreArrowIv = finder.castView(view, R.id.score_arrow_iv, "field 'scoreArrowIv'");
    view = finder.findRequiredView(source, R.id.score_layout, "field 'scoreLayout' and method 'onClick'");
    target.scoreLayout = finder.castView(view, R.id.score_layout, "field 'scoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.search_screen_layout, "field 'search_screen_layout'");
    target.search_screen_layout = finder.castView(view, R.id.search_screen_layout, "field 'search_screen_layout'");
    view = finder.findRequiredView(source, R.id.city_layout, "field 'city_layout' and method 'onClick'");
    target.city_layout = finder.castView(view, R.id.city_layout, "field 'city_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_tv, "field 'city_tv'");
    target.city_tv = finder.castView(view, R.id.city_tv, "field 'city_tv'");
    view = finder.findRequiredView(source, R.id.service_layout, "field 'service_layout' and method 'onClick'");
    target.service_layout = finder.castView(view, R.id.service_layout, "field 'service_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_tv, "field 'service_tv'");
    target.service_tv = finder.castView(view, R.id.service_tv, "field 'service_tv'");
    view = finder.findRequiredView(source, R.id.realname_layout, "field 'realname_layout' and method 'onClick'");
    target.realname_layout = finder.castView(view, R.id.realname_layout, "field 'realname_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.realname_tv, "field 'realname_tv'");
    target.realname_tv = finder.castView(view, R.id.realname_tv, "field 'realname_tv'");
    view = finder.findRequiredView(source, R.id.skill_layout, "field 'skill_layout' and method 'onClick'");
    target.skill_layout = finder.castView(view, R.id.skill_layout, "field 'skill_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.skill_tv, "field 'skill_tv'");
    target.skill_tv = finder.castView(view, R.id.skill_tv, "field 'skill_tv'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'onClick'");
    target.search_tv = finder.castView(view, R.id.search_tv, "field 'search_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cooperate_layout, "field 'cooperate_layout'");
    target.cooperate_layout = finder.castView(view, R.id.cooperate_layout, "field 'cooperate_layout'");
    view = finder.findRequiredView(source, R.id.cooperate_card_listview, "field 'cooperate_card_listview'");
    target.cooperate_card_listview = finder.castView(view, R.id.cooperate_card_listview, "field 'cooperate_card_listview'");
    // The back button is not stored on the target; it only gets the shared click listener.
    view = finder.findRequiredView(source, R.id.result_back_ib, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.search_title_layout = null;
    target.search_et = null;
    target.cancel_tv = null;
    target.result_title_layout = null;
    target.scoreTv = null;
    target.scoreArrowIv = null;
    target.scoreLayout = null;
    target.search_layout = null;
    target.search_screen_layout = null;
    target.city_layout = null;
    target.city_tv = null;
    target.service_layout = null;
    target.service_tv = null;
    target.realname_layout = null;
    target.realname_tv = null;
    target.skill_layout = null;
    target.skill_tv = null;
    target.search_tv = null;
    target.cooperate_layout = null;
    target.cooperate_card_listview = null;
  }
}
