package com.norreza.epweikeim.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以 contentView 为内容的全屏 PopupWindow (context 不参与创建，窗口跟随 show 时的 anchor)
 */
public class PopupWindowUtil {

    /**
     * 宽高都是 MATCH_PARENT，透明背景，点击外部可关闭。
     * 默认不获取焦点；内容里有输入框时由调用方 setFocusable(true)。
     * 关闭一般由内容里的点击 (如点背景、点图片) 调 dismiss 完成。
     */
    public static PopupWindow getPopupWindow(Context context, View contentView) {
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        return window;
    }
}
