/*
 * Fetches one page of the expert list. getExpertList adds paging to the caller's filter params and
 * sends a GET to FINDFILTER tagged with the singleton's hash code, then reports the entities, the
 * total count and the page back to the listener; close() cancels pending requests that carry that
 * tag.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.ExpertDataSource;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class ExpertDataSourceImpl implements ExpertDataSource {
    /**
     * Created once by double-checked locking in getInstance.
     */
    private static ExpertDataSourceImpl INSTANCE;

    public static ExpertDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (ExpertDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExpertDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getExpertList(final int page, HttpParams params, final OnExpertListCallBack onExpertListCallBack) {
        // The caller's HttpParams object is modified in place; page 2 adds start "20" and rows
        // "10".
        params.put("start",String.valueOf(page*10), new boolean[0]);
        params.put("rows", "10", new boolean[0]);

        OkGoHttpUtil.get(Urls.FINDFILTER, params, hashCode(), new JsonCallback<EpResponse<ExpertListData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onExpertListCallBack.getExpertListDataFail(e.getMessage(),page);
            }

            @Override
            public void onSuccess(EpResponse<ExpertListData> data, Call call, Response response) {
                // total stays -1 only if reading the field throws NumberFormatException, and page
                // is echoed on both success and failure so the caller knows which page the result
                // belongs to.
                int total = -1;
                try {
                    total = data.data.total;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                onExpertListCallBack.getExpertListDataSuccess(data.data.getFindFilterEntities(), total, page);
            }
        });

    }

    @Override
    public void close() {
        OkGo.getInstance().cancelTag(Integer.valueOf(hashCode()));
    }
}
