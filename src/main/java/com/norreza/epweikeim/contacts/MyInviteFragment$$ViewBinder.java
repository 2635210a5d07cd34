/*
 * Fills the invite fragment's five view fields from a source by resource id and casts each one to
 * its field type. It also makes a click on the invite image call the fragment's onViewClicked. The
 * unbind method clears the same fields, so bind and unbind must stay in step with the fragment's
 * @Bind fields.
 */
package com.norreza.epweikeim.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class MyInviteFragment$$ViewBinder<T extends com.norreza.epweikeim.contacts.MyInviteFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (WkListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.swip_refresh, "field 'swipRefresh'");
        target.swipRefresh = (WkSwipeRefreshLayout) finder.castView(view, R.id.swip_refresh, "field 'swipRefresh'");
        view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
        target.layoutState = (WkRelativeLayout) finder.castView(view, R.id.layout_state, "field 'layoutState'");
        // This one lookup serves both the onekeyInvite field and the click wiring, so the listener
        // below goes on this same view.
        view = finder.findRequiredView(source, R.id.onekey_invite, "field 'onekeyInvite' and method 'onViewClicked'");
        target.onekeyInvite = (ImageView) finder.castView(view, R.id.onekey_invite, "field 'onekeyInvite'");
        //noinspection Convert2MethodRef
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        // The view variable is reused here, which is why the listener has to be set before this
        // lookup.
        view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.bottom = (RelativeLayout) finder.castView(view, R.id.bottom, "field 'bottom'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.swipRefresh = null;
        target.layoutState = null;
        target.onekeyInvite = null;
        target.bottom = null;
    }
}
