/*
 * Connects a MyTaskCardActivity to its layout. bind looks up each of the five required views in
 * the source by id, casts it to the field's widget type and stores it on the target. It also wires
 * the release button to the activity's onClick. unbind clears the same five fields, so the fields
 * can only be used between bind and unbind.
 */
package com.norreza.epweikeim.mine.mytaskcard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class MyTaskCardActivity$$ViewBinder<T extends MyTaskCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is missing, so a
        // layout without any of these ids cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.taskcard_listview, "field 'mTaskcardListview'");
        target.mTaskcardListview = (WkListView) finder.castView(view, R.id.taskcard_listview, "field 'mTaskcardListview'");
        view = (View) finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
        target.mLayout = (WkRelativeLayout) finder.castView(view, R.id.layout, "field 'mLayout'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (WkSwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.btn_relese_task, "field 'mBtnReleseTask' and method 'onClick'");
        target.mBtnReleseTask = (Button) finder.castView(view, R.id.btn_relese_task, "field 'mBtnReleseTask'");
        // The debouncing listener suppresses rapid repeat clicks, so one tap starts one release
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_release, "field 'mLayoutRelease'");
        target.mLayoutRelease = (LinearLayout) finder.castView(view, R.id.layout_release, "field 'mLayoutRelease'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity's view fields are null, which getMyTaskListSuccess checks for
        // before touching the views.
        target.mTaskcardListview = null;
        target.mLayout = null;
        target.mRefreshLayout = null;
        target.mBtnReleseTask = null;
        target.mLayoutRelease = null;
    }
}
