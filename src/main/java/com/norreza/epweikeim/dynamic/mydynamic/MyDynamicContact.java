/*
 * Pairs the view callbacks and the presenter request for the user's dynamic list: the presenter
 * fetches one page for a user id and reports back through onDataSuccess or onDataFail.
 */
package com.norreza.epweikeim.dynamic.mydynamic;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;

import java.util.List;

public interface MyDynamicContact {

    interface View extends BaseView<Presenter> {

        void onDataFail(String err);
        void onDataSuccess(List<DynamicListData.TrendEntitiesBean> mydata, int type);
    }

    interface Presenter extends BasePresenter {
        void getMyDynamicList( String userId, int page);
    }

}
