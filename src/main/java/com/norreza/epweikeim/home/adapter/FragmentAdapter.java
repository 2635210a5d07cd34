/*
 * Shows fragments from a caller-supplied list in a pager by position, using the state-saving
 * FragmentStatePagerAdapter base.
 */
package com.norreza.epweikeim.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * getItem and getCount read this public list directly, so it must be non-null before the pager
     * queries the adapter; changing its size later also changes getCount.
     */
    public List<Fragment> mFragments;

    /**
     * Leaves mFragments null, so it must be assigned before getItem or getCount runs.
     */
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
