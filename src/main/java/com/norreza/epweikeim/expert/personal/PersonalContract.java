/*
 * Sets out the MVP contract for a personal homepage. The Presenter requests a profile, a thumbs-up
 * or a page of appraisals. The View gets each outcome through a matching success or failure
 * method. PersonalPresenter implements the Presenter side.
 */
package com.norreza.epweikeim.expert.personal;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.message.model.UserMainPage;

import java.util.List;

public interface PersonalContract {
    interface View extends BaseView<Presenter> {
        void getPersonalDataSuccess(UserMainPage data);

        void getPersonalDataError();

        void onThumbsUpSuccess(int flag, String msg);

        void onThumbsfail(String msg);

        /**
         * start and total are returned with the list so the view can place the page and judge
         * whether more remain.
         */
        void getAppraiseDataSuccess(List<UserMainPage> list, int start, int total);

        void getAppraiseDataFail(String msg, int requestCode);
    }

    interface Presenter extends BasePresenter {
        void getPersonalDataForID(String userId, String username);

        void thumbsUp(String userId);

        void getAppraiseData(String userId, int start);

        void onDestroy();
    }
}
