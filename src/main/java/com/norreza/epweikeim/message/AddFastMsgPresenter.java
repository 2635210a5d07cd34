/*
 * Links the add-phrase view to the shared AddFastMsgDataSourseImpl instance. addFastMsg passes the
 * request on with the presenter itself as callback, and that callback's success and failure are
 * forwarded to the view's onAddSuccess and onAddFail.
 */
package com.norreza.epweikeim.message;

import android.app.Activity;

import com.norreza.epweikeim.datasource.AddFastMsgDataSourseImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.AddFastMsgDataSourse;

public class AddFastMsgPresenter implements AddFastMsg.Presenter,AddFastMsgDataSourse.OnAddFastMsgCallback {

    @Override
    public void start() {

    }

    private AddFastMsgDataSourseImpl dataSourse;
    private AddFastMsg.View view;

    public AddFastMsgPresenter( AddFastMsg.View view) {
        dataSourse = AddFastMsgDataSourseImpl.getInstance();
        this.view = view;
    }

    @Override
    public void addFastMsg(Activity activity, int phraseId, String msg, int isDefault) {
        dataSourse.addFastMsg(activity, phraseId,msg,isDefault,this);
    }

    @Override
    public void onScuccess() {
        view.onAddSuccess();
    }

    @Override
    public void onFali(String msg) {
        view.onAddFail(msg);
    }
}
