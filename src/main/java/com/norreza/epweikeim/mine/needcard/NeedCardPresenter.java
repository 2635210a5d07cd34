/*
 * Connects the need-card view to a data source. Each view request goes straight to
 * NeedCardDataSourceImpl with the presenter itself as the callback. Each callback is forwarded to
 * the matching view method.
 */
package com.norreza.epweikeim.mine.needcard;

import android.app.Activity;

import com.norreza.epweikeim.datasource.NeedCardDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.NeedCardDataSource;
import com.norreza.epweikeim.mine.model.NeedCardData;

import java.util.List;

public class NeedCardPresenter implements NeedCardDataSource.OnNeedCardEndCallback,
        NeedCardDataSource.OnNeedCardListCallback, NeedCardContract.Presenter {
    private final NeedCardDataSource mNeedCardDataSource;
    private final NeedCardContract.View mView;

    public NeedCardPresenter(NeedCardContract.View mView) {
        this.mView = mView;
        mNeedCardDataSource = NeedCardDataSourceImpl.getInstance();

        // Registering with the view inside the constructor means the view can use the presenter as
        // soon as it has been built.
        this.mView.setPresenter(this);
    }

    @Override
    public void getNeedCardList(int mUserId, String statu, int currentPage) {
        mNeedCardDataSource.getNeedCardList(mUserId, statu, currentPage, this);
    }

    @Override
    public void needCardEnd(Activity context, String userId, String taskId) {
        mNeedCardDataSource.needCardEnd(context, userId, taskId, this);
    }

    @Override
    public void onDestroy() {
        // Within this presenter, the data source is closed only here.
        mNeedCardDataSource.close();
    }

    @Override
    public void start() {

    }

    @Override
    public void onGetNeedCardListFailed(String msg, int error) {
        // The toast is shown here, before the view's own failure handler runs.
        mView.showToast(msg);
        mView.getNeedCardListFailed(msg, error);
    }

    @Override
    public void onGetNeedCardListSuccessed(List<NeedCardData.TasksBean> tasks, int currentPage, int totalPage) {
        mView.getNeedCardListSuccess(tasks, currentPage, totalPage);
    }

    @Override
    public void onNeedCardEndFail(String msg) {
        mView.needCardEndFail(msg);
    }

    @Override
    public void onNeedCardEndSuccess(int pos, String msg) {
        mView.needCardEndSuccess(pos, msg);
    }

}
