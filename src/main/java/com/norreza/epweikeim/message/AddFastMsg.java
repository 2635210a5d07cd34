/*
 * Contract for adding a quick-reply phrase: the Presenter takes the phrase id, the text and a 0 or
 * 1 default flag, and reports back through the View's success or failure callback.
 */
package com.norreza.epweikeim.message;

import android.app.Activity;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

public class AddFastMsg {

    interface View extends BaseView<Presenter> {
        void onAddFail(String msg);

        void onAddSuccess();
    }

    interface Presenter extends BasePresenter {
        void addFastMsg(Activity activity, int phraseId, String msg, int isDefault);
    }

}
