/*
 * Defines the medal screen's view callbacks for an invite-code check and the presenter call that
 * starts it.
 */
package com.norreza.epweikeim.medal;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

public class MedalContract {
    interface View extends BaseView<Presenter> {
        void onCheckFail(String msg);

        void onCheckedSuccess();
    }

    interface Presenter extends BasePresenter {
        void CheckInviteCode(String invCode, int tag);
    }
}
