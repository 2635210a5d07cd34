package com.norreza.epweikeim.home.adapter;

import android.support.v4.b.ab;
import android.support.v4.b.q;
import android.support.v4.b.v;

import java.util.List;

/**
 * The fragment list is indexed directly. getItem(position) throws if position is outside
 * 0..size-1.
 */
public class FragmentAdapter extends ab {
    public List<q> mFragments;

    /**
     * This constructor leaves mFragments null. It must be assigned before getCount or getItem is
     * called.
     */
    public FragmentAdapter(v fm) {
        super(fm);
    }

    public FragmentAdapter(v fragmentManager, List<q> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public q getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
