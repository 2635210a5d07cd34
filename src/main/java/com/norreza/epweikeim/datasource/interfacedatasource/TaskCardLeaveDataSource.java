/*
 * Declares asynchronous operations around one task card: deleting the task, loading its paged
 * leave messages, loading its header task, and giving a thumbs-up. Each operation has its own
 * callback interface. Paged leave-message results carry a total and a page, and thumbs-up success
 * carries a count.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import android.app.Activity;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;

import java.util.List;

public interface TaskCardLeaveDataSource extends BaseDataSource {
    /**
     * This call takes an Activity, unlike the other calls here, which take only ids.
     */
    void deleteTask(Activity activity, String taskId, OnDeleteTaskCallBack callBack);

    void getTaskCardLeaveMsg(String taskId, int page, OnTaskCardLeaveCallBack callBack);

    void getTaskDetailHead(String taskId, OnTaskDetailHeadCallBack callBack);

    void thumbsUp(String thomsId, OnThumbsUpCallBack callBack);

    interface OnTaskCardLeaveCallBack{
        void getTaskCardLeaveMsgSuccess(List<TaskCardDetailData.LeaveMsgsBean> leaveMsgEntities, int total, int page);
        void getTaskCardLeaveMsgFail(String msg, int page);
    }

    interface OnTaskDetailHeadCallBack{
        void getTaskDetailHeadSuccess(TaskCardListData.TasksBean tasksBean);
        void getTaskDetailHeadFail(String msg);
    }

    interface OnThumbsUpCallBack{
        void thumbsUpSuccess(int thumbsCount);
        void thumbsUpFail(String msg);
    }

    interface OnDeleteTaskCallBack{
        void onDeleteSuccess();
        void onDeleteFail(String msg);
    }
}
