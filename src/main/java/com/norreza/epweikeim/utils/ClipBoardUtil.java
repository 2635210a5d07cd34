/*
 * Lazily created singleton that wraps the system clipboard service; copyText2Clipboard sets a
 * plain-text clip as the primary clip.
 */
package com.norreza.epweikeim.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtil {
    private final ClipboardManager clipboardManager;
    private static ClipBoardUtil mInstance;

    private ClipBoardUtil(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The lock makes concurrent first calls create a single instance. Only the first caller's
     * context is used to get the service; later contexts are ignored.
     */
    public static ClipBoardUtil getmInstance(Context context){
        synchronized (ClipBoardUtil.class){
            if(mInstance == null){
                mInstance = new ClipBoardUtil(context);
            }
        }
        return mInstance;
    }

    public void copyText2Clipboard(String text){
        ClipData clipData = ClipData.newPlainText("", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
