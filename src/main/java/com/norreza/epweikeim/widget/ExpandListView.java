/*
 * A ListView that measures itself tall enough for every item instead of scrolling internally, so a
 * scrolling parent can show it whole.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandListView extends ListView {

    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }
    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {



        // MAX_VALUE >> 2 is 536870911, the largest size fitting beside MeasureSpec's 2-bit mode,
        // and AT_MOST lets the list take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
