/*
 * Contract for a paged expert list where the caller builds the query parameters. Success and
 * failure both pass the page back so a reply can be matched to its request.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public interface ExpertDataSource extends BaseDataSource {
    void getExpertList(int page, HttpParams param, OnExpertListCallBack onExpertListCallBack);
    interface OnExpertListCallBack{
        void getExpertListDataSuccess(ArrayList<ExpertListData.FindFilterEntitiesBean> findFilterEntitiesBeans, int total, int page);
        void getExpertListDataFail(String errMsg, int page);
    }
}
