/*
 * Contract for loading task type categories as industry label entries, and for deleting a saved
 * filter by id. Each operation reports to its own callback.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.mine.model.AbilityLabelData;

import java.util.ArrayList;

public interface FilterDataSouce extends BaseDataSource {
    void getTaskType(OnFilterCallBack onFilterCallBack);
    interface OnFilterCallBack{
        void onSuccess(ArrayList<AbilityLabelData.IndusesBean> induses);
        void onFail(String errMsg);
    }

    void deleteFilter(String filterId, OnDeleteFilterCallBack onDeleteFilterCallBack);
    interface OnDeleteFilterCallBack{
        void onDelSuccess();
        void onDelFail(String errMsg);
    }
}
