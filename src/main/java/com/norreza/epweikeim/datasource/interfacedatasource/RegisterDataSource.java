/*
 * Declares the asynchronous steps of registration: sending a verification code to a mobile number,
 * and submitting username, password, phone, code and referrer id. Each step reports through its
 * own callback interface.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;

public interface RegisterDataSource extends BaseDataSource {

    void sendVariCode(String mobile, OnSendVerfyCodeCallback callback);

    void register(String username, String pwd, String tel, String code, String referid, OnRegisterCallback callback);

    interface OnSendVerfyCodeCallback{
        void onSuccess(VerificationCodeResponse verificationCodeResponse);
        void onFail(String msg);
    }

    interface OnRegisterCallback{
        void onRegisterSuccess();
        void onFail(String msg);
    }
}
