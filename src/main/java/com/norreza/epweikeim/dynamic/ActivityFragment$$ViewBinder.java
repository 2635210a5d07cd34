/*
 * Binds the four views of ActivityFragment by resource id and clears them again on unbind.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is looked up as required, so a layout missing any of these ids makes bind throw,
     * with the quoted field name in the message. castView converts each view to the field's
     * declared type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
        target.layout_state = finder.castView(view, R.id.layout_state, "field 'layout_state'");
        view = finder.findRequiredView(source, R.id.swiprefresh, "field 'swiprefresh'");
        target.swiprefresh = finder.castView(view, R.id.swiprefresh, "field 'swiprefresh'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata_layout'");
        target.nodata_layout = finder.castView(view, R.id.nodata_layout, "field 'nodata_layout'");
    }

    /**
     * Nulls each bound field so the fragment holds no views after its view is torn down.
     */
    @Override public void unbind(T target) {
        target.layout_state = null;
        target.swiprefresh = null;
        target.listview = null;
        target.nodata_layout = null;
    }
}
