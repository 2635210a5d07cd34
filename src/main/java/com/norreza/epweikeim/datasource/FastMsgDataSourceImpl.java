/*
 * Manages the current user's quick-reply phrases over HTTP: listing them filtered by use state,
 * deleting one, refreshing one, and reading the feature's on/off flag or asking the server to
 * change it. Every call goes through OkGoHttpUtil tagged with this singleton's hash code, so
 * close() can cancel them together, and each listener receives either the payload or the error
 * message. The user id comes from LocalConfigManage and is sent as a query param, a body field or
 * a segment of the URL path. Each onError first runs JsonCallback's own handling and then notifies
 * the listener.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.FastMsgDataSource;
import com.norreza.epweikeim.message.model.FastMsgBean;
import com.norreza.epweikeim.message.model.SwitchStatemode;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FastMsgDataSourceImpl implements FastMsgDataSource {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile FastMsgDataSourceImpl mInstance;

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private FastMsgDataSourceImpl() {
    }

    public static FastMsgDataSourceImpl getInstance() {
        if (mInstance == null) {
            synchronized (FastMsgDataSourceImpl.class) {
                if (mInstance == null) {
                    mInstance = new FastMsgDataSourceImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void getFastMsgList(String type, final OnGetFastMsgListCallback onGetFastMsgListCallback) {
        HttpParams params = new HttpParams();
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId(), new boolean[0]);
        // type is forwarded unchecked as the isUse filter.
        params.put("isUse", type, new boolean[0]);
        OkGoHttpUtil.get(Urls.PHRASE_LIST, params, hashCode(), new JsonCallback<EpResponse<FastMsgBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onGetFastMsgListCallback.onFali(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<FastMsgBean> data, Call call, Response response) {
                // The listener receives the phrase entities taken from the payload.
                onGetFastMsgListCallback.onGetFastMsgListSuccess(data.data.getPhraseEntities());
            }
        });
    }

    @Override
    public void deletePhrase(int phraseId, final OnDeletePhraseCallback onDeletePhraseCallback) {
        // An empty JSON body is sent, and the phrase is identified only by the path, e.g. phrase 5
        // gives PHRASE_LIST + "/5".
        JSONObject jsonObject = new JSONObject();
        OkGoHttpUtil.delete(Urls.PHRASE_LIST + "/" + phraseId, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onDeletePhraseCallback.onFali(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                // Success always reports 0, since no row position is passed into this method.
                onDeletePhraseCallback.onDeletePhraseSuccess(0);
            }
        });
    }

    @Override
    public void refreshItemPhraseState(int phraseId, final OnRefreshItemPhraseCallback onRefreshItemPhraseCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            // The body names both the user and the phrase and is sent with PUT to PHRASE_REFRESH.
            jsonObject.put("phraseId", phraseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.put(Urls.PHRASE_REFRESH, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onRefreshItemPhraseCallback.onFali(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                onRefreshItemPhraseCallback.onRefreshItemPhraseSuccess(0);
            }
        });
    }

    @Override
    public void getFastMsgSwitchState(final OnGetFastMsgSwitchStateCallback onGetFastMsgSwitchStateCallback) {
        // Uses the get overload without params because the user id sits in the path,
        // PHRASE_LIST/<uid>/flag.
        OkGoHttpUtil.get(Urls.PHRASE_LIST + "/" + LocalConfigManage.getInstance(MyApplication.getContext()).getUserId() + "/flag", hashCode(), new JsonCallback<EpResponse<SwitchStatemode>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onGetFastMsgSwitchStateCallback.onFali(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<SwitchStatemode> data, Call call, Response response) {
                // Only the phrase flag from the SwitchStatemode payload is passed on.
                onGetFastMsgSwitchStateCallback.onGetFastMsgSwitchStateSuccess(data.data.getPhraseFlag());
            }
        });
    }

    @Override
    public void changeFastMsgSwitchState(final OnChangeFastMsgSwitchStateCallback onChangeFaMsgSwitchStateCallback) {
        // No target value is sent: the body is empty, and the request is scoped to the user only
        // by the path PHRASE_LIST/<uid>/switchFlag.
        JSONObject jsonObject=new JSONObject();
        OkGoHttpUtil.put(Urls.PHRASE_LIST + "/" + LocalConfigManage.getInstance(MyApplication.getContext()).getUserId() + "/switchFlag",
                jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onChangeFaMsgSwitchStateCallback.onFali(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                        // The listener gets no payload, only notice that the request succeeded.
                        onChangeFaMsgSwitchStateCallback.onChangeFastMsgSwitchStateSuccess();
                    }
                });
    }

    @Override
    public void close() {
        // Cancels pending requests that carry this instance's hash-code tag.
        OkGo.getInstance().cancelTag(Integer.valueOf(hashCode()));
    }
}
