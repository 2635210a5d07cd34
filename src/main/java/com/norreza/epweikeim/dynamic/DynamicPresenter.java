/*
 * Mediates between a DynamicContact.View and the shared DynamicDatasourceImpl instance. Each
 * request method passes its arguments, plus itself as the callback, to the data source. Each
 * callback method then forwards the result or error to the view. Row and group positions travel
 * through the data source unchanged, so the view can update the exact item that triggered a
 * request. Only commenting opens the loading indicator, and both comment outcomes close it.
 */
package com.norreza.epweikeim.dynamic;

import android.text.TextUtils;

import com.norreza.epweikeim.datasource.DynamicDatasourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.DynamicDatasource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.utils.L;

import java.util.List;

public class DynamicPresenter implements DynamicContact.Presenter, DynamicDatasource.OnDynamicDatasCallback, DynamicDatasource.OnThumbsUpCallback,
        DynamicDatasource.OnCommentCallback, DynamicDatasource.OnBannerDatasCallback, DynamicDatasource.OnDeleteCommentCallback,
        DynamicDatasource.OnDynamicNewMsgCallback {
    /**
     * Obtained from DynamicDatasourceImpl.getInstance(), so any presenter built this way shares
     * the same data source.
     */
    private DynamicDatasource mDataSource;
    private DynamicContact.View view;

    public DynamicPresenter(DynamicContact.View view) {
        this.view = view;
        mDataSource = DynamicDatasourceImpl.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void thumbsUpItems(String trendId, int position) {
        mDataSource.thumbsUpItems(trendId, position, this);
    }

    @Override
    public void onThumbsUpSuccess(int position, int status) {
        view.onThumbsUpSuccess(position, status);
    }

    @Override
    public void onThumbsUpFail(String errorMsg) {
        // A failed thumbs-up only toasts the message and changes no row state.
        view.showToast(errorMsg);
    }

    @Override
    public void commentDynamicItems(String trendId, String uid, String toUId, String commentId, String content, int position) {
        // TextUtils.isEmpty treats both null and "" as empty. Such input gets a toast and returns
        // before any loading or request.
        if (TextUtils.isEmpty(content)) {
            view.showToast("评论内容不能为空");
            return;
        }
        // Loading opens before the request; onCommentSuccess and onCommentFail each dismiss it.
        view.showLoading();
        mDataSource.commentDynamicItems(trendId, uid, toUId, commentId, content, position, this);
    }

    @Override
    public void onCommentSuccess(int position, CommentEntitysBean data) {
        view.dismissLoading();
        view.onCommentItemSuccess(position, data);
    }

    @Override
    public void onCommentFail(String errorMsg) {
        view.dismissLoading();
        view.showToast(errorMsg);
    }

    @Override
    public void shareDynamic() {

    }

    @Override
    public void getDynamicDatas(int type) {
        mDataSource.getDynamicDatas(type, this);
    }

    @Override
    public void getBannerDatas() {
        mDataSource.getBannerDatas(this);
    }

    @Override
    public void getMyFocusDynamicDatas(int type) {
        mDataSource.getMyFocusDynamicDatas(type, this);
    }

    @Override
    public void onBannerDataSuccess(List<BannerData.AdvertEntitiesBean> data, int refresh) {
        view.onBannerDatasSuccess(data, refresh);
    }

    @Override
    public void onBannerDataFail(String errorMsg) {
        view.onBannerDataFail(errorMsg);
    }

    @Override
    public void onDynamicDatasSuccess(List<DynamicListData.TrendEntitiesBean> data, int refresh) {
        view.onDynamicDatasSuccess(data, refresh);
    }

    @Override
    public void onDynamicDataFail(String errorMsg) {
        view.onDynamicDataFail(errorMsg);
    }

    @Override
    public void deleteMyComment(String trendId, String commentId, int groupPosition, int childPosition) {
        mDataSource.deleteMyComment(trendId, commentId, groupPosition, childPosition, this);
    }

    @Override
    public void onDeleteSuccess(int groupPosition, int childPosition) {
        view.onDeleteSuccess(groupPosition, childPosition);
    }

    @Override
    public void onDeleteCommentFail(String message) {
        view.dismissLoading();
        view.showToast(message);
    }

    @Override
    public void getNewMsgData() {
        mDataSource.getNewMsgData(this);
    }

    @Override
    public void onDataSuccess(int status, String msg) {
        view.onNewDynamicMsgSuccess(status, msg);
    }

    @Override
    public void onDataFail(String errorMsg) {
        L.e(errorMsg);
    }
}
