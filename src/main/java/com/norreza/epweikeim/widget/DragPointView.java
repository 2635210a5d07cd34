/*
 * init styles the text view as a badge: centred single-line text at 10sp, 4dp side padding and a
 * red background with large rounded corners. onMeasure then widens any result that is narrower
 * than it is high.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unread-count badge: white text on a red pill that is at least as wide as it is high, so "3" is a
 * dot and "12" a short pill.
 */
public class DragPointView extends TextView {

    public DragPointView(Context context) {
        super(context);
        init();
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine(true);
        // Vertical padding is 0, so the height is just the line height of the 10sp text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffff3b30);
        // 足够大的圆角，任何高度下都是两端半圆
        background.setCornerRadius(1000);
        setBackgroundDrawable(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // 不比高窄，一位数时为圆点
        if (w < h) {
            // For example, "3" measured 10px wide and 16px high becomes 16x16, a circle.
            // resolveSize can still shrink the width under an exact or at-most spec, so the dot
            // only holds when the parent allows it. The height is left as measured.
            setMeasuredDimension(resolveSize(h, widthMeasureSpec), h);
        }
    }
}
