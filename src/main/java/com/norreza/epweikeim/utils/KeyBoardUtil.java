/*
 * Hides or shows the soft keyboard through InputMethodManager. closeKeyBoard and both openKeyBoard
 * overloads cache the manager in a static field on first use, while hideKeyBoard looks it up from
 * the application context each time. Failures while hiding are swallowed.
 */
package com.norreza.epweikeim.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norreza.epweikeim.myapplication.MyApplication;

/**
 * 键盘显示隐藏
 */

public class KeyBoardUtil {

    private static InputMethodManager imm;

    /**
     * 关闭键盘
     * @param context
     */
    public static void closeKeyBoard(Activity context){
        try{
            if(imm == null) {
                imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // getCurrentFocus returns null when nothing has focus; the resulting exception is
            // caught, so the call does nothing.
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e) { }
    }

    public static void hideKeyBoard(View v) {

        InputMethodManager imm = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) { }
    }

    public static void openKeyBoard(final Context context) {

        if (imm == null) {
            imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // toggleSoftInput shows the keyboard if it is hidden but hides it if it is already
        // showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void openKeyBoard(final View view) {

        if (imm == null) {
            imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Restarting input makes the input method rebind to this view after the toggle.
        imm.restartInput(view);
    }

}
