/*
 * Contract for the post feed: loading all posts or only followed users' posts by page, liking,
 * commenting, deleting a comment, reading the new-message count and avatar, and loading banners.
 * Both feed loaders share OnDynamicDatasCallback, so one callback implementation can serve either.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;

import java.util.List;

public interface DynamicDatasource extends BaseDataSource {
    void getDynamicDatas(int page, OnDynamicDatasCallback onDynamicDatasCallback);
    interface OnDynamicDatasCallback{
        void onDynamicDatasSuccess(List<DynamicListData.TrendEntitiesBean> trendEntitiesBeans, int total);
        void onDynamicDataFail(String errMsg);
    }

    void getMyFocusDynamicDatas(int page, OnDynamicDatasCallback onMyFocusDynamicDatasCallback);

    /**
     * The position passed in comes back in onThumbsUpSuccess with the new like count, so the
     * caller knows which row to update.
     */
    void thumbsUpItems(String dynamicId, int position, OnThumbsUpCallback onThumbsUpCallback);
    interface OnThumbsUpCallback{
        void onThumbsUpSuccess(int position, int thumbsUpNum);
        void onThumbsUpFail(String errMsg);
    }

    /**
     * Besides the comment text, this takes the reply target's uid and nickname, plus a position
     * that comes back with the created comment.
     */
    void commentDynamicItems(String dynamicId, String uid, String content, String replyUid, String nickName, int position, OnCommentCallback onCommentCallback);
    interface OnCommentCallback{
        void onCommentSuccess(int position, CommentEntitysBean commentEntitysBean);
        void onCommentFail(String errMsg);
    }
    /**
     * type and commendCount are passed in and handed back unchanged-in-name by onDeleteSuccess, so
     * the caller can adjust its count display.
     */
    void deleteMyComment(String dynamicId, String commentId, int type, int commendCount, OnDeleteCommentCallback onDeleteCommentCallback);
    interface OnDeleteCommentCallback{
        void onDeleteSuccess(int type, int commendCount);
        void onDeleteCommentFail(String errMsg);
    }

    void getNewMsgData(OnDynamicNewMsgCallback onDynamicNewMsgCallback);
    interface OnDynamicNewMsgCallback{
        void onDataSuccess(int noticeNum, String msgAvatarUrl);
        void onDataFail(String errMsg);
    }

    void getBannerDatas(OnBannerDatasCallback onBannerDatasCallback);
    interface OnBannerDatasCallback{
        /**
         * Success gives the list of banner entries along with an advert id.
         */
        void onBannerDataSuccess(List<BannerData.AdvertEntitiesBean> imageUrl, int advertId);
        void onBannerDataFail(String errMsg);
    }
}
