/*
 * Pairs the presenter and view contracts for the task card detail screen. The presenter pages
 * leave messages, loads the card header, deletes a task, likes it and releases itself on destroy.
 * Each request answers through a success or fail callback on the view; a failed page load returns
 * its page number.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.app.Activity;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;

import java.util.List;

public class TaskCardDetailContact {
	interface Presenter extends BasePresenter {
		void getTaskCardLeaveMsg(String taskId, int pageNum);
		void getTaskDetailHead(String taskId);
		void deleteTask(Activity activity, String taskId);
		void thumbsUp(String taskId);
		void ondestroy();
	}

	interface View extends BaseView<Presenter> {
		void getTaskCardLeaveMsgSuccess(List<TaskCardDetailData.LeaveMsgsBean> infoBeanList, int totalCount, int pageCount);
		void getTaskCardLeaveMsgFail(String msg, int pageNum);
		void getTaskDetailHeadSuccess(TaskCardListData.TasksBean taskData);
		void getTaskDetailHeadFail();
		void onDeleteTaskSuccess();
		void onDeleteTaskFail(String msg);
		void thumbsUpSuccess(int fid);
		void thumbsUpFail(String msg);
	}
}
