/*
 * Sends one phrase record as JSON to the phrase endpoint: phraseId, the stored user id, phraseDesc
 * and isUse. It reports success, or the error message, through the callback it is given. Each
 * request carries this object's hashCode as its tag, so close() can cancel those still pending.
 * getInstance builds the instance lazily and then returns the stored one.
 */
package com.norreza.epweikeim.datasource;

import android.app.Activity;

import com.norreza.epweikeim.datasource.interfacedatasource.AddFastMsgDataSourse;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFastMsgDataSourseImpl implements AddFastMsgDataSourse {
    private static AddFastMsgDataSourseImpl mInstance = null;

    private AddFastMsgDataSourseImpl() {
    }

    public static AddFastMsgDataSourseImpl getInstance() {
        if (mInstance == null) {
            synchronized (AddFastMsgDataSourseImpl.class){
                mInstance = new AddFastMsgDataSourseImpl();
            }
        }
        return mInstance;
    }
    @Override
    public void addFastMsg(Activity activity, int phraseId, String phraseDesc, int isUse, final OnAddFastMsgCallback onAddFastMsgCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phraseId",phraseId);
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            jsonObject.put("phraseDesc",phraseDesc);
            jsonObject.put("isUse", isUse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.PHRASE_LIST, jsonObject, hashCode(), new DialogJsonCallback<EpResponse<Void>>(activity) {
            @Override
            public void onSuccess(EpResponse<Void> response, Call call, Response response2) {
                onAddFastMsgCallback.onScuccess();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's error handling runs first, then the caller gets the
                // exception message.
                super.onError(call, response, e);
                onAddFastMsgCallback.onFali(e.getMessage());
            }
        });
    }

    @Override
    public void close() {
        // Cancels every pending request tagged with this object's hashCode, which is the tag
        // passed to post above.
        OkGo.getInstance().cancelTag(hashCode());
    }
}
