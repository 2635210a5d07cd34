/*
 * Wraps a Dialog in chained setters that each return the dialog, so a caller picks a layout and
 * then sets text, colours, images, visibility and button handlers in one expression.
 * setContentViewUpdate must come first: it requests the no-title feature before inflating, then
 * initUpdate turns the window into a full-width sheet at the bottom. The other setters look views
 * up by id in that content, so an id missing from the layout makes them throw. Calling
 * setViewLocation or setViewParams afterwards replaces the bottom placement.
 */
package com.norreza.epweikeim.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.epweikeim.R;

/**
 * dialog
 */
public class EpDialogUpdate extends Dialog {
    /**
     * The submit handler from setBtnsClickListener reads this at click time, so setClickOkDismiss
     * works whether it is called before or after the buttons are wired.
     */
    private boolean bDismiss = true;

    public EpDialogUpdate(Context context) {
        super(context, R.style.epDialogTheme);
    }

    private void initUpdate() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(true);// 可回退

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    public View getItem(int resId) {
        return findViewById(resId);
    }

    /**
     * 设置dialog布局
     */
    public EpDialogUpdate setContentViewUpdate(int layoutRes) {
        // Must precede setContentView; calling either setContentViewUpdate a second time throws,
        // because content already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        initUpdate();
        return this;
    }

    /**
     * 设置dialog布局
     */
    public EpDialogUpdate setContentViewUpdate(View view) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initUpdate();
        return this;
    }

    /**
     * 设置dialog位置
     */
    public EpDialogUpdate setViewLocation(int location) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width and height are reset to full width and content height; only gravity comes from the
        // caller, for example Gravity.TOP.
        attributes.gravity = location;
        window.setAttributes(attributes);
        return this;
    }

    /**
     * 设置dialog宽高，居中显示
     */
    public EpDialogUpdate setViewParams(int w, int h) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // w and h are pixel sizes or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT;
        // gravity is forced to CENTER, which undoes the bottom placement.
        attributes.width = w;
        attributes.height = h;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        return this;
    }

    /**
     * 设置是否可以点击返回键退出
     */
    public EpDialogUpdate setViewCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * 根据id 设置文字
     */
    public EpDialogUpdate setText(int resId, String content) {
        TextView textView = (TextView) findViewById(resId);
        textView.setText(content);
        return this;
    }

    /**
     * 根据id 设置文字颜色
     */
    public EpDialogUpdate setTextColor(int resId, String color) {
        TextView textView = (TextView) findViewById(resId);
        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on anything it cannot parse.
        textView.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     *设置图片
     */
    public EpDialogUpdate setImageRes(int resId, int imageRes) {
        ImageView imageView = (ImageView) findViewById(resId);
        imageView.setImageResource(imageRes);
        return this;
    }

    /**
     * 隐藏组件
     */
    public EpDialogUpdate hideView(int resId) {
        findViewById(resId).setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置2个按钮点击事件
     */
    public EpDialogUpdate setBtnsClickListener(int cancelId, int submitId,
                                               final OnBtnClickListener onBtnClickListener) {
        findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel always dismisses, after the listener runs; the listener must be non-null,
                // or the click throws.
                onBtnClickListener.onBtnCancel();
                EpDialogUpdate.this.dismiss();
            }
        });
        findViewById(submitId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When bDismiss is false the dialog stays open after OK, and closing it is left to
                // the listener.
                if (bDismiss) {
                    EpDialogUpdate.this.dismiss();
                }
                onBtnClickListener.onBtnOk();
            }
        });
        return this;
    }

    /**
     * 设置是否点击OK的时候dismiss，默认true
     */
    public EpDialogUpdate setClickOkDismiss(boolean bDismiss) {
        this.bDismiss = bDismiss;
        return this;
    }

    /**
     * @param text     取消按钮文字
     * @param id       取消按钮 ID
     * @param listener 监听
     */
    public EpDialogUpdate setCancleBtn(String text, int id, View.OnClickListener listener) {
        TextView tvCancle = (TextView) findViewById(id);
        tvCancle.setText(text);
        // setOnClickListener replaces any handler that setBtnsClickListener put on the same id,
        // and this listener does not dismiss the dialog by itself.
        tvCancle.setOnClickListener(listener);
        return this;
    }

    /**
     * @param text     确定按钮文字
     * @param id       确定按钮 ID
     * @param listener 监听
     */
    public EpDialogUpdate setSubmitBtn(String text, int id, View.OnClickListener listener) {
        // Like setCancleBtn, this replaces the submit handler from setBtnsClickListener, and the
        // dialog stays open unless the listener dismisses it.
        TextView tvCancle = (TextView) findViewById(id);
        tvCancle.setText(text);
        tvCancle.setOnClickListener(listener);
        return this;
    }
}
