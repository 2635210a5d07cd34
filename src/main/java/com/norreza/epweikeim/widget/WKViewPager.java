/*
 * A ViewPager whose touch handling catches any exception thrown by the base class, prints the
 * stack trace and carries on instead of letting it propagate.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WKViewPager extends ViewPager {


    public WKViewPager(Context context) {
        super(context);
    }

    public WKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When the base class throws, returning true makes the pager take the gesture away
            // from its children.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // On an exception the event counts as consumed, so it is not passed on to the parent.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

}
