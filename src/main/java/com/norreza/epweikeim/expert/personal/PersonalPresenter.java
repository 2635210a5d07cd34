/*
 * Implements the personal homepage presenter and the data source callbacks together. Each request
 * method forwards to PersonalDataSource and passes this object as the callback, and each callback
 * relays its result to the view. The constructor registers itself with the view through
 * setPresenter. onDestroy closes the data source, and start does nothing.
 */
package com.norreza.epweikeim.expert.personal;

import com.norreza.epweikeim.datasource.interfacedatasource.PersonalDataSource;
import com.norreza.epweikeim.message.model.UserMainPage;

import java.util.List;

public class PersonalPresenter implements PersonalDataSource.OnPersonalDataCallback, PersonalDataSource.OnThumbsCallback, PersonalContract.Presenter {
    private final PersonalDataSource mPersonalDataSource;
    private final PersonalContract.View mView;

    public PersonalPresenter(PersonalContract.View view, PersonalDataSource personalDataSource) {
        this.mView = view;
        this.mPersonalDataSource = personalDataSource;
        // The view receives the presenter during construction, before any request can be made.
        mView.setPresenter(this);
    }

    @Override
    public void getPersonalDataForID(String userId, String username) {
        mPersonalDataSource.getPersonalData(userId, username, this);
    }

    @Override
    public void thumbsUp(String usrId) {
        mPersonalDataSource.thumbsUp(usrId, this);
    }

    @Override
    public void getAppraiseData(String usrId, int start) {
        mPersonalDataSource.getAppraiseData(usrId, start, this);
    }

    @Override
    public void onDestroy() {
        mPersonalDataSource.close();
    }

    @Override
    public void start() {

    }

    @Override
    public void onGetPersonalDataSuccessed(UserMainPage data) {
        mView.getPersonalDataSuccess(data);
    }

    @Override
    public void onGetPersonalDataFailed(String msg) {
        // A failure both tells the view and shows the message as a toast.
        mView.getPersonalDataError();
        mView.showToast(msg);
    }

    @Override
    public void onThumbsSuccess(int flag, String msg) {
        mView.onThumbsUpSuccess(flag, msg);
    }

    @Override
    public void onThumbsFail(String msg) {
        mView.onThumbsfail(msg);
    }

    @Override
    public void getAppraiseDataSuccess(List<UserMainPage> list, int start, int total) {
        mView.getAppraiseDataSuccess(list, start, total);
    }

    @Override
    public void getAppraiseDataFail(String msg, int requestCode) {
        mView.getAppraiseDataFail(msg, requestCode);
    }
}
