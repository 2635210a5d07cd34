/*
 * Logs at error level, using as the tag the simple name of the first stack frame that is not
 * Thread, L or a dalvik.system class.
 */
package com.norreza.epweikeim.utils;

import android.util.Log;

/**
 * 日志，tag 为调用方的类名
 */
public class L {

    public static void e(String msg) {
        Log.e(getClassName(), msg);
    }

    /**
     * 调用方的类名 (不含包名和内部类后缀)，如在 MyApplication 里调用得到 "MyApplication"
     */
    public static String getClassName() {
        // On Android the trace begins with runtime frames and Thread.getStackTrace itself, then
        // this class's frames, and only then the caller.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            String className = element.getClassName();
            // 跳过取调用栈本身和 L 自己的栈帧
            if (className.equals(Thread.class.getName()) || className.equals(L.class.getName())
                    || className.startsWith("dalvik.system.")) {
                continue;
            }
            // Example: "com.x.ui.MainActivity$2" becomes "MainActivity$2" and then "MainActivity";
            // a name that begins with '$' is kept whole because inner must be greater than 0.
            String name = className.substring(className.lastIndexOf('.') + 1);
            int inner = name.indexOf('$');
            return inner > 0 ? name.substring(0, inner) : name;
        }
        // Used only if every frame was skipped.
        return L.class.getSimpleName();
    }
}
