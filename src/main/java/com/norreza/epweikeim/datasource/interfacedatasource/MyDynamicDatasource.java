/*
 * Contract for loading one user's own posts by page, reporting the page's entries and total count,
 * or an error message.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;

import java.util.List;

public interface MyDynamicDatasource extends  BaseDataSource {
    void getMyDynamicList(String uid, int page, OnMyDynamicDatasCallback onMyDynamicDatasCallback);
    interface  OnMyDynamicDatasCallback{
        void onDataSuccess(List<DynamicListData.TrendEntitiesBean> trendEntitiesBeans, int total);
        void onDataFail(String errMsg);
    }
}
