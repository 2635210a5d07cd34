/*
 * Shows a modal dialog that collects a six-digit payment password and hands it to the caller's
 * OnPasswordSubmitListener when OK is pressed. An off-screen EditText takes the typed text, and a
 * TextWatcher mirrors each character into one of six masked TextViews, so the visible boxes always
 * follow the EditText. The static mEtPassword field holds the input of the last dialog built, and
 * both buttons read it and then set it to null. The two showDialog overloads build the same dialog
 * and differ only in the message and tip text.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.listener.WKEditListener;
import com.norreza.epweikeim.utils.KeyBoardUtil;

import java.util.ArrayList;

public class PayPasswordUtil {
    /**
     * Shared by the button callbacks of whichever dialog was built last; null once Cancel or OK
     * has run.
     */
    private static EditText mEtPassword;

    /**
     * Uses a fixed prompt and hides the tip view, unlike the overload that takes message and tip.
     */
    public static void showDialog(Context mContext, final OnPasswordSubmitListener onPasswordSubmitListener) {
        // Holds the six digit boxes in on-screen order, so index i shows the character at index i
        // of the input.
        final ArrayList<TextView> mPsdViewContainer = new ArrayList<>();
        EpDialogUpdate payPasswordDialog = new EpDialogUpdate(mContext)
                .setContentViewUpdate(R.layout.layout_pay_password)
                .setViewCancelable(false)
                .setViewParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                    @Override
                    public void onBtnCancel() {
                        KeyBoardUtil.hideKeyBoard(mEtPassword);
                        mEtPassword = null;
                    }

                    @Override
                    public void onBtnOk() {
                        KeyBoardUtil.hideKeyBoard(mEtPassword);
                        // Sends the trimmed text read when OK is pressed, before the field is
                        // cleared on the next line.
                        onPasswordSubmitListener.onSubmit(mEtPassword.getText().toString().trim());
                        // Reset on OK as on Cancel, so the field does not keep pointing at this
                        // dialog's input.
                        mEtPassword = null;
                        mPsdViewContainer.clear();
                    }
                }).setText(R.id.tv_message, "请输入6位支付密码")
                .hideView(R.id.tip_tv);
        //获取输入支付密码的文本框
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_1));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_2));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_3));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_4));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_5));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_6));

        // The EditText is the real input; the six TextViews only display what it holds.
        mEtPassword = (EditText) payPasswordDialog.getItem(R.id.et_psd);
        mEtPassword.setCursorVisible(false);
        // The click listener captures this local copy, so it keeps working after the static field
        // has been set to null by a button.
        final EditText etPassword = mEtPassword;
        mEtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the caret to the end on tap, so new digits are always appended rather than
                // inserted mid-string.
                String ps = etPassword.getText().toString();
                if (!TextUtils.isEmpty(ps))
                    etPassword.setSelection(ps.length());

            }
        });
        mEtPassword.addTextChangedListener(new WKEditListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing every box first means a deleted character leaves its box empty; for
                // example, going from "123" to "12" blanks box 2 while boxes 0 and 1 are filled
                // again.
                clearPassword(mPsdViewContainer);//先清除原有输入的密码

                String whole_ps = s.toString();
                if (s == null) {
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    for (int i = 0; i < whole_ps.length(); i++) {
                        String ch = whole_ps.substring(i, i + 1);  //截取每位密码
                        TextView et = mPsdViewContainer.get(i);    //取得按位置存放的textview控件
                        et.setText(ch);                            //逐个逐个根据输入变化在对应位置的textview控件上显示
                    }

                    // Once six characters are present the keyboard is closed, leaving the OK
                    // button as the next step.
                    if (whole_ps.length() >= 6) {
                        KeyBoardUtil.hideKeyBoard(mEtPassword);
                    }
                }
            }
        });
        // Empties and masks all six boxes before the first keystroke, so the dialog opens with
        // blank, password-style boxes.
        clearPassword(mPsdViewContainer);
        payPasswordDialog.show();
    }


    /**
     * Same dialog as the other overload, but with caller-supplied message and tip, and the tip
     * view stays visible.
     */
    public static void showDialog(Context mContext,String message,String tip,
                                  final OnPasswordSubmitListener onPasswordSubmitListener) {
        final ArrayList<TextView> mPsdViewContainer = new ArrayList<>();
        EpDialogUpdate payPasswordDialog = new EpDialogUpdate(mContext)
                .setContentViewUpdate(R.layout.layout_pay_password)
                .setViewCancelable(false)
                .setViewParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                    @Override
                    public void onBtnCancel() {
                        KeyBoardUtil.hideKeyBoard(mEtPassword);
                        mEtPassword = null;
                    }

                    @Override
                    public void onBtnOk() {
                        KeyBoardUtil.hideKeyBoard(mEtPassword);
                        onPasswordSubmitListener.onSubmit(mEtPassword.getText().toString().trim());
                        mEtPassword = null;
                        mPsdViewContainer.clear();
                    }
                }).setText(R.id.tv_message, message).setText(R.id.tip_tv, tip);
        //获取输入支付密码的文本框
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_1));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_2));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_3));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_4));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_5));
        mPsdViewContainer.add((TextView) payPasswordDialog.getItem(R.id.psd_6));

        mEtPassword = (EditText) payPasswordDialog.getItem(R.id.et_psd);
        mEtPassword.setCursorVisible(false);
        final EditText etPassword = mEtPassword;
        mEtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ps = etPassword.getText().toString();
                if (!TextUtils.isEmpty(ps))
                    etPassword.setSelection(ps.length());

            }
        });
        mEtPassword.addTextChangedListener(new WKEditListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearPassword(mPsdViewContainer);//先清除原有输入的密码

                String whole_ps = s.toString();
                if (s == null) {
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    for (int i = 0; i < whole_ps.length(); i++) {
                        String ch = whole_ps.substring(i, i + 1);  //截取每位密码
                        TextView et = mPsdViewContainer.get(i);    //取得按位置存放的textview控件
                        et.setText(ch);                            //逐个逐个根据输入变化在对应位置的textview控件上显示
                    }

                    if (whole_ps.length() >= 6) {
                        KeyBoardUtil.hideKeyBoard(mEtPassword);
                    }
                }
            }
        });
        clearPassword(mPsdViewContainer);
        payPasswordDialog.show();
    }
    /**
     * 清除密码
     */
    private static void clearPassword(ArrayList<TextView> mPsdViewContainer) {
        // Requires exactly six boxes in the list; each one is emptied and given the password
        // transformation so it shows a mask instead of the digit.
        for (int i = 5; i >= 0; i--) {
            mPsdViewContainer.get(i).setText("");
            mPsdViewContainer.get(i).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
    public interface OnPasswordSubmitListener {
        void onSubmit(String password);
    }
}
