/*
 * Passes list and unfollow requests from a contacts screen to the shared data source, and routes
 * the data source's callbacks back to that screen. Each constructor sets exactly one of the three
 * view fields and leaves the other two null. Success callbacks use their own view field without a
 * null check, so a presenter must only issue requests that belong to the view type it was built
 * with. onFail checks all three fields, so a general failure reaches whichever view is set.
 */
package com.norreza.epweikeim.contacts;

import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.contacts.model.ContactModel;
import com.norreza.epweikeim.datasource.ContactsDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.ContactsDataSource;

import java.util.List;

public class MyContactsPresenter implements MyContactsContract.Presenter, ContactsDataSource.GetContactListCallback, ContactsDataSource.GetAttentionListCallback, ContactsDataSource.OnAttenDynamicCallback, ContactsDataSource.OnFansDataCallback {

    private MyContactsContract.AttenView attenView;
    private ContactsDataSource dataSource;
    private MyContactsContract.InviteView inviteView;
    private MyContactsContract.FansView fansView;

    public MyContactsPresenter(MyContactsContract.AttenView attenView) {
        this.attenView = attenView;
        // Every presenter uses the same data source instance returned by getInstance.
        dataSource = ContactsDataSourceImpl.getInstance();
    }

    public MyContactsPresenter(MyContactsContract.FansView fansView) {
        this.fansView = fansView;
        dataSource = ContactsDataSourceImpl.getInstance();
    }

    public MyContactsPresenter(MyContactsContract.InviteView inviteView) {
        this.inviteView = inviteView;
        dataSource = ContactsDataSourceImpl.getInstance();
    }

    @Override
    public void getMyContactsList(int page) {
        // This presenter is the callback. The result returns in onSuccess or onFail.
        dataSource.getMyContactsList(page, this);
    }

    @Override
    public void getMyAttentionList(int page) {
        dataSource.getMyAttentionList(page, this);
    }

    @Override
    public void getMyFansList(int page) {
        dataSource.getMyFansList(page, this);
    }

    @Override
    public void attentionDynamic(String puid) {
        // The loading indicator shown here is dismissed by both onCancleAttenSuccess and
        // onCancleAttenfail.
        attenView.showLoading();
        dataSource.attentionDynamic(puid, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(ContactModel model) {
        inviteView.onGetMyInteListSuccess(model);
    }

    @Override
    public void onAttenDatasSuccess(List<AttentionEntitiesBean> list, int pageNo) {
        attenView.onGetAttentionListSuccess(list, pageNo);
    }

    @Override
    public void onFail(String message) {
        // Only the field set by the constructor is non-null, so exactly one view receives the
        // failure.
        if (inviteView != null) {
            inviteView.onFail(message);
        }
        if (attenView != null) {
            attenView.onFail(message);
        }
        if (fansView != null) {
            fansView.onFail(message);
        }
    }

    @Override
    public void onFansDataSuccess(List<AttentionEntitiesBean> list) {
        fansView.onGetMyFansListSuccess(list);
    }

    @Override
    public void onAttenDatasFail(String message) {
        // Shows the message, then lets the view reset its indicators and step its page back.
        attenView.showToast(message);
        attenView.onFail(message);
    }

    @Override
    public void onFansDatafail(String message) {
        fansView.showToast(message);
        fansView.onFail(message);
    }

    @Override
    public void onCancleAttenSuccess(int position) {
        attenView.dismissLoading();
        attenView.onCancleAttentionSuccess(position);
    }

    @Override
    public void onCancleAttenfail(String message) {
        // No onFail call is made here, so the list and its page cursor stay as they were.
        attenView.showToast(message);
        attenView.dismissLoading();
    }


}
