/*
 * A ProgressBar that starts indeterminate and draws its spinner with the app's
 * progress_medium_white drawable, whichever constructor creates it.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norreza.epweikeim.R;

public class WKProgressBar extends ProgressBar {

    public WKProgressBar(Context context) {
        super(context);
        init();
    }

    public WKProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WKProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs after super, so it replaces any indeterminate drawable chosen from XML attributes
        // or styles.
        setIndeterminate(true);
        setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium_white));
    }
}
