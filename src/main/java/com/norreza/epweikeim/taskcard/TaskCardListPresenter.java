/*
 * Connects the task card list view to the task card data source. Each request method hands the
 * call to the data source with this presenter as the callback, and each callback passes the result
 * on to the view. The failure callbacks also show the message as a toast. onDestroy closes the
 * data source.
 */
package com.norreza.epweikeim.taskcard;

import com.norreza.epweikeim.datasource.TaskCardDataListSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardDataListSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.taskcard.model.TaskCardListCooperateData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;

import java.util.ArrayList;
import java.util.List;

public class TaskCardListPresenter implements TaskCardDataListSource.OnTaskCardListCallback, TaskCardListContact.Presenter{

    private TaskCardDataListSource taskCardDataSource;
    private TaskCardListContact.View mView;

    /**
     * The presenter registers itself with the view while it is being constructed, so the view
     * already holds its presenter when this constructor returns.
     */
    public TaskCardListPresenter(TaskCardListContact.View view){
        mView = view;
        taskCardDataSource = TaskCardDataListSourceImpl.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getCooperateBannerDatas() {
        taskCardDataSource.getCooperateBannerDatas(this);
    }

    @Override
    public void getNeedBannerDatas() {
        taskCardDataSource.getNeedBannerDatas(this);
    }

    @Override
    public void getTaskCardList(int page, int pageSize) {
        taskCardDataSource.getTaskCardList(page,pageSize,this);
    }

    @Override
    public void getTaskCardListCooperate(int page, int pageSize, String tags) {
        taskCardDataSource.getTaskCardCooperateList(page,pageSize,tags,this);
    }

    @Override
    public void onGetCooperateBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> datas, int code) {
        mView.getCooperateBannerDatasSuccess(datas, code);
    }

    @Override
    public void onGetCooperateBannerDataFail(String message) {
        // The view is told first and the same message then appears as a toast. The other three
        // failure callbacks follow the same order.
        mView.getCooperateBannerDataFail(message);
        mView.showToast(message);
    }

    @Override
    public void onGetNeedBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> datas, int code) {
        mView.getNeedBannerDatasSuccess(datas, code);
    }

    @Override
    public void onGetNeedBannerDataFail(String message) {
        mView.getNeedBannerDataFail(message);
        mView.showToast(message);
    }

    @Override
    public void onGetTaskListSuccessed(ArrayList<TaskCardListData.TasksBean> lists, int page, int size) {
        mView.getTaskCardListSuccess(lists, page, size);
    }

    @Override
    public void onGetTaskListFailed(String message, int code) {
        mView.getTaskCardLoadFail(message, code);
        mView.showToast(message);
    }

    @Override
    public void onGetTaskListCooperateSuccessed(ArrayList<TaskCardListCooperateData.TasksBean> lists, int page, int size) {
        mView.getTaskCardListCooperateSuccess(lists, page, size);
    }

    @Override
    public void onGetTaskListCooperateFailed(String message, int code) {
        mView.getTaskCardLoadCooperateFail(message, code);
        mView.showToast(message);
    }

    @Override
    public void onDestroy() {
        taskCardDataSource.close();
    }
}
