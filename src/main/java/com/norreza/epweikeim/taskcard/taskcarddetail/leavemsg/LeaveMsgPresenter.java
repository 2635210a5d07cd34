/*
 * Passes comment and reply uploads from the view to the data source, registering itself as the
 * callback, and turns the results back into view calls. Each upload shows the loading indicator
 * first. Each result hides it, and a failure shows the message as a toast. A success calls the
 * matching view method, and comment success also shows its message.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail.leavemsg;

import com.norreza.epweikeim.datasource.LeaveMsgDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.LeaveMsgDataSource;

public class LeaveMsgPresenter implements LeaveMsgContact.Presenter, LeaveMsgDataSource.OnLeaveMsgCallBack, LeaveMsgDataSource.OnReplyCallBack {
    public LeaveMsgContact.View mView;
    private LeaveMsgDataSourceImpl mDataSource;

    public LeaveMsgPresenter(LeaveMsgContact.View mView, LeaveMsgDataSourceImpl mDataSource) {
        this.mView=mView;
        this.mDataSource=mDataSource;
    }

    @Override
    public void start() {

    }

    @Override
    public void upLoadLeaveMsg(String taskId, String content) {
        mView.showLoading();
        mDataSource.upLoadLeaveMsg(taskId,content,this);
    }

    @Override
    public void upLoadLeaveMsgFail(String info) {
        mView.dismissLoading();
        mView.showToast(info);
    }

    @Override
    public void upLoadLeaveMsgSuccess(String info) {
        mView.showToast(info);
        mView.dismissLoading();
        // The view finishes the activity here, so the toast and the dismiss are issued before it.
        mView.upLoadLeaveMsgSuccess();

    }

    @Override
    public void uploadReply(String leaveId, String content) {
        mView.showLoading();
        mDataSource.uploadReply(leaveId,content,this);
    }

    @Override
    public void ondestroy() {
        mDataSource.close();
    }

    @Override
    public void upLoadReplyFail(String info) {
        mView.dismissLoading();
        mView.showToast(info);
    }

    @Override
    public void upLoadReplySuccess(String info) {
        mView.dismissLoading();
        // Unlike comment success, the reply success message is not shown.
        mView.uploadReplySuccess();

    }
}
