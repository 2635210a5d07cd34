/*
 * Binds the three views of a LoadingActivity layout to its fields and sends clicks on them to the
 * activity's onViewClicked; unbind sets those fields back to null. Each view is looked up as
 * required, so if the layout lacks any of the three ids, bind fails with a message naming the
 * field and method. The debouncing listener drops repeat clicks that come in quick succession, so
 * one tap does not run onViewClicked twice.
 */
package com.norreza.epweikeim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_view, "field 'adView' and method 'onViewClicked'");
        target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore' and method 'onViewClicked'");
        target.btnIgnore = finder.castView(view, R.id.btn_ignore, "field 'btnIgnore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.splash_view, "field 'splashView' and method 'onViewClicked'");
        target.splashView = finder.castView(view, R.id.splash_view, "field 'splashView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this, btnIgnore is null, which onTick checks for before it touches the label.
        target.adView = null;
        target.btnIgnore = null;
        target.splashView = null;
    }
}
