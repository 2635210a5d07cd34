/*
 * Contract for a paged list of interaction tasks for a user and type. Success gives the page's
 * tasks and the total count.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.interaction.model.Task;

import java.util.List;

public interface MessageDataSource extends BaseDataSource {
    void getInteraction(String uid, String type, int page, OnGetInteractionCallback onGetInteractionCallback);
    interface OnGetInteractionCallback{
        void onGetInteractionSuccessed(List<Task.TasksBean> tasks, int total);
        void onGetInteractionFailed(String errMsg);
    }
}
