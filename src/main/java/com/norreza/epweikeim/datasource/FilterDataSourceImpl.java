/*
 * Fetches the industry list used as task types and deletes saved filters by id through
 * OkGoHttpUtil, passing this instance's hashCode with each request and cancelling that tag in
 * close.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.FilterDataSouce;
import com.norreza.epweikeim.mine.model.AbilityLabelData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class FilterDataSourceImpl implements FilterDataSouce{
    private static FilterDataSourceImpl INSTANCE;

    public static FilterDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (FilterDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FilterDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void close() {
        OkGo.getInstance().cancelTag(hashCode());
    }

    @Override
    public void getTaskType(final OnFilterCallBack callback) {
        // Only the induses list inside the response data is handed to the callback, not the whole
        // response.
        OkGoHttpUtil.get(Urls.INDUS, hashCode(), new JsonCallback<EpResponse<AbilityLabelData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception's message is passed through unchanged and may be null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<AbilityLabelData> abilityLabelDataEpResponse, Call call, Response response) {
                callback.onSuccess(abilityLabelDataEpResponse.data.getInduses());
            }
        });

    }

    @Override
    public void deleteFilter(String ids, final OnDeleteFilterCallBack callBack) {
        // ids is appended as a single path segment without encoding, e.g. ids "12" targets
        // Urls.FILTER + "/12".
        OkGoHttpUtil.delete(Urls.FILTER + "/" + ids, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callBack.onDelFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                // Success carries no message or data, only the signal that the delete went
                // through.
                callBack.onDelSuccess();
            }
        });
    }
}
