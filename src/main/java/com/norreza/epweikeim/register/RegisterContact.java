/*
 * Pairs the registration screen with its presenter: the view asks Presenter to send a code or to
 * register, and Presenter answers through the View's two success callbacks.
 */
package com.norreza.epweikeim.register;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;

public interface RegisterContact {

    interface Presenter extends BasePresenter {
        void sendVerifyCode(String phoneNumber);

        /**
         * Coordinates travel as strings; RegisterActivity builds them by appending its doubles to
         * an empty string.
         */
        void register(String num, String verifycode, String pwd, String latitude, String longitude);
    }

    interface View extends BaseView<Presenter> {
        void sendVerificationCodeSuccess(VerificationCodeResponse data);

        void registerSuccess();
    }
}
