/*
 * Pairs the view and presenter contracts for task-card search. The presenter takes the search
 * filters and a page size. The view receives a page of results with the page count and total, or a
 * failure message with a code.
 */
package com.norreza.epweikeim.taskcard.tasksearch;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.taskcard.model.TaskCardListSearchData;

import java.util.ArrayList;

public class TaskCardSearchContact {
    interface View extends BaseView<Presenter> {
        void getTaskCardListSearchSuccess(ArrayList<TaskCardListSearchData.TasksBean> list, int pageCount, int total);
        void getTaskCardListSearchFail(String message, int code);
    }
    interface Presenter extends BasePresenter {
        /**
         * pid, keyword, province, city, skill, realStore and pageSize are passed through to the
         * data source without changes.
         */
        void getTaskCardSearchList(int pid, String keyword, String province, String city, String skill, String realStore, int pageSize);
        void onDestroy();
    }

}
