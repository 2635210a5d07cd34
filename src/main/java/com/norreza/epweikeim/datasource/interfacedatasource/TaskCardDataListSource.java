/*
 * Declares asynchronous loading of banner advert lists and of paged task-card lists, each in a
 * need variant and a cooperate variant. All four requests report through one
 * OnTaskCardListCallback, which carries a success and failure pair for each request. An
 * implementer must provide all eight methods even when it issues only some of the requests.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.taskcard.model.TaskCardListCooperateData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;

import java.util.ArrayList;
import java.util.List;

public interface TaskCardDataListSource extends BaseDataSource {

    void getCooperateBannerDatas(OnTaskCardListCallback callback);
    void getNeedBannerDatas(OnTaskCardListCallback callback);

    void getTaskCardList(int page, int pageSize, OnTaskCardListCallback callback);
    void getTaskCardCooperateList(int page, int pageSize, String type, OnTaskCardListCallback callback);

    /**
     * Paged list results carry a total and a page, while banner results carry an int code instead.
     */
    interface OnTaskCardListCallback{
        void onGetNeedBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> advertEntities, int code);
        void onGetNeedBannerDataFail(String msg);

        void onGetTaskListSuccessed(ArrayList<TaskCardListData.TasksBean> tasksBeanList, int total, int page);
        void onGetTaskListFailed(String msg, int page);

        void onGetCooperateBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> advertEntities, int code);
        void onGetCooperateBannerDataFail(String msg);

        void onGetTaskListCooperateSuccessed(ArrayList<TaskCardListCooperateData.TasksBean> tasksBeanList, int total, int page);
        void onGetTaskListCooperateFailed(String msg, int page);
    }
}
