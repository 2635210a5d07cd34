/*
 * Calls View.postOnAnimation, an API 16 method, so the runnable runs on the next animation frame.
 */
package com.norreza.epweikeim.photoview;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.View;

@TargetApi(VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
