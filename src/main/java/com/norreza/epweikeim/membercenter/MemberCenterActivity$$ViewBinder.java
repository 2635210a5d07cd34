/*
 * Connects the three image buttons of MemberCenterActivity. Each is looked up by id, stored in its
 * field after a type check, and given a click listener that forwards the clicked view to
 * onViewClicked. The local view variable is reused for each button in turn.
 */
package com.norreza.epweikeim.membercenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class MemberCenterActivity$$ViewBinder<T extends MemberCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_choujiang, "field 'btnChoujiang' and method 'onViewClicked'");
        target.btnChoujiang = (ImageView) finder.castView(view, R.id.btn_choujiang, "field 'btnChoujiang'");
        // DebouncingOnClickListener suppresses clicks arriving right after one has been handled,
        // so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_chongzhi, "field 'btnChongzhi' and method 'onViewClicked'");
        target.btnChongzhi = (ImageView) finder.castView(view, R.id.btn_chongzhi, "field 'btnChongzhi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_taocan, "field 'btnTaocan' and method 'onViewClicked'");
        target.btnTaocan = (ImageView) finder.castView(view, R.id.btn_taocan, "field 'btnTaocan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The listeners set in bind stay on the views.
        target.btnChoujiang = null;
        target.btnChongzhi = null;
        target.btnTaocan = null;
    }
}
