/*
 * Declares the contract between a dynamics screen and its presenter. Presenter methods start work
 * such as loading banners, dynamic pages and new-message counts, liking, commenting, deleting
 * comments and sharing. View methods receive the outcomes, either data or a failure message.
 */
package com.norreza.epweikeim.dynamic;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;

import java.util.List;

public interface DynamicContact {

    /**
     * Callbacks for results; failure variants receive only a message string, while success
     * variants carry data together with a position, page or count.
     */
    interface View extends BaseView<Presenter> {

        void onBannerDataFail(String msg);

        void onDynamicDataFail(String msg);

        void onBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> advertEntities, int page);

        /**
         * 显示服务端返回的动态数据
         */
        void onDynamicDatasSuccess(List<DynamicListData.TrendEntitiesBean> mTrendEntities, int isAdapterRefresh);

        void onThumbsUpSuccess(int position, int count);

        /**
         * 评论成功页面更新
         */
        void onCommentItemSuccess(int position, CommentEntitysBean commentEntitysBean);

        void onNewDynamicMsgSuccess(int count, String head);
        /**
         * 删除成功的回调
         */
        void onDeleteSuccess(int mPosition, int type);
    }

    /**
     * Requests; ids and nicknames are passed as strings, and like, comment and delete calls also
     * take int positions, the same kind of index the View callbacks take.
     */
    interface Presenter extends BasePresenter {

        void getNewMsgData();

        void getBannerDatas();

        void getDynamicDatas(int type);

        void getMyFocusDynamicDatas(int type);

        void thumbsUpItems(String dynamicId, int position);

        void commentDynamicItems(String dynamicId, String parentNickname, String parentId, String parentContent, String content, int position);

        void deleteMyComment(String commentId, String dynamicId, int dynamicPos, int commentPos);

        void shareDynamic();
    }
}
