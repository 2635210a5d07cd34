/*
 * Pairs the two roles of the dynamic detail screen. The Presenter takes requests keyed by dynamic
 * or comment ids. The View receives success or fail callbacks for head data, likes, comments,
 * shares, follows and deletions. Several requests and their callbacks carry list positions, which
 * lets the view find the row to update.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicHeadData;

import java.util.List;

public interface DynamicDetailContact {


    interface View extends BaseView<Presenter> {


        void onHeadDataSuccess(DynamicHeadData headBean);

        void onThumbsUpSuccess(int position, int status);

        /**
         * commentType and position here match the arguments of the two comment requests, so the
         * view can tell a new comment from a reply.
         */
        void onCommentItemSuccess(int commentType,int position, CommentEntitysBean commentEntitysBean);

        void onShareSuccess(int position);

        void onAttentionSuccess(int position);

        void onCommentListSuccess(List<CommentEntitysBean> list);

        void onDeleteCommentSuccess(int position,int postion2);

        void onHeadDataFail(String errorMsg);

        void onCommentListFail(String error);

        void onGetAttentionSuccess(int position);

        void onDeleteDynamicSuccess();
    }

    interface Presenter extends BasePresenter {
        void attentionDynamic(String dynamicId);

        void shareDynamic(String dynamicId, int position);

        void getDynamicHeadData(String dynamicId);

        void thumbsUpItems(String model_id, int position);


        /**
         * commentDynamicItems takes a row position, while commentDynamicReply takes a
         * parentPosition along with the comment id it answers.
         */
        void commentDynamicItems(String msg,String dynamicId, String pId, String pNickName, int position,int commentType);

        void getAttentionState(String dynamicId);

        void commentDynamicReply(String msg,String dynamicId, String commentId, String pNickName, String pId, int commentType,
                                 int parentPosition);

        void getDynamicCommentList(String dynamicId, int page);

        void deleteMyDynamic(String dynamicId);

        /**
         * position and childPosition mirror the two indices of onDeleteCommentSuccess. These have
         * the same shape as the parent and child indices that
         * DynamicDetailCommentAdapter.deleteReplyItem takes.
         */
        void deleteMyComment(String commentId, String commentType, int position,
                             int childPosition);
    }
}
