/*
 * Bottom-anchored, full-width dialog offering album, camera and cancel. initPopuWindow sets the
 * callback, builds the dialog or reuses it, wires the three buttons to this object's onClick and
 * shows it. onClick reports album or camera choices through HeadPopCallBack and closes the dialog.
 */
package com.norreza.epweikeim.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.DeviceUtil;

public class HeadPopWindow implements View.OnClickListener {
    private View contentView;
    private Dialog dialog;
    private HeadPopCallBack listener;

    public void initPopuWindow(View parent, final Activity aContext, HeadPopCallBack listener) {
        this.listener = listener;
        // The dialog and its view are created only once and reused. Back and cancel null the
        // dialog, so the next call rebuilds both.
        if (dialog == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(aContext);
            contentView = layoutInflater.inflate(R.layout.layout_lib_popwindow, null);
            dialog = new Dialog(aContext,R.style.dialog);
        }
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Sets the dialog window to the full screen width reported by DeviceUtil, so it spans edge
        // to edge.
        lp.width = DeviceUtil.getWindowWidth(aContext);
        dialogWindow.setAttributes(lp);
        contentView.findViewById(R.id.btn_album).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cemera).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back closes the dialog and discards it, so the next initPopuWindow creates a new
                // one.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    dialog = null;
                    flag = true;
                }
                return flag;
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // The callback runs before the dialog closes. With no listener set, a tap does nothing,
        // not even close.
        if (v.getId() == R.id.btn_album) {
            if (listener != null) {
                listener.album();
                dialog.dismiss();
            }
        } else if (v.getId() == R.id.btn_cemera) {
            if (listener != null) {
                listener.camera();
                dialog.dismiss();
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel closes and discards the dialog, but only when a listener is set.
            if (listener != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


    public interface HeadPopCallBack {
        void album();

        void camera();
    }
}
