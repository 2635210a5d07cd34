package com.norreza.epweikeim;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.norreza.epweikeim.widget.WKViewPager;

/**
 * Binds the tab pager and the bottom tab group; both are required in activity_main.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mViewPager'");
        target.mViewPager = (WKViewPager) finder.castView(view, R.id.main_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.main_tab_group, "field 'mTabGroup'");
        target.mTabGroup = (RadioGroup) finder.castView(view, R.id.main_tab_group, "field 'mTabGroup'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mTabGroup = null;
    }
}
