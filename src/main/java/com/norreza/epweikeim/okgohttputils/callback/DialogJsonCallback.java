/*
 * Wraps JsonCallback with a spinner dialog built once in the constructor from the given Activity.
 * The dialog is shown in onBefore, after the parent has added headers, and dismissed in onAfter,
 * after the parent's completion handling. Touches outside the dialog do not close it.
 */
package com.norreza.epweikeim.okgohttputils.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.request.BaseRequest;

/**
 * 请求开始时显示加载对话框、结束后关闭的JsonCallback
 */
public abstract class DialogJsonCallback<T> extends JsonCallback<T> {
    private ProgressDialog dialog;

    public DialogJsonCallback(Activity activity) {
        initDialog(activity);
    }

    private void initDialog(Activity activity) {

        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("");
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The isShowing checks keep a repeated onBefore from showing it twice and a repeated
        // onAfter from dismissing a closed dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
