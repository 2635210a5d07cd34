/*
 * Pairs the view and presenter contracts for the task card list screen. The presenter starts loads
 * of two banner sets and two paged task lists, and the view gets one success call and one failure
 * call for each load. The success calls for the lists carry a page and a page size along with the
 * data.
 */
package com.norreza.epweikeim.taskcard;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.taskcard.model.TaskCardListCooperateData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;

import java.util.ArrayList;
import java.util.List;

public class TaskCardListContact {
    interface View extends BaseView<Presenter>{

        void getCooperateBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> datas, int code);
        void getCooperateBannerDataFail(String message);

        void getNeedBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> datas, int code);
        void getNeedBannerDataFail(String message);

        void getTaskCardListSuccess(ArrayList<TaskCardListData.TasksBean> datas, int page, int pageSize);
        void getTaskCardLoadFail(String message, int code);
        void getTaskCardListCooperateSuccess(ArrayList<TaskCardListCooperateData.TasksBean> datas, int page, int pageSize);
        void getTaskCardLoadCooperateFail(String message, int code);
    }

    interface Presenter extends BasePresenter{

        void getCooperateBannerDatas();
        void getNeedBannerDatas();
        void getTaskCardList(int page, int pageSize);
        /**
         * The third argument is a string filter, and the presenter passes it to the data source
         * unchanged.
         */
        void getTaskCardListCooperate(int page, int pageSize, String addr);
        void onDestroy();
    }
}
