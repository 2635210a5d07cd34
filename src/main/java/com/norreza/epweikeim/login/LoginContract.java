package com.norreza.epweikeim.login;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

/**
 * 描述：实现类LoginPresenter
 */
public interface LoginContract {

    interface View extends BaseView<LoginContract.Presenter> {
        void loginSuccess();

        /**
         * timeDown is in seconds. LoginActivity multiplies it by 1000 for its countdown.
         */
        void sendVerificationCodeSuccess(long timeDown);
    }

    /**
     * LoginActivity calls changeLoginType(true) on creation, start() from BasePresenter on each
     * resume, and onDestroy when the screen is destroyed.
     */
    interface Presenter extends BasePresenter {


        /**
         * 验证码登录
         * @param mPhone 账号
         * @param mPassWord 验证码
         * @param longitude 经度
         * @param latitude 纬度
         */
        void loginForVerificationCode(String mPhone, String mPassWord, double longitude, double latitude);

        /**
         * 账号密码登录
         * @param mPhone 手机号
         * @param mPassWord 密码
         * @param longitude 经度
         * @param latitude 纬度
         */
        void loginForAccount(String mPhone, String mPassWord, double longitude, double latitude);

        /**
         * 发送验证码
         * @param mPhone 手机号
         */
        void sendVerificationCode(String mPhone);

        /**
         * 更改登录方式
         * @param isLoginForPhone true,验证码登录 false,账号密码登录
         */
        void changeLoginType(boolean isLoginForPhone);

        /**
         * 界面销毁
         */
        void onDestroy();
    }
}
