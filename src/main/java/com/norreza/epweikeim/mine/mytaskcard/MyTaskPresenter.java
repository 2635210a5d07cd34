/*
 * Relays between the task-card view and a MyTaskDataSource. List and delete requests go to the
 * data source with the presenter itself as the callback. Each callback result is forwarded to the
 * matching view method. The presenter keeps no state beyond the two final references.
 */
package com.norreza.epweikeim.mine.mytaskcard;

import android.app.Activity;

import com.norreza.epweikeim.datasource.interfacedatasource.MyTaskDataSource;
import com.norreza.epweikeim.interaction.model.Task;

import java.util.List;

public class MyTaskPresenter implements MyTaskDataSource.OnDeleteTaskCallback, MyTaskDataSource.OnTasksListCallback,
                                         MyTaskContract.Presenter {
    private final MyTaskContract.View mView;
    private final MyTaskDataSource mMyTaskDataSource;

    public MyTaskPresenter(MyTaskContract.View taskView, MyTaskDataSource MyTaskDataSource) {
        mView = taskView;
        mMyTaskDataSource = MyTaskDataSource;
        // Registers itself with the view during construction, so the view can make requests as
        // soon as this returns.
        mView.setPresenter(this);
    }

    @Override
    public void onDeleteSuccess() {
        mView.deleteMyTaskSuccess();
    }

    @Override
    public void onDeleteFail(String msg) {
        mView.deleteMyTaskFail(msg);
    }

    @Override
    public void onGetTaskListSuccessed(List<Task.TasksBean> taskList, int taskCount) {
        mView.getMyTaskListSuccess(taskList, taskCount);
    }

    @Override
    public void onGetTaskListFailed(String msg) {
        // A list failure shows the message first, then lets the view roll back its page and show
        // the failure state.
        mView.showToast(msg);
        mView.getMyTaskListFailed();
    }


    @Override
    public void start() {

    }

    @Override
    public void getMyTaskList(String uid, int page) {
        mMyTaskDataSource.getMyTasks(uid, page, this);
    }

    @Override
    public void deleteMyTask(Activity activity, String taskId) {
        mMyTaskDataSource.deleteMyTasks(activity, taskId, this);
    }

    @Override
    public void onDestroy() {
        mMyTaskDataSource.close();
    }
}
