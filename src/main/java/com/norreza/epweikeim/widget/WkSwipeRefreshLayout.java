/*
 * A SwipeRefreshLayout whose spinner uses one colour resource. Both constructors set it, since the
 * one-argument constructor calls the two-argument one.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.norreza.epweikeim.R;

public class WkSwipeRefreshLayout extends SwipeRefreshLayout {
    public WkSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public WkSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.blue);
    }
}
