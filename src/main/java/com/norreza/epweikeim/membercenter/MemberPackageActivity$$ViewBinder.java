/*
 * Finds the list and state layout of MemberPackageActivity by id and stores them after a type
 * check. It then routes clicks on the pay button to onViewClicked.
 */
package com.norreza.epweikeim.membercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;

public class MemberPackageActivity$$ViewBinder<T extends MemberPackageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (WkListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (WkRelativeLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        // The pay button is looked up only to attach the listener. No field keeps it, so unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.stateLayout = null;
    }
}
