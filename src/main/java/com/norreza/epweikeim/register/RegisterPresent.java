/*
 * Validates registration and verification-code input, then passes the request to the register data
 * source with this presenter as the callback, and reports the outcome to the view. Each request is
 * sent only after view.showLoading(), and each callback here dismisses the indicator before it
 * shows a toast or the result.
 */
package com.norreza.epweikeim.register;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.RegisterDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.RegisterDataSource;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.WKStringUtil;

public class RegisterPresent implements RegisterDataSource.OnRegisterCallback,
        RegisterDataSource.OnSendVerfyCodeCallback, RegisterContact.Presenter{

    private RegisterContact.View view;
    private RegisterDataSource dataSource;

    /**
     * The data source comes from RegisterDataSourceImpl.getInstance() and is not passed in, so the
     * view is the only dependency the caller supplies.
     */
    public RegisterPresent(RegisterContact.View view) {
        this.view = view;
        dataSource = RegisterDataSourceImpl.getInstance();
    }


    @Override
    public void onFail(String error) {
        // Failure handler for the requests started below: it clears the loading indicator and
        // shows the error text unchanged.
        view.dismissLoading();
        view.showToast(error);
    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess() {
        view.dismissLoading();
        view.registerSuccess();
    }

    /**
     * 验证码获取成功
     * @param response 验证码返回数据
     */
    @Override
    public void onSuccess(VerificationCodeResponse response) {
        view.dismissLoading();
        //提示
        view.showToast(R.string.yzm_success);
        view.sendVerificationCodeSuccess(response);
    }

    /**
     *
     * @param phone 输入的手机号
     * @param code 输入的验证码
     * @param pwd 输入的密码
     * @param deviceIdentifier 设备编号
     * @param reddot 来源
     */
    @Override
    public void register(String phone, String code, String pwd, String deviceIdentifier, String reddot) {
        // The checks run in the order phone, code, password and stop at the first failure with a
        // toast, so no request is sent and no loading indicator appears. Here the phone is only
        // checked for emptiness, while sendVerifyCode uses checkPhone.
        if (WKStringUtil.isEmpty(phone)){
            view.showToast(R.string.phone_null);
            return;
        }
        // The code goes through checkPassWord with false as the first argument; on failure the
        // yzm_null string is formatted with 6 as its argument.
        if (!WKStringUtil.checkPassWord(false, code)){
            view.showToast(MyApplication.getContext().getString(R.string.yzm_null,
                    String.valueOf(6)));
            return;
        }
        if (!WKStringUtil.checkPassWord(true, pwd)){
            view.showToast(R.string.login_pwd);
            return;
        }

        view.showLoading();
        dataSource.register(phone, code, pwd, deviceIdentifier, reddot, this);
    }

    /**
     * 发送验证码
     * @param phone 手机号
     */
    @Override
    public void sendVerifyCode(String phone) {

        if (!WKStringUtil.checkPhone(phone)){
            view.showToast(R.string.phone_null);
            return;
        }

        // Loading is shown only after validation passes, so onSuccess or onFail is what closes it.
        view.showLoading();
        dataSource.sendVariCode(phone, this);
    }

    @Override
    public void start() {

    }
}
