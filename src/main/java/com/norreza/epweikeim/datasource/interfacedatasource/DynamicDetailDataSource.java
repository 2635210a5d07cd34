/*
 * Contract for a single post's detail screen: its header data, paged comments, likes, comments and
 * replies, deleting a comment or the whole post, sharing, and reading or changing follow state for
 * an author. Each operation reports through a nested callback with one success method and one
 * failure method. commentDynamicItems and commentDynamicReply share OnCommentCallback.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicHeadData;

import java.util.List;

public interface DynamicDetailDataSource extends BaseDataSource {
    void getDynamicHeadData(String trendId, OnDynamicHeadCallback onDynamicHeadCallback);
    interface OnDynamicHeadCallback{
        void onHeadDataSuccess(DynamicHeadData dynamicHeadData);
        void onHeadDataFail(String errMsg);
    }

    void getDynamicCommentList(String trendId, int page, OnDynamicCommentListCallback onDynamicCommentListCallback);
    interface OnDynamicCommentListCallback{
        void onCommentDataSuccess(List<CommentEntitysBean> commentEntitysBeans);
        void onCommentDataFail(String errMsg);
    }

    void thumbsUpItems(String dynamicId, int position, OnThumbsUpCallback onThumbsUpCallback);
    interface OnThumbsUpCallback{
        /**
         * Unlike the feed contract, success here reports a type rather than a position, together
         * with the new like count.
         */
        void onThumbsUpSuccess(int type, int thumbsUpNum);
        void onThumbsUpFail(String errMsg);
    }

    /**
     * The position and type passed in come back in onCommentSuccess with the created comment.
     */
    void commentDynamicItems(String dynamicId, String uid, String content, String replyUid, int position, int type, OnCommentCallback onCommentCallback);
    interface OnCommentCallback{
        void onCommentSuccess(int position, int type, CommentEntitysBean commentEntitysBean);
        void onCommentFail(String errMsg);
    }

    /**
     * Shares OnCommentCallback with commentDynamicItems. It additionally takes the nickname of the
     * user being replied to.
     */
    void commentDynamicReply(String dynamicId, String uid, String content, String replyUid, String nickName, int position, int type, OnCommentCallback onCommentCallback);

    void deleteMyComment(String dynamicId, String commentId, int type, int commendCount, OnDeleteCommentCallback onDeleteCommentCallback);
    interface OnDeleteCommentCallback{
        void onDeleteCommnetSuccess(int type, int comentCount);
        void onDeleteCommentFail(String errMsg);
    }

    void deleteMyDynamic(String dynamicId, OnDeleteDynamicCallback onDeleteDynamicCallback);
    interface OnDeleteDynamicCallback{
        void onDeleteDynamicSuccess();
        void onDeletefail(String errMsg);
    }

    /**
     * trendId is an int here, while the other methods take post ids as strings.
     */
    void shareDynamic(int trendId, int channelType, OnShareCallback onShareCallback);
    interface OnShareCallback{
        void onShareSuccess(int resultCode);
        void onShareFail(String errMsg);
    }

    void getAttenState(String attentionUid, OnGetAttenDynamicCallback onGetAttenDynamicCallback);
    interface OnGetAttenDynamicCallback{
        /**
         * The follow state arrives as an int code.
         */
        void onGetAttenSuccess(int stateCode);
        void onGetAttenfail(String errMsg);
    }

    void attentionDynamic(String attentionUid, OnAttenDynamicCallback onAttenDynamicCallback);
    interface OnAttenDynamicCallback{
        /**
         * Success reports a follow count after the change.
         */
        void onAttenSuccess(int attionNum);
        void onAttenfail(String errMsg);
    }
}
