/*
 * The Builder gathers the message, the button texts and the listeners. create() then builds a new
 * dialog and its whole view tree in code: a rounded white column holding the message, a 1px rule
 * and a 48dp button row. It also sizes the window. Builder changes made after create() do not
 * reach a dialog that already exists.
 */
package com.norreza.epweikeim.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.epweikeim.utils.DensityUtil;

/**
 * Message dialog with a negative (left) and a positive (right) button, put together by its
 * Builder. A button dismisses the dialog first and then calls its listener with the dialog and
 * BUTTON_NEGATIVE / BUTTON_POSITIVE. Unless the builder says otherwise it cannot be cancelled with
 * back or an outside touch, so one of the buttons has to be chosen.
 */
public class Custom1Dialog extends Dialog {

    public Custom1Dialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * One flag drives both cancelling with back and cancelling on an outside touch.
         */
        private boolean cancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Custom1Dialog create() {
            final Custom1Dialog dialog = new Custom1Dialog(context);
            // Must come before setContentView below; Android rejects window features requested
            // after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DensityUtil.dp2px(context, 8));
            root.setBackgroundDrawable(bg);

            TextView messageTv = new TextView(context);
            messageTv.setText(message);
            messageTv.setTextColor(0xff333333);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageTv.setGravity(Gravity.CENTER);
            messageTv.setMinHeight(DensityUtil.dp2px(context, 90));
            int padH = DensityUtil.dp2px(context, 20);
            int padV = DensityUtil.dp2px(context, 24);
            messageTv.setPadding(padH, padV, padH, padV);
            root.addView(messageTv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(context);
            line.setBackgroundColor(0xffe5e5e5);
            // Height is a literal 1 pixel, not dp, so the rule stays hairline on every density.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48)));
            // A button is added only when its text is non-null. A null listener still gives a
            // button that just dismisses. Adding the negative button first puts it on the left.
            if (negativeText != null) {
                buttons.addView(createButton(dialog, negativeText, 0xff828282, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE));
            }
            // The divider is added only when both buttons exist, so a single button spans the full
            // row.
            if (negativeText != null && positiveText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(0xffe5e5e5);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveText != null) {
                buttons.addView(createButton(dialog, positiveText, 0xff5681ff, positiveListener,
                        DialogInterface.BUTTON_POSITIVE));
            }
            // With no buttons, the rule and the row are hidden. The dialog then closes only by
            // cancelling, if allowed, or by a dismiss from code.
            if (negativeText == null && positiveText == null) {
                line.setVisibility(View.GONE);
                buttons.setVisibility(View.GONE);
            }
            dialog.setContentView(root);

            // 透明窗口背景，宽度为屏幕的 80%
            Window window = dialog.getWindow();
            // The transparent window background lets the rounded corners of root show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // For example, a screen 1080px wide gives a dialog 864px wide.
            attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            return dialog;
        }

        private TextView createButton(final Custom1Dialog dialog, String text, int color,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 makes the buttons share the row equally, next to the 1px
            // divider.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closed. which tells a shared listener which button was pressed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }
    }
}
