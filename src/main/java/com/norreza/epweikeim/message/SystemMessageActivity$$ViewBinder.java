/*
 * Wires the three views of SystemMessageActivity: bind looks up each id in the given source, casts
 * the view to the field's widget type and stores it, and unbind sets the same three fields back to
 * null.
 */
package com.norreza.epweikeim.message;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView fails the same way if the view has another type, so the layout must contain all
        // three ids.
        view = finder.findRequiredView(source, R.id.swiprefresh, "field 'swiprefresh'");
        target.swiprefresh = (WkSwipeRefreshLayout) finder.castView(view, R.id.swiprefresh, "field 'swiprefresh'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (WkListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (WkRelativeLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.swiprefresh = null;
        target.listview = null;
        target.stateLayout = null;
    }
}
