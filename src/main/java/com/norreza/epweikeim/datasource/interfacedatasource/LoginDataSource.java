/*
 * Contract for signing in by account and password or by phone and verification code, each sending
 * the device's latitude and longitude, and for requesting a code for a phone number. Both sign-in
 * methods share OnLoginCallback, which hands back the account response.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;

public interface LoginDataSource extends BaseDataSource{
    void loginForAccount(String account, String pas, double latitude, double longitude, OnLoginCallback callback);
    void loginForVerificationCode(String phone, String verificationCode, double latitude, double longitude, OnLoginCallback callback);
    void sendVariCode(String phone, OnSendVerificationCodeCallback onSendVerificationCodeCallback);
    interface OnLoginCallback{
        void onLoginSuccessed(UserAccountResponse userAccountResponse);
        void onLoginFailed(String errMsg);
    }

    interface OnSendVerificationCodeCallback{
        /**
         * Success passes the full code-sending response rather than just a flag.
         */
        void onSendVerificationCodeSuccessed(VerificationCodeResponse verificationCodeResponse);
        void onSendVerificationCodeFailed(String msg);
    }
}
