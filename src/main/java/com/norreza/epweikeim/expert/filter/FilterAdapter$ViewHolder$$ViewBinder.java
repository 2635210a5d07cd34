/*
 * Fills a filter row's ViewHolder with its delete icon and five text fields taken from the row's
 * view; unbind sets all six back to null.
 */
package com.norreza.epweikeim.expert.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class FilterAdapter$ViewHolder$$ViewBinder<T extends FilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description if the row layout lacks that id, so
        // layout_filter_item must contain all six ids.
        view = finder.findRequiredView(source, R.id.item_del, "field 'itemDel'");
        target.itemDel = finder.castView(view, R.id.item_del, "field 'itemDel'");
        view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
        target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
        view = finder.findRequiredView(source, R.id.item_sex, "field 'itemSex'");
        target.itemSex = finder.castView(view, R.id.item_sex, "field 'itemSex'");
        view = finder.findRequiredView(source, R.id.item_location, "field 'itemLocation'");
        target.itemLocation = finder.castView(view, R.id.item_location, "field 'itemLocation'");
        view = finder.findRequiredView(source, R.id.item_age, "field 'itemAge'");
        target.itemAge = finder.castView(view, R.id.item_age, "field 'itemAge'");
    }

    /**
     * Clearing the fields drops the holder's references to the row views after unbinding.
     */
    @Override public void unbind(T target) {
        target.itemDel = null;
        target.itemTitle = null;
        target.itemType = null;
        target.itemSex = null;
        target.itemLocation = null;
        target.itemAge = null;
    }
}
