/*
 * Lets a user reset the payment password by requesting an SMS code, then submitting the code with
 * a new password typed twice. Button taps go to a PassWordPresenter, which validates input, calls
 * the data source and reports back through the View callbacks. A successful code request starts a
 * DownTimer whose ticks keep the send button disabled and show the seconds left until the code can
 * be resent. A successful reset stops the timer, returns result code 1 and closes the screen.
 */
package com.norreza.epweikeim.password;

import android.os.Bundle;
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
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;

/**
 * 支付密码找回
 */
public class GetBackPayPwdActivity extends BaseActivity implements PassWordContract.View, DownTimerListener {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.btn_sendVariCode)
    Button mBtnSendVariCode;
    @Bind(R.id.edit_verificationcode)
    EditText editVerificationcode;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.edit_password_2)
    EditText editPassword2;
    private LocalConfigManage mLocalconfig;
    private PassWordContract.Presenter mPresenter;
    private DownTimer mDownTimer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter built here calls setPresenter on this activity from its own constructor,
        // so mPresenter ends up holding that same instance.
        mLocalconfig = LocalConfigManage.getInstance(this);
        mPresenter = new PassWordPresenter(this, PassWordDataSourceImpl.getInstance());
        mDownTimer = new DownTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pay_pwd);
        ButterKnife.bind(this);
        // initViews reads mLocalconfig, so initData must already have run by this point; the bound
        // views also exist only after ButterKnife.bind.
        initViews();
    }

    private void initViews() {
        setTitleText("支付密码找回");
        editPhone.setText(mLocalconfig.getUserPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so it no longer calls onTick or onFinish on a destroyed
        // screen.
        mDownTimer.stopDown();
    }

    @Override
    public void onFinish() {
        // Guards against the button field being null when the timer fires.
        if (mBtnSendVariCode != null) {
            mBtnSendVariCode.setClickable(true);
            mBtnSendVariCode.setText(R.string.sendverificationcode);
            mBtnSendVariCode.setBackgroundResource(R.drawable.btn_bule);
        }
    }

    @Override
    public void onTick(long l) {
        if (mBtnSendVariCode != null) {
            // l is in milliseconds and integer division truncates, so 59999 shows as 59 seconds.
            mBtnSendVariCode.setText(getString(R.string.resend_verificationcode, String.valueOf(l / 1000)));
            mBtnSendVariCode.setClickable(false);
            mBtnSendVariCode.setBackgroundResource(R.drawable.rs_select_btn_gray);
        }
    }

    @OnClick({R.id.btn_sendVariCode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sendVariCode:
                mPresenter.sendVerificationCode(editPhone.getText().toString(), DeviceUtil.getIMEI(getApplicationContext()), "5");
                break;
            case R.id.btn_submit:
                // Only the confirmation field is checked against the password rules here; the
                // presenter checks the first field again before sending.
                String editPassword2Str = editPassword2.getText().toString();
                if (!WKStringUtil.checkPassWord(true, editPassword2Str)) {
                    return;
                }
                // Equality of the two entries is tested only after the format check passes, so a
                // badly formed password shows the rule message rather than the mismatch message.
                if (!editPassword2Str.equals(editPassword.getText().toString())) {
                    showToast("两次输入的密码不一致，请确认后重试");
                    return;
                }
                mPresenter.setPayPwd(editPhone.getText().toString(), editVerificationcode.getText().toString(),
                        editPassword.getText().toString());
                break;
        }
    }

    @Override
    public void sendVerificationCodeSuccess(long interval) {
        // A fresh timer is created for each successful request, and the interval arrives in
        // seconds, so 60 becomes 60000 ms.
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        mDownTimer.startDown(interval * 1000);
    }

    @Override
    public void setPwdSuccess() {

    }

    @Override
    public void setPayPwdSuccess() {
        mDownTimer.stopDown();
        // Result code 1 tells the calling screen that the reset succeeded.
        setResult(1);
        finish();
    }

    @Override
    public void setPresenter(PassWordContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
