/*
 * Validates password-screen input and forwards it to a PassWordDataSource, passing itself as the
 * callback for the results. Each request method checks the phone first, then the remaining fields,
 * and stops at the first failure, with a toast shown for phone or comparison errors. Only when
 * every check passes does it show the loading indicator and call the data source. Each success or
 * failure callback dismisses that indicator and shows the message, and success callbacks then
 * notify the view, so every showLoading is matched by one callback.
 */
package com.norreza.epweikeim.password;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.interfacedatasource.PassWordDataSource;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.utils.WKStringUtil;

public class PassWordPresenter implements PassWordDataSource.OnSendVerificationCodeCallback, PassWordDataSource.OnSetPassWordCallback, PassWordDataSource.OnSetPayPassWordCallback, PassWordContract.Presenter {
    private final PassWordContract.View mView;
    private final PassWordDataSource mPassWordDataSource;

    public PassWordPresenter(PassWordContract.View view, PassWordDataSource dataSource) {
        this.mView = view;
        this.mPassWordDataSource = dataSource;
        // Registers this presenter with the view, so constructing the presenter is enough to
        // connect the two.
        mView.setPresenter(this);

    }

    @Override
    public void setPwd(String phone, String verificationCode, String password) {
        if(!WKStringUtil.checkPhone(phone)) {
            mView.showToast(R.string.phone_null);
            return;
        }
        // The password is checked with the flag set to true and the code with false, and the data
        // source receives them in the order phone, password, code.
        if (!WKStringUtil.checkPassWord(true, password)) {
            return;
        }
        if (!WKStringUtil.checkPassWord(false, verificationCode)) {
            return;
        }
        mView.showLoading();
        mPassWordDataSource.setPassWord(phone, password, verificationCode, this);
    }

    @Override
    public void modifPwd(String phone, String oldPassword, String newPassword, String confirmPassword) {
        if(!WKStringUtil.checkPhone(phone)) {
            mView.showToast(R.string.phone_null);
            return;
        }
        // All three fields must pass the checks before they are compared, so an empty entry never
        // reaches the equality tests below.
        if (!WKStringUtil.checkPassWord(false, oldPassword)) {
            return;
        }
        if (!WKStringUtil.checkPassWord(false, newPassword)) {
            return;
        }
        if (!WKStringUtil.checkPassWord(false, confirmPassword)) {
            return;
        }
        // Rejects a confirmation that differs from the new password, for example "abc123" against
        // "abc124".
        if (!newPassword.equals(confirmPassword)) {
            mView.showToast(R.string.new_pwd_error);
            return;
        }
        // Rejects a new password equal to the old one.
        if (oldPassword.equals(newPassword)) {
            mView.showToast(R.string.pwd_new_not_the_same);
            return;
        }
        mView.showLoading();
        mPassWordDataSource.modifPassWord(phone, oldPassword, newPassword, this);
    }

    @Override
    public void forgotPwd(String phone, String verificationCode, String password) {
        if(!WKStringUtil.checkPhone(phone)) {
            mView.showToast(R.string.phone_null);
            return;
        }
        if (!WKStringUtil.checkPassWord(true, password)) {
            return;
        }
        if (!WKStringUtil.checkPassWord(false, verificationCode)) {
            return;
        }
        mView.showLoading();
        mPassWordDataSource.forgetPassword(phone, password, verificationCode, this);
    }

    @Override
    public void setPayPwd(String phone, String verificationCode, String payPassword) {
        if(!WKStringUtil.checkPhone(phone)) {
            mView.showToast(R.string.phone_null);
            return;
        }
        // Here the code is checked before the password, and the data source receives phone, code,
        // password, which differs from the argument order used by setPwd and forgotPwd.
        if (!WKStringUtil.checkPassWord(false, verificationCode)) {
            return;
        }
        if (!WKStringUtil.checkPassWord(true, payPassword)) {
            return;
        }
        mView.showLoading();
        mPassWordDataSource.setPayPwd(phone, verificationCode, payPassword, this);
    }

    @Override
    public void sendVerificationCode(String phone, String deviceTag, String type) {
        if(!WKStringUtil.checkPhone(phone)) {
            mView.showToast(R.string.phone_null);
            return;
        }
        // Only the phone is validated for a code request; deviceTag and type are forwarded as
        // given.
        mView.showLoading();
        mPassWordDataSource.sendVariCode(phone, deviceTag, type, this);
    }

    @Override
    public void onDestroy() {
        // Closes the data source this presenter was given.
        mPassWordDataSource.close();
    }


    @Override
    public void start() {
    }

    @Override
    public void onSendVerificationCodeFailed(String failed) {
        mView.dismissLoading();
        mView.showToast(failed);
    }

    @Override
    public void onSendVerificationCodeSuccessed(VerificationCodeResponse response) {
        mView.dismissLoading();
        mView.showToast(R.string.yzm_success);
        // Passes the server's resend interval to the view, which starts its countdown from it.
        mView.sendVerificationCodeSuccess(response.getInterval());
    }

    @Override
    public void onSetPassWordFailed(String message) {
        mView.dismissLoading();
        mView.showToast(message);
    }

    @Override
    public void onSetPassWordSuccessed(String message) {
        mView.dismissLoading();
        mView.showToast(message);
        // Success callbacks first dismiss the loader and show the server's message, then let the
        // view react.
        mView.setPwdSuccess();
    }

    @Override
    public void onSetPayPassWordFailed(String message) {
        mView.dismissLoading();
        mView.showToast(message);
    }

    @Override
    public void onSetPayPassWordSuccessed(String message) {
        mView.dismissLoading();
        mView.showToast(message);
        mView.setPayPwdSuccess();
    }
}
