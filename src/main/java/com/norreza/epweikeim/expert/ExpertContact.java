/*
 * Pairs the expert-list Presenter and View interfaces. The presenter loads a list from HTTP
 * parameters, and the view receives either the entries with a type and page count, or a message
 * and a page when the load fails.
 */
package com.norreza.epweikeim.expert;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class ExpertContact {
    interface Presenter extends BasePresenter {

        void getExpertList(int type, HttpParams getRequest);

        void ondestroy();

    }

    interface View extends BaseView<Presenter> {

        void getExpertListSuccess(ArrayList<ExpertListData.FindFilterEntitiesBean> arrayList,int type,int pageCount);

        void getExpertListFail(String msg, int page);

    }
}
