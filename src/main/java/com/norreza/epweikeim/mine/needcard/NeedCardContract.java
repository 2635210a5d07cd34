/*
 * Pairs the task-list view with its presenter. The presenter loads pages of tasks and ends tasks.
 * The view receives either the page's tasks with current and total page numbers, or a failure
 * message, with an error code for list loads.
 */
package com.norreza.epweikeim.mine.needcard;

import android.app.Activity;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.mine.model.NeedCardData;

import java.util.List;

public interface NeedCardContract {
    interface View extends BaseView<Presenter>{
        void getNeedCardListSuccess(List<NeedCardData.TasksBean> tasks, int currentPage, int totalPage);
        void getNeedCardListFailed(String msg, int error);
        void needCardEndFail(String msg);
        void needCardEndSuccess(int position, String msg);
    }

    interface Presenter extends BasePresenter{
        /**
         * statu is a string that the presenter passes unchanged to the data source along with the
         * user id and page number.
         */
        void getNeedCardList(int mUserId, String statu, int currentPage);
        void needCardEnd(Activity context, String userId, String taskId);
        void onDestroy();
    }
}
