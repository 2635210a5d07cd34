/*
 * Passes expert-list requests from the view to the ExpertDataSource and registers itself as the
 * callback, then forwards each result back to the view. A failure also shows its message as a
 * toast. ondestroy closes the data source.
 */
package com.norreza.epweikeim.expert;

import com.norreza.epweikeim.datasource.interfacedatasource.ExpertDataSource;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class ExpertPresenter implements ExpertDataSource.OnExpertListCallBack, ExpertContact.Presenter {

    private ExpertContact.View mView;
    private ExpertDataSource expertDataSource;

    public ExpertPresenter(ExpertContact.View mView,ExpertDataSource dataSource) {
        this.mView = mView;
        this.expertDataSource = dataSource;
    }

    @Override
    public void start() {

    }

    @Override
    public void getExpertList(int page, HttpParams bGetRequest) {
        // The presenter itself is the callback, so the data source reports back through the two
        // getExpertListData methods below.
        expertDataSource.getExpertList(page,bGetRequest,this);
    }

    @Override
    public void getExpertListDataFail(String exception, int page) {
        // The view gets the failure and its page first, and the same message then appears as a
        // toast.
        mView.getExpertListFail(exception, page);
        mView.showToast(exception);
    }

    @Override
    public void getExpertListDataSuccess(ArrayList<ExpertListData.FindFilterEntitiesBean> arrayList,int type,int pageCount) {
        mView.getExpertListSuccess(arrayList,type,pageCount);
    }

    @Override
    public void ondestroy() {
        expertDataSource.close();
    }
}
