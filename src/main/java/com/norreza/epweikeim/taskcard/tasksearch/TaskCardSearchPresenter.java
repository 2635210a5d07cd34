/*
 * Connects the task-card search view to the shared TaskCardSearchDataSourceImpl instance. Each
 * search request is forwarded with this presenter as the callback, and the results or failures
 * come back through the OnCallback methods and are relayed to the view. The constructor registers
 * the presenter with the view, and onDestroy closes the data source.
 */
package com.norreza.epweikeim.taskcard.tasksearch;

import com.norreza.epweikeim.datasource.TaskCardSearchDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardSearchDataSource;
import com.norreza.epweikeim.taskcard.model.TaskCardListSearchData;

import java.util.ArrayList;

public class TaskCardSearchPresenter implements TaskCardSearchDataSource.OnCallback, TaskCardSearchContact.Presenter {

    private TaskCardSearchContact.View mView;
    private TaskCardSearchDataSource taskCardDataSource;

    public TaskCardSearchPresenter(TaskCardSearchContact.View view) {
        this.mView = view;
        // The data source comes from getInstance, and onDestroy closes it.
        taskCardDataSource = TaskCardSearchDataSourceImpl.getInstance();

        mView.setPresenter(this);
    }

    /**
     * 任务卡搜索列表数据
     */
    @Override
    public void getTaskCardSearchList(int pid, String keyword, String province, String city, String skill, String realStore, int pageSize) {
        // Passing this as the callback routes the answer to onGetTaskListSearchSuccessed or
        // onGetTaskListSearchFailed below.
        taskCardDataSource.getTaskCardSearchList(pid, keyword, province, city, skill, realStore, pageSize, this);
    }

    @Override
    public void onDestroy() {
        taskCardDataSource.close();
    }

    //搜索任务数据的回调
    @Override
    public void onGetTaskListSearchSuccessed(ArrayList<TaskCardListSearchData.TasksBean> data, int pageCount, int total) {
        mView.getTaskCardListSearchSuccess(data, pageCount, total);
    }

    @Override
    public void onGetTaskListSearchFailed(String msg, int code) {
        // A failure is reported to the view and also shown to the user as a toast of msg.
        mView.getTaskCardListSearchFail(msg, code);
        mView.showToast(msg);
    }


    @Override
    public void start() {

    }
}
