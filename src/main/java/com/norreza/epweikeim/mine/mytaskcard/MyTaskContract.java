/*
 * Pairs the task-card list screen with its presenter. The view calls getMyTaskList and
 * deleteMyTask on the Presenter, and each request is answered by one of the View's success or
 * failure callbacks.
 */
package com.norreza.epweikeim.mine.mytaskcard;

import android.app.Activity;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.interaction.model.Task;

import java.util.List;

public interface MyTaskContract {
    /**
     * The view compares taskCount in the success callback with the number of tasks already loaded
     * to decide whether load-more stays on.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 我的任务卡列表成功
         *
         * @param taskList
         */
        void getMyTaskListSuccess(List<Task.TasksBean> taskList, int taskCount);

        /**
         * 获取任务卡列表失败
         */
        void getMyTaskListFailed();

        /**
         * 删除成功
         */
        void deleteMyTaskSuccess();

        /**
         * 删除失败
         */
        void deleteMyTaskFail(String msg);

    }


    interface Presenter extends BasePresenter {

        /**
         * 获取我的任务卡列表
         *
         * @param uid
         * @param page
         */
        void getMyTaskList(String uid, int page);


        /**
         * 删除任务
         *
         * @param taskId
         */
        void deleteMyTask(Activity activity, String taskId);

        /**
         * The presenter implementation closes its data source here.
         */
        void onDestroy();
    }
}
