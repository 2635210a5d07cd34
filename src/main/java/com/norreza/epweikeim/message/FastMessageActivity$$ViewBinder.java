/*
 * Binds FastMessageActivity's three annotated views by id and routes the checkbox and the add
 * button to the activity's onClick. The routing goes through debouncing listeners, so rapid
 * repeated taps collapse into one call. bind must run before the activity touches these fields,
 * and unbind nulls them so the binder stops holding the views.
 */
package com.norreza.epweikeim.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WKSlideListView;

public class FastMessageActivity$$ViewBinder<T extends FastMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout. A layout change that
        // drops one of these ids therefore breaks binding instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.cb_fast_msg, "field 'cbFastMsg' and method 'onClick'");
        target.cbFastMsg = (CheckBox) finder.castView(view, R.id.cb_fast_msg, "field 'cbFastMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list only needs its field assigned here; its item clicks are wired up in the
        // activity itself.
        target.fastMsgList = (WKSlideListView) finder.castView((View) finder.findRequiredView(source, R.id.fast_msg_list, "field 'fastMsgList'"), R.id.fast_msg_list, "field 'fastMsgList'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_fast_msg, "field 'btnAddFastMsg' and method 'onClick'");
        target.btnAddFastMsg = (TextView) finder.castView(view, R.id.btn_add_fast_msg, "field 'btnAddFastMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.cbFastMsg = null;
        target.fastMsgList = null;
        target.btnAddFastMsg = null;
    }
}
