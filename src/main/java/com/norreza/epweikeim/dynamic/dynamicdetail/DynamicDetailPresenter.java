/*
 * Connects the dynamic-detail screen to its data source. Each request method forwards its
 * arguments to DynamicDetailDataSourceImpl.getInstance() and passes this presenter as the
 * callback, and each callback relays the result to the View. Following, posting a top-level
 * comment and deleting the dynamic show a loading indicator before the request, and their success
 * and failure callbacks dismiss it. Most failures reach the user as a toast with the data source's
 * message; head-data and comment-list failures go to their own View methods instead.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.text.TextUtils;

import com.norreza.epweikeim.datasource.DynamicDetailDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.DynamicDetailDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicHeadData;

import java.util.List;

public class DynamicDetailPresenter implements DynamicDetailContact.Presenter, DynamicDetailDataSource.OnDynamicHeadCallback,
        DynamicDetailDataSource.OnDynamicCommentListCallback, DynamicDetailDataSource.OnThumbsUpCallback,
        DynamicDetailDataSource.OnAttenDynamicCallback, DynamicDetailDataSource.OnGetAttenDynamicCallback,
        DynamicDetailDataSource.OnCommentCallback, DynamicDetailDataSource.OnDeleteDynamicCallback,
        DynamicDetailDataSource.OnShareCallback, DynamicDetailDataSource.OnDeleteCommentCallback {

    /**
     * The screen that receives every result and loading or toast request from this presenter.
     */
    private DynamicDetailContact.View view;
    private DynamicDetailDataSource dataSource;

    public DynamicDetailPresenter(DynamicDetailContact.View view) {
        this.view = view;
        this.dataSource = DynamicDetailDataSourceImpl.getInstance();
    }

    /**
     * 获取头部数据
     */
    @Override
    public void getDynamicHeadData(String dynamicId) {
        dataSource.getDynamicHeadData(dynamicId, this);
    }


    /**
     * 获取评论列表
     */
    @Override
    public void getDynamicCommentList(String dynamicId, int page) {
        dataSource.getDynamicCommentList(dynamicId, page, this);
    }

    /**
     * 对主题或评论的点赞
     */
    @Override
    public void thumbsUpItems(String did, int pos) {
        // The like result comes back through onThumbsUpSuccess as pubType and isUp, which are
        // handed to the View unchanged.
        dataSource.thumbsUpItems(did, pos, this);
    }

    /**
     * 关注动态
     */
    @Override
    public void attentionDynamic(String puid) {
        // Loading is shown here and dismissed in onAttenSuccess or onAttenfail.
        view.showLoading();
        dataSource.attentionDynamic(puid, this);
    }

    @Override
    public void getAttentionState(String puid) {
        // Runs without a loading indicator; the result arrives in onGetAttenSuccess as an
        // attention state.
        dataSource.getAttenState(puid, this);
    }

    /**
     * 评论动态的主题或内容
     */
    @Override
    public void commentDynamicItems(String puid, String did, String commentId, String content, int pos, int mPosition) {
        // Null or empty content stops here with a toast, so no loading indicator appears and no
        // request is sent.
        if(TextUtils.isEmpty(content)){
            view.showToast("评论内容不能为空");
            return;
        }
        view.showLoading();
        dataSource.commentDynamicItems(puid, did, commentId, content,pos, mPosition, this);
    }

    /**
     * 给评论发表评论
     */
    @Override
    public void commentDynamicReply(String puid, String did, String commentId, String content, String replyUid, int pos, int mPosition) {
        // Unlike commentDynamicItems, the content is not checked here and no loading indicator is
        // shown before the request.
        dataSource.commentDynamicReply(puid, did, commentId, content, replyUid, pos, mPosition, this);
    }

    @Override
    public void deleteMyComment(String puid, String commentId, int pos, int parentId) {
        dataSource.deleteMyComment(puid, commentId,pos, parentId, this);
    }


    @Override
    public void start() {

    }

    /**
     * 删除自己的动态
     */
    @Override
    public void deleteMyDynamic(String did) {
        // Loading is shown here and dismissed when the delete succeeds in onDeleteDynamicSuccess.
        view.showLoading();
        dataSource.deleteMyDynamic(did, this);
    }

    /**
     * 分享动态
     */
    @Override
    public void shareDynamic(String dynamicId, int puid) {
        // dynamicId must be a decimal integer string. Integer.valueOf throws NumberFormatException
        // for a value such as "12a", and then no request is sent.
        dataSource.shareDynamic(Integer.valueOf(dynamicId), puid, this);
    }

    @Override
    public void onCommentSuccess(int itemPosition, int subItemPosition, CommentEntitysBean bean) {
        view.dismissLoading();
        view.onCommentItemSuccess(itemPosition, subItemPosition, bean);
    }

    @Override
    public void onCommentFail(String msg) {
        view.dismissLoading();
        view.showToast(msg);
    }

    @Override
    public void onHeadDataSuccess(DynamicHeadData headData) {
        view.onHeadDataSuccess(headData);
    }

    @Override
    public void onHeadDataFail(String msg) {
        view.onHeadDataFail(msg);
    }

    @Override
    public void onCommentDataSuccess(List<CommentEntitysBean> entitysBeen) {
        view.onCommentListSuccess(entitysBeen);
    }

    @Override
    public void onCommentDataFail(String msg) {
        view.onCommentListFail(msg);
    }

    @Override
    public void onThumbsUpSuccess(int pubType, int isUp) {
        view.onThumbsUpSuccess(pubType, isUp);
    }

    @Override
    public void onThumbsUpFail(String msg) {
        view.showToast(msg);
    }

    @Override
    public void onAttenSuccess(int attenState) {
        view.dismissLoading();
        view.onAttentionSuccess(attenState);
    }

    @Override
    public void onAttenfail(String msg) {
        view.dismissLoading();
        view.showToast(msg);
    }


    @Override
    public void onDeleteCommentFail(String msg) {
        view.dismissLoading();
        view.showToast(msg);
    }

    /**
     * The positions are relayed unchanged so the View can remove the matching comment or
     * sub-comment.
     */
    @Override
    public void onDeleteCommnetSuccess(int position, int subPos) {
        view.onDeleteCommentSuccess(position, subPos);
    }

    @Override
    public void onDeletefail(String msg) {
        view.dismissLoading();
        view.showToast(msg);
    }

    @Override
    public void onDeleteDynamicSuccess() {
        view.dismissLoading();
        view.onDeleteDynamicSuccess();
    }

    @Override
    public void onGetAttenSuccess(int attenState) {
        view.onGetAttentionSuccess(attenState);
    }

    @Override
    public void onGetAttenfail(String msg) {
        view.dismissLoading();
        view.showToast(msg);
    }

    @Override
    public void onShareSuccess(int shareCount) {
        view.onShareSuccess(shareCount);
    }

    @Override
    public void onShareFail(String msg) {
        view.dismissLoading();
        view.showToast(msg);
    }

}
