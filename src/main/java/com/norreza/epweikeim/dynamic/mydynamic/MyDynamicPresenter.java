/*
 * Forwards list requests from the view to the shared data source and passes its callbacks back to
 * the view. The presenter registers itself as the callback for each request. On failure it shows
 * the error as a toast before telling the view, so the activity only updates its own state.
 */
package com.norreza.epweikeim.dynamic.mydynamic;

import com.norreza.epweikeim.datasource.MyDynamicDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.MyDynamicDatasource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;

import java.util.List;

public class MyDynamicPresenter implements MyDynamicDatasource.OnMyDynamicDatasCallback, MyDynamicContact.Presenter {

    private MyDynamicDatasource datasource;
    private MyDynamicContact.View view;

    public MyDynamicPresenter(MyDynamicContact.View view) {
        this.view = view;
        // The data source is a shared singleton instance, not one created per screen.
        datasource = MyDynamicDataSourceImpl.getInstance();
    }

    @Override
    public void getMyDynamicList(String userId, int page) {
        // This presenter is the callback, so results arrive in onDataFail or onDataSuccess below.
        datasource.getMyDynamicList(userId, page,  this);
    }


    @Override
    public void start() {

    }

    @Override
    public void onDataFail(String err) {
        view.showToast(err);
        view.onDataFail(err);
    }

    @Override
    public void onDataSuccess(List<DynamicListData.TrendEntitiesBean> mydata, int type) {
        // The type argument is passed through unchanged; the activity does not read it.
        view.onDataSuccess(mydata, type);
    }
}
