/*
 * Static helpers that start and finish activities and show, hide or query the soft keyboard
 * through InputMethodManager; the private constructor keeps the class from being instantiated.
 */
package com.norreza.epweikeim.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UIHelperUtil {
    private UIHelperUtil(){}

    /**
     * 启动Activity无返回参数
     * @param activity
     * @param intent
     */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 启动Activity有返回参数
     * @param activity
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 结束Activity
     * @param activity
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Starts the next activity before finishing this one, so the current screen leaves the back
     * stack and Back does not return to it.
     */
    public static void startAndFinishActivity(Activity activity,Intent intent){
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 隐藏输入法键盘
     */
    public static void hideSoftInput(View view) {
        // 得到InputMethodManager的实例
        InputMethodManager inputManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any input method is active, not whether this
        // view's keyboard is showing; the hide request uses the view's application window token
        // and flags 0.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     * @param view
     */
    public static void showSoftInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view usually needs focus for this request to take effect.
        inputManager.showSoftInput(view, 0);
    }

    /**
     * 判断软键盘是否弹起
     * @param view
     * @return
     */
    public static boolean isSoftInputShow(View view) {
        InputMethodManager inputManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns the manager's general isActive() state; the view only supplies the Context used
        // to reach the service.
        return inputManager.isActive();
    }
}
