/*
 * Lets a user set a payment password using the stored phone, an SMS code and one password entry.
 * Taps go to a PassWordPresenter that validates the fields and calls the data source, and its
 * success callbacks start a resend countdown or finish the screen. The countdown drives the send
 * button through onTick and onFinish. On success it records locally that a wallet password exists
 * and returns PAYPWD_SUCCESS to the caller.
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
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;

public class PayPassWordActivity extends BaseActivity implements PassWordContract.View, DownTimerListener {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.btn_sendVariCode)
    Button mBtnSendVariCode;
    @Bind(R.id.edit_verificationcode)
    EditText editVerificationcode;
    @Bind(R.id.edit_password)
    EditText editPassword;
    private LocalConfigManage mLocalconfig;
    private PassWordContract.Presenter mPresenter;
    private DownTimer mDownTimer;

    /**
     * Result code returned to the calling screen after the payment password has been set.
     */
    public static final int PAYPWD_SUCCESS = 1;
    @Override
    protected void initData(Bundle savedInstanceState) {
        mLocalconfig = LocalConfigManage.getInstance(this);
        // Constructing the presenter calls setPresenter on this activity, which stores the same
        // instance again.
        mPresenter = new PassWordPresenter(this, PassWordDataSourceImpl.getInstance());
        mDownTimer = new DownTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pass_word);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitleText("设置支付密码");
        // Prefills the phone from local config, which initData must have loaded before this runs.
        editPhone.setText(mLocalconfig.getUserPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not reach a destroyed screen.
        mDownTimer.stopDown();
    }

    @Override
    public void onFinish() {
        if(mBtnSendVariCode != null) {
            mBtnSendVariCode.setClickable(true);
            mBtnSendVariCode.setText(R.string.sendverificationcode);
            mBtnSendVariCode.setBackgroundResource(R.drawable.btn_bule);
        }
    }

    @Override
    public void onTick(long l) {
        if(mBtnSendVariCode != null) {
            // The remaining time arrives in milliseconds and is shown as whole seconds, for
            // example 30500 as 30.
            mBtnSendVariCode.setText(getString(R.string.resend_verificationcode, String.valueOf(l / 1000)));
            mBtnSendVariCode.setClickable(false);
            mBtnSendVariCode.setBackgroundResource(R.drawable.rs_select_btn_gray);
        }
    }

    @OnClick({R.id.btn_sendVariCode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sendVariCode:
                mPresenter.sendVerificationCode(editPhone.getText().toString(), DeviceUtil.getIMEI(getApplicationContext()),"5");
                break;
            case R.id.btn_submit:
                // There is no confirmation field here, so the presenter's checks are the only
                // validation before the request.
                mPresenter.setPayPwd(editPhone.getText().toString(), editVerificationcode.getText().toString(), editPassword.getText().toString());
                break;
        }
    }

    @Override
    public void sendVerificationCodeSuccess(long interval) {
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        // The server interval is in seconds, so 60 becomes a 60000 ms countdown.
        mDownTimer.startDown(interval * 1000);
    }

    @Override
    public void setPwdSuccess() {

    }

    @Override
    public void setPayPwdSuccess() {
        mDownTimer.stopDown();
        // Stores the flag for an existing wallet password before returning the result, so later
        // reads of local config see it.
        mLocalconfig.setHasWalletPsd(1);
        setResult(PAYPWD_SUCCESS);
        finish();
    }

    @Override
    public void setPresenter(PassWordContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
