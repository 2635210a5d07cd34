/*
 * A GridView that measures to the full height of all its rows instead of a bounded, scrolling
 * height.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WKGridView extends GridView {
    public WKGridView(Context context) {
        super(context);
    }

    public WKGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WKGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE>>2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode; AT_MOST with it lets the grid take as much height as its content
        // needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);;  
    }
}
