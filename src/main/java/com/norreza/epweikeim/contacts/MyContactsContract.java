/*
 * Groups the presenter and view interfaces for the contact screens. A single Presenter type serves
 * the invite, fans and attention views. Each view extends ContactsView, so all of them share
 * onFail and BaseView's presenter binding, and each adds its own success callback. The page
 * argument is the screen's zero-based page index.
 */
package com.norreza.epweikeim.contacts;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.contacts.model.ContactModel;

import java.util.List;

public class MyContactsContract {

    interface Presenter extends BasePresenter {
        void getMyContactsList(int page);

        void getMyAttentionList(int page);

        void getMyFansList(int page);

        void attentionDynamic(String puid);
    }


    interface ContactsView extends BaseView<Presenter> {
        void onFail(String message);
    }



    interface InviteView extends ContactsView {
        void onGetMyInteListSuccess(ContactModel model);
    }

    interface AttenView extends ContactsView {
        void onGetAttentionListSuccess(List<AttentionEntitiesBean> list, int pageNo);

        /**
         * Called after an unfollow succeeds, so the view can remove the row.
         */
        void onCancleAttentionSuccess(int position);

    }

    interface FansView extends ContactsView {
        void onGetMyFansListSuccess(List<AttentionEntitiesBean> list);
    }
}
