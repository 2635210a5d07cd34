/*
 * Shows short toasts through the application context from a single static slot, so at most one of
 * its toasts is visible at a time.
 */
package com.norreza.epweikeim.utils;

import android.widget.Toast;

import com.norreza.epweikeim.myapplication.MyApplication;

/**
 * 全局 Toast (用 Application 的 context，任何地方都能调)。
 * 新的提示会先取消还在显示的上一条，连续提示时不会排队。
 */
public class WKToast {

    /**
     * Holds the last toast shown, so the next call can cancel it; only accessed through show,
     * which expects the main thread.
     */
    private static Toast mToast;

    public static void show(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void show(int resId) {
        // The resource is resolved with the application context, so the text follows the app's
        // locale rather than an Activity's.
        show(MyApplication.getContext().getString(resId));
    }
}
