/*
 * Declares an asynchronous data source for a paged list of need cards and for ending one need
 * card. Each request reports back through its own callback interface, which has one success method
 * and one failure method.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import android.app.Activity;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.mine.model.NeedCardData;

import java.util.List;

public interface NeedCardDataSource extends BaseDataSource {
    void getNeedCardList(int page, String cateId, int pageSize, OnNeedCardListCallback callback);

    void needCardEnd(Activity activity, String taskId, String reason, OnNeedCardEndCallback callback);

    interface OnNeedCardListCallback{
        /**
         * Both outcomes carry a page number, so a caller can tell which page request produced the
         * result.
         */
        void onGetNeedCardListSuccessed(List<NeedCardData.TasksBean> tasksBeanList, int total, int page);
        void onGetNeedCardListFailed(String msg, int page);
    }

    interface OnNeedCardEndCallback{
        void onNeedCardEndSuccess(int status, String msg);
        void onNeedCardEndFail(String msg);
    }
}
