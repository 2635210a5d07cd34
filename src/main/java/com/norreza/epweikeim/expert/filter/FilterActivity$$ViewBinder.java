/*
 * Connects FilterActivity's filter list, its two add buttons and its empty-state layout to views
 * found in the given source, and sends clicks on both buttons to the activity's single onClick;
 * unbind sets those four fields back to null.
 */
package com.norreza.epweikeim.expert.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is not in the source,
        // so every id bound here must exist in the layout the activity inflates.
        view = finder.findRequiredView(source, R.id.filter_listview, "field 'filterListview'");
        target.filterListview = finder.castView(view, R.id.filter_listview, "field 'filterListview'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        // DebouncingOnClickListener ignores repeat clicks delivered before the main thread
        // re-enables it, so a quick double tap on add reaches onClick once; both buttons share
        // that onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_empty_add, "field 'mBtnEmptyAdd' and method 'onClick'");
        target.mBtnEmptyAdd = finder.castView(view, R.id.btn_empty_add, "field 'mBtnEmptyAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
    }

    @Override public void unbind(T target) {
        target.filterListview = null;
        target.btnAdd = null;
        target.mBtnEmptyAdd = null;
        target.mLayoutEmpty = null;
    }
}
