/*
 * Declares a paged, filtered task-card search. The search text, filter, price range and city
 * filter are all passed as strings, and results are reported through OnCallback together with a
 * total and a page.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.taskcard.model.TaskCardListSearchData;

import java.util.ArrayList;

public interface TaskCardSearchDataSource extends BaseDataSource {
    void getTaskCardSearchList(int page, String searchTxt, String filter,
                               String price1, String price2, String cityFilterId, int pageSize, OnCallback callback);
    interface OnCallback{
        void onGetTaskListSearchSuccessed(ArrayList<TaskCardListSearchData.TasksBean> tasksBeanList, int total, int page);
        void onGetTaskListSearchFailed(String msg, int page);


    }
}
