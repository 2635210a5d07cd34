/*
 * A ListView that reports the full height of all its items, because its height spec is replaced
 * with a near-unlimited AT_MOST bound.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WKListView1 extends ListView {
    public WKListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WKListView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width spec is kept as given; only the height bound is lifted, so the parent sees the
        // list's complete content height.
        int expandSpeC = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpeC);
    }
}
