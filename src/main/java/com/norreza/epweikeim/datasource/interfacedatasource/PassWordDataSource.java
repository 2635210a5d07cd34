/*
 * Declares asynchronous operations for sending a verification code, for resetting, changing or
 * setting a login password, and for setting a pay password. Results come back through callback
 * interfaces. OnSetPassWordCallback is shared by forgetPassword, modifPassWord and setPassWord,
 * while verification codes and pay passwords each have their own callback.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;

public interface PassWordDataSource extends BaseDataSource {
    void sendVariCode(String mobile, String codeType, String type, OnSendVerificationCodeCallback callback);

    void forgetPassword(String authcode, String mobilecode, String userpass, OnSetPassWordCallback callback);

    void setPayPwd(String type, String auth, String paypwd, OnSetPayPassWordCallback callback);

    void modifPassWord(String oldpass, String userpass, String token, OnSetPassWordCallback passWordCallback);

    void setPassWord(String source_id, String authcode, String userpass, OnSetPassWordCallback passWordCallback);

    interface OnSendVerificationCodeCallback {
        void onSendVerificationCodeSuccessed(VerificationCodeResponse verificationCodeResponse);

        void onSendVerificationCodeFailed(String str);
    }

    /**
     * Three password methods share this callback, so its messages alone don't show which operation
     * produced them.
     */
    interface OnSetPassWordCallback{
        void onSetPassWordSuccessed(String msg);

        void onSetPassWordFailed(String msg);
    }

    interface OnSetPayPassWordCallback{
        void onSetPayPassWordSuccessed(String msg);

        void onSetPayPassWordFailed(String msg);
    }
}
