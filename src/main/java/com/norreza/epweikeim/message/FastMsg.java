/*
 * Holds the phrase view/presenter contract. ViewConversation carries the callbacks for reading the
 * switch state and the list. View adds result callbacks for switching, deleting and marking a
 * phrase in use. Presenter lists the requests that produce those results.
 */
package com.norreza.epweikeim.message;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView1;
import com.norreza.epweikeim.message.model.FastMsgMode;

import java.util.List;

public class FastMsg {


    public interface ViewConversation extends BaseView1<Presenter> {

        void onGetFastMsgSwitchStateSuccess(int isOpen);

        void onGetFastMsgListSuccess(List<FastMsgMode> phraseDatas);


    }

    public interface View extends ViewConversation {

        void onChangeSwitchStateSuccess();

        void onDeletePhraseSuccess(int position);

        void onRefreshItemSuccess(int position);
    }


    public interface Presenter extends BasePresenter {

        void getFastMsgSwitchState();

        void changeFastMsgSwitchState();

        void getFastMsgList(String keyword);

        /**
         * FastMessageActivity passes phrase ids here, not list positions.
         */
        void refreshItemPhraseState(int position);

        void deletePhrase(int position);


    }


}
