/*
 * Declares asynchronous lookups of a user's main-page data and of a paged appraisal list, plus a
 * thumbs-up action. Both lookups report through the one OnPersonalDataCallback, so an implementer
 * receives the results of either request there.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.message.model.UserMainPage;

import java.util.List;

public interface PersonalDataSource extends BaseDataSource {
    void getPersonalData(String uid, String taskId, OnPersonalDataCallback callback);

    void thumbsUp(String leaveId, OnThumbsCallback callback);

    void getAppraiseData(String userId, int page, OnPersonalDataCallback callback);

    interface OnPersonalDataCallback{
        void onGetPersonalDataSuccessed(UserMainPage userMainPage);
        void onGetPersonalDataFailed(String msg);
        void getAppraiseDataSuccess(List<UserMainPage> list, int total, int page);
        void getAppraiseDataFail(String message, int page);
    }

    interface OnThumbsCallback{
        /**
         * A successful thumbs-up carries a thumbs count along with a message.
         */
        void onThumbsSuccess(int thumbsCount, String msg);
        void onThumbsFail(String msg);
    }
}
