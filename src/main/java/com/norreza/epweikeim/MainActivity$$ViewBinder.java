/*
 * Sets MainActivity's pager and tab group from the inflated layout and clears them on unbind. The
 * release button gets no field: it is looked up only to attach its listener.
 */
package com.norreza.epweikeim;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.widget.WKViewPager;

/**
 * Binds the tab pager and the bottom tab group, both required in activity_main, and the release
 * button's tap to onReleaseClicked.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mViewPager'");
        target.mViewPager = (WKViewPager) finder.castView(view, R.id.main_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.main_tab_group, "field 'mTabGroup'");
        target.mTabGroup = (RadioGroup) finder.castView(view, R.id.main_tab_group, "field 'mTabGroup'");
        // The description names only the method, because no field holds this button.
        view = finder.findRequiredView(source, R.id.main_release_btn, "method 'onReleaseClicked'");
        // A debounced tap calls onReleaseClicked, so a quick double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReleaseClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The release button's listener stays attached; only the two fields are cleared.
        target.mViewPager = null;
        target.mTabGroup = null;
    }
}
