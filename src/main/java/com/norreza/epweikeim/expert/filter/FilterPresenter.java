/*
 * Sits between the filter view and its data source. Each request first shows the view's loading
 * indicator and then passes this presenter to the data source as the callback. Every callback
 * dismisses loading first, then either hands the result to the view or shows the failure message
 * as a toast. ondestroy closes the data source.
 */
package com.norreza.epweikeim.expert.filter;

import com.norreza.epweikeim.datasource.FilterDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.FilterDataSouce;
import com.norreza.epweikeim.mine.model.AbilityLabelData;

import java.util.ArrayList;

public class FilterPresenter implements FilterContact.Presenter, FilterDataSouce.OnFilterCallBack, FilterDataSouce.OnDeleteFilterCallBack {

    private FilterContact.View mView; //V层
    private FilterDataSouce filterDataSouce; //DATASOURCE层

    public FilterPresenter(FilterContact.View view, FilterDataSourceImpl filterDataSource) {
        this.mView = view;
        this.filterDataSouce = filterDataSource;
    }


    @Override
    public void start() {


    }

    /**
     * Task types requested by getTaksType arrive here and go straight to the view, which opens the
     * add or edit screen.
     */
    @Override
    public void onSuccess(ArrayList<AbilityLabelData.IndusesBean> provinceEntitiesBeen) {
        mView.dismissLoading();
        mView.getTaskTypeSuccess(provinceEntitiesBeen);
    }

    @Override
    public void onFail(String msg) {
        mView.dismissLoading();
        mView.showToast(msg);
    }

    @Override
    public void getTaksType() {
        mView.showLoading();
        filterDataSouce.getTaskType(this);
    }

    @Override
    public void deleteFilter(String filterId) {
        mView.showLoading();
        filterDataSouce.deleteFilter(filterId, this);
    }

    /**
     * A successful delete is reported to the view, which only then removes the item from storage
     * and the list.
     */
    @Override
    public void onDelSuccess() {
        mView.dismissLoading();
        mView.getDeleteFilterSuccess();
    }

    @Override
    public void onDelFail(String msg) {
        mView.dismissLoading();
        mView.showToast(msg);
    }

    @Override
    public void ondestroy() {
        filterDataSouce.close();
    }
}
