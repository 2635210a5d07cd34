/*
 * Screen for setting, changing or resetting a login password against a phone number and an
 * SMS-style verification code. The intent extra read in initData picks forgot-password mode (1) or
 * set/modify mode, and initView, the submit branch and the send-code key all depend on it. Button
 * taps go to the presenter, which calls back through the View methods: a sent code starts a
 * DownTimer that drives onTick/onFinish on the send button, and a saved password records that a
 * password now exists and closes with result 1.
 */
package com.norreza.epweikeim.password;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.PassWordDataSourceImpl;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;

public class SetPassWordActivity extends BaseActivity implements PassWordContract.View,DownTimerListener {

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.edit_verificationcode)
    EditText mEditVerificationcode;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.btn_sendVariCode)
    Button mBtnSendVariCode;
    @Bind(R.id.edit_password)
    EditText mEditPassword;
    private PassWordContract.Presenter mPresenter;
    private DownTimer mDownTimer;
    private int mForgotPassWord;

    /**
     * Reads mForgotPassWord, which only initData sets. In forgot mode the phone field stays empty
     * and editable. In the other mode the stored phone is prefilled, and the title depends on
     * whether the stored havePwd flag is 0 (set) or not (modify).
     */
    private void initView(){
        setEditTextInhibitInputSpace(mEditPassword);
        if (mForgotPassWord == 1) {
            setTitleText("忘记密码");
            mBtnSubmit.setText("确认修改");
            mEditPhone.setEnabled(true);
        }else {
            if (LocalConfigManage.getInstance(this).getHavePwd() == 0){
                setTitleText(getString(R.string.set_pwd));
                mEditPhone.setText(LocalConfigManage.getInstance(this).getUserPhone());
            }else {
                setTitleText(getString(R.string.modif_pwd));
                mEditPhone.setText(LocalConfigManage.getInstance(this).getUserPhone());
            }
        }
    }

    /**
     * 设置禁止输入空格的输入框
     *
     * @param editText 输入框
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // source is the text being inserted, and equals compares all of it. A single typed space
        // becomes "", so it is dropped, while a pasted "a b" passes through unchanged. Returning
        // null keeps the input as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field and caps its length at 20
        // characters.
        editText.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(20)});
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which means set/modify mode rather than forgot-password mode.
        mForgotPassWord = getIntent().getIntExtra("forgotpassword", 0);//获取是否是忘记密码修改
    }

    @OnClick({R.id.btn_submit, R.id.btn_sendVariCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The keyboard is hidden first so it does not cover any result the presenter
                // shows.
                KeyBoardUtil.closeKeyBoard(this);
                if(mForgotPassWord == 1){
                    mPresenter.forgotPwd(mEditPhone.getText().toString(),mEditPassword.getText().toString(), mEditVerificationcode.getText().toString());
                }else{
                    mPresenter.setPwd(mEditPhone.getText().toString(), mEditPassword.getText().toString(), mEditVerificationcode.getText().toString());
                }
                break;
            case R.id.btn_sendVariCode:
                // The key sent with the code request differs by mode: "2" in forgot mode, "3"
                // otherwise.
                String mKey = mForgotPassWord == 1 ? "2" : "3";
                mPresenter.sendVerificationCode(mEditPhone.getText().toString(), DeviceUtil.getIMEI(getApplicationContext()),mKey);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpassword);
        ButterKnife.bind(this);
        // The presenter is built here with the shared data source. setPresenter can later replace
        // it.
        mPresenter = new PassWordPresenter(this, PassWordDataSourceImpl.getInstance());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped so no onTick/onFinish reaches the screen after it is destroyed.
        if (mPresenter != null) {mPresenter.onDestroy();}
        if (mDownTimer != null) {
            mDownTimer.stopDown();
            mDownTimer = null;
        }
    }

    /**
     * Ends the countdown by making the send button clickable again and restoring its label and
     * blue background.
     */
    @Override
    public void onFinish() {
        if (mBtnSendVariCode != null) {
            mBtnSendVariCode.setClickable(true);
        }
        mBtnSendVariCode.setText(R.string.sendverificationcode);
        mBtnSendVariCode.setBackgroundResource(R.drawable.btn_bule);
    }

    @Override
    protected void onResume() {
        // The presenter is started on every resume, not only on the first one.
        if (mPresenter != null) {
            mPresenter.start();
        }
        super.onResume();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mBtnSendVariCode != null) {
            mBtnSendVariCode.setText(getString(R.string.resend_verificationcode,String.valueOf(millisUntilFinished / 1000)));
            mBtnSendVariCode.setClickable(false);
            mBtnSendVariCode.setBackgroundResource(R.drawable.rs_select_btn_gray);
        }
    }

    @Override
    public void sendVerificationCodeSuccess(long time) {
        // time is in seconds: 60 becomes a 60,000 ms countdown. Each successful send builds a new
        // timer that reports to this activity.
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        mDownTimer.startDown(1000 * time);
    }

    @Override
    public void setPayPwdSuccess() {

    }

    @Override
    public void setPresenter(PassWordContract.Presenter Presenter) {
        mPresenter = Presenter;
    }

    @Override
    public void setPwdSuccess() {
        // Stops any countdown, sets the stored havePwd flag to 1 the first time a password is
        // saved, then returns result code 1 to the caller.
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        if (LocalConfigManage.getInstance(this).getHavePwd() == 0) {
            LocalConfigManage.getInstance(this).setHavePwd(1);
        }
        setResult(1);
        finish();
    }
}
