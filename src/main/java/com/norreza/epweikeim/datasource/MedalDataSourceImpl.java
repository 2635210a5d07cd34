/*
 * Checks an invitation code for the stored user with one JSON POST, sets the invite flag in local
 * config to 1 when the server accepts it, and cancels requests passed this instance's hashCode in
 * close.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.MedalDataSource;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalDataSourceImpl implements MedalDataSource{
    private static MedalDataSourceImpl mInstance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MedalDataSourceImpl() {
    }

    public static MedalDataSourceImpl getInstance() {
        // The class lock is taken on every call, and the instance is created once, on the first
        // call.
        synchronized (MedalDataSourceImpl.class) {
            if (mInstance == null) {
                mInstance = new MedalDataSourceImpl();
            }
        }
        return mInstance;
    }



    @Override
    public void checkInviteCode(String invite, final int flag, final OnCheckInviteCodeCallback callback) {
        JSONObject jsonObject = new JSONObject();
        final LocalConfigManage mConfigmanage = LocalConfigManage.getInstance(MyApplication.getContext());
        try {
            jsonObject.put("uid", mConfigmanage.getUserId());
            jsonObject.put("inviteCode", invite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.MEDAL_INVITE, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed check leaves the stored invite flag unchanged.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                callback.onSuccess();
                // The flag is written after the callback returns, so code run inside onSuccess
                // still reads the previous value.
                mConfigmanage.setFlagInvite(1);

            }
        });
    }

    @Override
    public void close() {
        OkGo.getInstance().cancelTag(hashCode());
    }
}
