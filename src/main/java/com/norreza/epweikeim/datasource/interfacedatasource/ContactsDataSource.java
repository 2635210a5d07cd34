/*
 * Contract for loading the user's contacts, followed users and fans by page, and for changing a
 * follow state. Each operation answers through its own callback interface, which has one success
 * method and one failure method.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.contacts.model.ContactModel;

import java.util.List;

public interface ContactsDataSource extends BaseDataSource {
    void getMyContactsList(int page, GetContactListCallback getContactListCallback);
    interface GetContactListCallback{
        void onSuccess(ContactModel tasks);
        void onFail(String errMsg);
    }

    void getMyAttentionList(int page, GetAttentionListCallback onGetAttentionListCallback);
    interface GetAttentionListCallback{
        /**
         * The followed-users page comes with a total count beside the entries.
         */
        void onAttenDatasSuccess(List<AttentionEntitiesBean> attentionEntitiesBeans, int total);
        void onAttenDatasFail(String errMsg);
    }

    void getMyFansList(int page, OnFansDataCallback onFansDataCallback);
    interface  OnFansDataCallback{
        /**
         * Unlike the followed-users list, the fans success carries no total count.
         */
        void onFansDataSuccess(List<AttentionEntitiesBean> attentionEntitiesBeans);
        void onFansDatafail(String errMsg);
    }

    void attentionDynamic(String dynamicId, OnAttenDynamicCallback onAttenDynamicCallback);
    interface OnAttenDynamicCallback{
        /**
         * Success hands back a position, although attentionDynamic takes only an id.
         */
        void onCancleAttenSuccess(int position);
        void onCancleAttenfail(String errMsg);
    }
}
