/*
 * Creates leave messages on tasks and sends replies to existing ones, both as JSON through
 * OkGoHttpUtil. A new message carries the task id and text with the user id and user name read
 * from local config, while a reply is a PUT to that message's own URL holding only the reply text.
 * Callers get the server's msg on success and the exception's message on failure, and close
 * cancels requests passed this instance's hashCode.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.LeaveMsgDataSource;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LeaveMsgDataSourceImpl implements LeaveMsgDataSource {
    private static LeaveMsgDataSourceImpl INSTANCE;

    public static LeaveMsgDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (LeaveMsgDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LeaveMsgDataSourceImpl();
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
    public void upLoadLeaveMsg(String taskId, String userMsg, final OnLeaveMsgCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("taskId",taskId);
            jsonObject.put("leaveMsg",userMsg);
            // User id and name are read at send time, so they belong to whoever is logged in when
            // this call runs.
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            jsonObject.put("username", LocalConfigManage.getInstance(MyApplication.getContext()).getUserName());
        }catch(Exception e){
            // A failed put is only logged; the request is still sent with the fields added so far.
            e.printStackTrace();
        }
        // POST to the collection URL creates a new message for the task.
        OkGoHttpUtil.post(Urls.LEAVEMSGS, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callBack.upLoadLeaveMsgFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                callBack.upLoadLeaveMsgSuccess(voidEpResponse.msg);
            }
        });

    }

    @Override
    public void uploadReply(String leaveId, String replyMsg, final OnReplyCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try{
           jsonObject.put("replyMsg",replyMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The leave id is appended to the same base, e.g. id "42" gives Urls.LEAVEMSGS + "/42",
        // and the PUT sets the reply on that message.
        OkGoHttpUtil.put(Urls.LEAVEMSGS + "/" + leaveId, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callBack.upLoadReplyFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                callBack.upLoadReplySuccess(voidEpResponse.msg);
            }
        });

    }


}
