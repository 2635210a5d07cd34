/*
 * Validates login input, starts the data source request and turns its callbacks into view updates.
 * Each request method checks the account, and the password or code where there is one, first. On
 * failure it shows a toast and stops; otherwise it shows loading and passes itself to the data
 * source as the callback. Every callback dismisses the loading first, then shows a message or
 * reports success to the view. The view calls onDestroy, which closes the data source.
 */
package com.norreza.epweikeim.login;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.interfacedatasource.LoginDataSource;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.WKToast;

/**
 * 登录口层 请求网络
 */

public class LoginPresenter implements LoginDataSource.OnLoginCallback,
        LoginDataSource.OnSendVerificationCodeCallback, LoginContract.Presenter {

    private final LoginContract.View mView;
    private final LoginDataSource mLoginDataSource;

    /**
     * 是否使用手机号登录；
     * true表示手机号/手机验证码
     * false表示账号/密码
     */
    private boolean mLoginForPhone = true;

    public LoginPresenter(LoginContract.View mView, LoginDataSource mLoginDataSource) {
        this.mView = mView;
        this.mLoginDataSource = mLoginDataSource;

        // Registers itself with the view during construction, so the view holds this presenter
        // before the constructor returns.
        this.mView.setPresenter(this);
    }

    @Override
    public void changeLoginType(boolean mLoginForPhone) {
        // Sets the mode used by checkAccount and WKStringUtil.checkPassWord on the next
        // validation.
        this.mLoginForPhone = mLoginForPhone;
    }

    /**
     * 使用账号 密码登录
     *
     * @param account  账号(手机号)
     * @param password 密码
     */
    @Override
    public void loginForAccount(String account, String password, double longitude, double latitude) {
        //检查帐号
        if (!checkAccount(account)) {
            return;
        }
        //检查密码
        if (!WKStringUtil.checkPassWord(mLoginForPhone, password)) {
            return;
        }
        // Loading is shown only after both checks pass, so rejected input never leaves a loading
        // indicator waiting for a callback to dismiss it.
        mView.showLoading();
        mLoginDataSource.loginForAccount(account, password, latitude, longitude, this);
    }

    /**
     * 使用手机号、验证码登录
     *
     * @param account          手机号
     * @param verificationCode 验证码
     */
    @Override
    public void loginForVerificationCode(String account, String verificationCode, double longitude, double latitude) {
        //检查帐号
        if (!checkAccount(account)) {
            return;
        }
        //检查密码
        if (!WKStringUtil.checkPassWord(mLoginForPhone, verificationCode)) {
            return;
        }
        mView.showLoading();
        mLoginDataSource.loginForVerificationCode(account, verificationCode, latitude, longitude, this);
    }

    /**
     * 检查输入的账号
     *
     * @param account 账号｜手机号
     * @return true 表示有效
     */
    private boolean checkAccount(String account) {
        boolean result = true;
        // Both modes run WKStringUtil.checkPhone and show the phone_null toast on failure, so the
        // account must pass the phone check whichever mode is set.
        if (this.mLoginForPhone) {
            if (!WKStringUtil.checkPhone(account)) {
                mView.showToast(R.string.phone_null);
                result = false;
            }
        } else {
            if (!WKStringUtil.checkPhone(account)) {
                mView.showToast(R.string.phone_null);
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        mLoginDataSource.close();
    }

    @Override
    public void start() {

    }

    @Override
    public void onLoginFailed(String message) {
        mView.dismissLoading();
        mView.showToast(message);
    }

    @Override
    public void onLoginSuccessed(UserAccountResponse response) {
        mView.dismissLoading();
        mView.loginSuccess();
    }

    @Override
    public void onSendVerificationCodeFailed(String message) {
        mView.dismissLoading();
        mView.showToast(message);
    }

    @Override
    public void onSendVerificationCodeSuccessed(VerificationCodeResponse response) {
        mView.dismissLoading();
        mView.showToast(R.string.yzm_success);
        // The interval from the response is forwarded unchanged to the view after the success
        // toast.
        mView.sendVerificationCodeSuccess(response.getInterval());
    }

    @Override
    public void sendVerificationCode(String account) {
        if (!checkAccount(account)) {
            return;
        }
        mView.showLoading();
        // Reached only for an account that passes checkAccount. This presenter then receives the
        // send result through the two verification-code callbacks.
        mLoginDataSource.sendVariCode(account, this);
    }
}
