/*
 * Loads one user's dynamic list page by page over HTTP and hands the entries and their total to
 * the caller's callback. Callers get one shared instance through getInstance. Every request is
 * tagged with that instance, so close can cancel all pending loads at once. Results arrive
 * asynchronously through a JsonCallback. A transport error, a null response or a response without
 * data all end in onDataFail.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.MyDynamicDatasource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MyDynamicDataSourceImpl implements MyDynamicDatasource {

    private static MyDynamicDataSourceImpl mInstance;

    private MyDynamicDataSourceImpl() {

    }

    /**
     * Builds the instance on the first call, when mInstance is still null, and returns that same
     * object on later calls.
     */
    public static MyDynamicDataSourceImpl getInstance() {
        if (mInstance == null) {
            synchronized (MyDynamicDataSourceImpl.class) {
                mInstance = new MyDynamicDataSourceImpl();
            }
        }
        return mInstance;
    }


    @Override
    public void close() {
        // Cancels requests tagged with this instance, which covers the list requests started in
        // getMyDynamicList.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void getMyDynamicList(final String uid, final int page,final OnMyDynamicDatasCallback callback) {
        // Each page holds 10 rows, so start is page times 10 and pages count from 0. For page 2
        // the query is ?start=20&rows=10.
        String url = Urls.DYNAMIC_DELETE_DYNAMIC+uid+"/myView" + "?start=" + (page * 10) + "&rows=10";
        OkGo.get(url)
                .tag(MyDynamicDataSourceImpl.this)
                .execute(new JsonCallback<EpResponse<DynamicListData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onDataFail(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<DynamicListData> dynamicListDataEpResponse, Call call, Response response) {
                        // A null envelope or null data goes to onDataFail with a fixed message
                        // instead of being passed on as an empty list.
                        if(dynamicListDataEpResponse!=null&&dynamicListDataEpResponse.data!=null){
                            callback.onDataSuccess(dynamicListDataEpResponse.data.getTrendEntities(),dynamicListDataEpResponse.data.getTotal());
                        }else{
                            callback.onDataFail("数据异常");
                        }
                    }
                });



    }
}
