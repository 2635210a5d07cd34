/*
 * Declares the presenter and view sides of the password screens: the presenter takes user input
 * for setting, changing, recovering and paying with passwords and for code requests, and the view
 * receives the success callbacks.
 */
package com.norreza.epweikeim.password;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

public interface PassWordContract {
    interface Presenter extends BasePresenter {

        /**
         * 设置密码
         */
        void setPwd(String phone, String verificationCode, String password);

        /**
         * 修改密码
         */
        void modifPwd(String phone, String oldPassword, String newPassword, String confirmPassword);

        /**
         * 忘记密码
         */
        void forgotPwd(String phone, String verificationCode, String password);

        /**
         * 设置支付密码
         */
        void setPayPwd(String phone, String verificationCode, String payPassword);


        /**
         * 发送验证码
         *
         * @param phone 手机号
         * @param type  验证码类型
         */
        void sendVerificationCode(String phone, String deviceTag, String type);

        /**
         * Lets the screen release the presenter's data source when it is torn down.
         */
        void onDestroy();
    }

    interface View extends BaseView<Presenter> {
        void setPwdSuccess();

        void setPayPwdSuccess();

        /**
         * interval is in seconds; the activities multiply it by 1000 before starting their
         * countdown.
         */
        void sendVerificationCodeSuccess(long interval);
    }
}
