/*
 * Links the task detail screen to its data source for comments, header data, thumbs-up and
 * deletion. Each request method passes itself as the callback, and each callback forwards the
 * result to the view. The two load failures also show a toast, while thumbs-up and delete failures
 * only pass the message to the view. ondestroy closes the data source.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.app.Activity;

import com.norreza.epweikeim.datasource.TaskCardLeaveDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardLeaveDataSource;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;

import java.util.List;

public class TaskCardDetailPresenter implements TaskCardDetailContact.Presenter,
        TaskCardLeaveDataSource.OnTaskCardLeaveCallBack,
        TaskCardLeaveDataSource.OnTaskDetailHeadCallBack,
        TaskCardLeaveDataSource.OnThumbsUpCallBack,
        TaskCardLeaveDataSource.OnDeleteTaskCallBack {
    private TaskCardDetailContact.View mView;
    private TaskCardLeaveDataSource mDataSource;

    /**
     * Takes the concrete data source implementation but stores it through the
     * TaskCardLeaveDataSource interface.
     */
    public TaskCardDetailPresenter(TaskCardDetailContact.View mView, TaskCardLeaveDataSourceImpl mDataSource) {
        this.mView = mView;
        this.mDataSource = mDataSource;
    }

    @Override
    public void getTaskCardLeaveMsg(String taskId, int page) {
        mDataSource.getTaskCardLeaveMsg(taskId, page, this);
    }

    @Override
    public void getTaskDetailHead(String taskId) {
        mDataSource.getTaskDetailHead(taskId, this);
    }

    @Override
    public void thumbsUp(String taskId) {
        mDataSource.thumbsUp(taskId, this);
    }

    @Override
    public void deleteTask(Activity activity, String taskId) {
        mDataSource.deleteTask(activity, taskId, this);
    }

    /**
     * Does nothing. Loading starts only when the view calls the request methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void getTaskCardLeaveMsgSuccess(List<TaskCardDetailData.LeaveMsgsBean> leaveMsgsBeans, int page, int allPage) {
        mView.getTaskCardLeaveMsgSuccess(leaveMsgsBeans, page, allPage);
    }

    @Override
    public void getTaskCardLeaveMsgFail(String msg, int allPage) {
        mView.showToast(msg);
        mView.getTaskCardLeaveMsgFail(msg, allPage);
    }

    @Override
    public void getTaskDetailHeadSuccess(TaskCardListData.TasksBean tasksBean) {
        mView.getTaskDetailHeadSuccess(tasksBean);
    }

    @Override
    public void getTaskDetailHeadFail(String msg) {
        mView.showToast(msg);
        mView.getTaskDetailHeadFail();
    }

    @Override
    public void thumbsUpSuccess(int upNum) {
        mView.thumbsUpSuccess(upNum);
    }

    @Override
    public void thumbsUpFail(String msg) {
        mView.thumbsUpFail(msg);
    }

    @Override
    public void onDeleteSuccess() {
        mView.onDeleteTaskSuccess();
    }

    @Override
    public void onDeleteFail(String msg) {
        mView.onDeleteTaskFail(msg);
    }

    @Override
    public void ondestroy() {
        mDataSource.close();
    }
}
