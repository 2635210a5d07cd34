/*
 * Builds a modal confirm dialog with an OK and a cancel button, in a form chosen by constructor: a
 * full-width sheet at the bottom using layout_save_dialog and epDialogTheme, or a
 * transparent-background layout_epdialog with an optional message, OK label and cancel label. Each
 * constructor stores the context and a listener, then calls the matching init overload, which sets
 * window features, inflates the layout and wires both buttons. Every button handler dismisses
 * first and then calls the stored listener if it is non-null. The sheet form reports to an
 * OnBtnClickListener, the other forms to the nested OnBtnClickOnlistener.
 */
package com.norreza.epweikeim.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norreza.epweikeim.R;

public class EpDialog extends Dialog{
    /**
     * Read only by init(String, String), to load string resources for the cancel-label swap.
     */
    private Context mContext;
    /**
     * Set only by the layoutFlag constructor and called only by the buttons wired in init(int).
     */
    private OnBtnClickListener onBtnClickListener;
    /**
     * Set by the three constructors without a layout flag; null is allowed and makes both buttons
     * just dismiss.
     */
    private OnBtnClickOnlistener onBtnClickOnlistener;

    public EpDialog(Context context, int layoutFlag, OnBtnClickListener onBtnClickListener) {
        // Only this form applies epDialogTheme; the other constructors use the default dialog
        // theme.
        super(context, R.style.epDialogTheme);
        this.mContext = context;
        this.onBtnClickListener = onBtnClickListener;
        init(layoutFlag);
    }

    public EpDialog(Context context,OnBtnClickOnlistener onBtnClickOnlistener) {
        super(context);
        this.mContext = context;
        this.onBtnClickOnlistener = onBtnClickOnlistener;
        init();
    }

    public EpDialog(Context context, String message, String okText, OnBtnClickOnlistener onBtnClickOnlistener) {
        super(context);
        this.mContext = context;
        this.onBtnClickOnlistener = onBtnClickOnlistener;
        init(message,okText);
    }

    public EpDialog(Context context, String message, String okText, String cancelText, OnBtnClickOnlistener onBtnClickOnlistener) {
        super(context);
        this.mContext = context;
        this.onBtnClickOnlistener = onBtnClickOnlistener;
        init(message,okText,cancelText);
    }

    private void init() {
        // requestWindowFeature must run before setContentView, because the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        Window window = getWindow();
        // The transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);// 可回退
        // The back key and a tap outside both cancel the dialog without calling onBtnOk or
        // onBtnCancel.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_epdialog);

        Button save = (Button) this.findViewById(R.id.btn_ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback, so the dialog is already closed even if the
                // listener throws.
                dismiss();
                if (onBtnClickOnlistener != null) {
                    onBtnClickOnlistener.onBtnOk();
                }
            }
        });

        Button btn_cancel = (Button) this.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickOnlistener != null) {
                    onBtnClickOnlistener.onBtnCancel();
                }
            }
        });
    }

    /**
     * 底部弹出的通用dialog布局
     */
    private void init(int layoutFlag) {
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_save_dialog);

        // Zero decor padding together with the MATCH_PARENT width below lets the layout reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(true);// 可回退


        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // BOTTOM gravity with WRAP_CONTENT height anchors the sheet to the bottom edge at its
        // content height.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickListener != null) {
                    onBtnClickListener.onBtnOk();
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickListener != null) {
                    onBtnClickListener.onBtnCancel();
                }
            }
        });
    }

    private void init(String message, String okText) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);// 可回退
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_epdialog);

        Button save = (Button) this.findViewById(R.id.btn_ok);
        save.setText(okText);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickOnlistener != null) {
                    onBtnClickOnlistener.onBtnOk();
                }
            }
        });

        TextView tv_message = (TextView) this.findViewById(R.id.tv_message);
        tv_message.setText(message);

        Button btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
        // okText must be non-null, because equals is called on it; when it matches the lib_del
        // string the cancel label becomes lib_quit, otherwise the layout's own cancel text stays.
        if(okText.equals(mContext.getString(R.string.lib_del))){
            btn_cancel.setText(mContext.getString(R.string.lib_quit));
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickOnlistener != null) {
                    onBtnClickOnlistener.onBtnCancel();
                }
            }
        });
    }
    private void init(String message, String okText, String cancelText) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);// 可回退
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_epdialog);

        Button save = (Button) this.findViewById(R.id.btn_ok);
        save.setText(okText);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickOnlistener != null) {
                    onBtnClickOnlistener.onBtnOk();
                }
            }
        });

        TextView tv_message = (TextView) this.findViewById(R.id.tv_message);
        tv_message.setText(message);

        Button btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
        // Unlike init(String, String), the cancel label always comes from the caller, with no
        // lib_del check.
        btn_cancel.setText(cancelText);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onBtnClickOnlistener != null) {
                    onBtnClickOnlistener.onBtnCancel();
                }
            }
        });
    }

    /**
     * 两个button,onclick
     */
    public static interface OnBtnClickOnlistener {
        /**
         * Called only from btn_ok, after the dialog is dismissed.
         */
        public void onBtnOk();

        /**
         * Called only from btn_cancel, after dismissal, and not on back-key or outside-tap
         * cancellation.
         */
        public void onBtnCancel();
    }
}
