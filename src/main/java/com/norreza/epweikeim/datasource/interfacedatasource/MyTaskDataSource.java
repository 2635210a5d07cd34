/*
 * Contract for a user's paged task list and for deleting one of their tasks. Deletion takes the
 * calling activity, and its success gives only a signal with no data.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import android.app.Activity;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.interaction.model.Task;

import java.util.List;

public interface MyTaskDataSource extends BaseDataSource {
    void getMyTasks(String uid, int page, OnTasksListCallback tasksListCallback);
    interface OnTasksListCallback{
        /**
         * The total count arrives beside the page's tasks.
         */
        void onGetTaskListSuccessed(List<Task.TasksBean> tasks, int total);
        void onGetTaskListFailed(String errMsg);
    }

    void deleteMyTasks(Activity activity, String taskId, OnDeleteTaskCallback onDeleteTaskCallback);
    interface OnDeleteTaskCallback{
        void onDeleteSuccess();
        void onDeleteFail(String errMsg);
    }
}
