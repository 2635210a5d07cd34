/*
 * Fetches a task's header details and its leave messages one page at a time, likes a task, and
 * deletes a task over HTTP, passing each result to the caller's callback. Every request is tagged
 * with this object's hashCode, so close cancels all requests this instance has started in one
 * call. One shared instance is handed out through getInstance, so requests made from different
 * screens carry the same tag and close cancels them together. On failure, each handler first runs
 * the base onError and then passes only the exception's message on. The page number is passed back
 * so the caller can tell which page a reply belongs to.
 */
package com.norreza.epweikeim.datasource;

import android.app.Activity;

import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardLeaveDataSource;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCardLeaveDataSourceImpl implements TaskCardLeaveDataSource {
    private static TaskCardLeaveDataSourceImpl INSTANCE;

    /**
     * Double-checked lazy creation. The outer null test skips the class lock once the instance
     * exists. The inner test, run under the lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static TaskCardLeaveDataSourceImpl getInstance(){
        if (INSTANCE == null){
            synchronized (TaskCardLeaveDataSourceImpl.class){
                if (INSTANCE == null){
                    INSTANCE = new TaskCardLeaveDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getTaskDetailHead(String taskId, final OnTaskDetailHeadCallBack onTaskDetailHeadCallBack) {
        // viewUid ends up as the stored user id, or empty when none is stored.
        String viewUid = "";
        if (!LocalConfigManage.getInstance(MyApplication.getContext()).getUserId().isEmpty()){
            viewUid = LocalConfigManage.getInstance(MyApplication.getContext()).getUserId();
        }
        // Besides the task id and viewer, the query carries the Android version name and the
        // device identifier.
        HttpParams params = new HttpParams();
        params.put("taskId", taskId);
        params.put("viewUid", viewUid);
        params.put("version", DeviceUtil.getAndroidSDKVersionName(MyApplication.getContext()));
        params.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
        // The task id is sent both in the path and as a query parameter. The reply's data is one
        // entry of the task list model.
        OkGoHttpUtil.get(Urls.TASKS + "/" + taskId, params, hashCode(), new JsonCallback<EpResponse<TaskCardListData.TasksBean>>(){
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onTaskDetailHeadCallBack.getTaskDetailHeadFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<TaskCardListData.TasksBean> epResponse, Call call, Response response) {
                onTaskDetailHeadCallBack.getTaskDetailHeadSuccess(epResponse.data);
            }
        });
    }

    @Override
    public void getTaskCardLeaveMsg(String taskId, final int page, final OnTaskCardLeaveCallBack onTaskCardLeaveCallBack) {
        HttpParams params = new HttpParams();
        // Pages start at zero and hold a fixed 10 rows, so start is page times 10. For example,
        // page 0 sends start=0 and page 3 sends start=30, each with rows=10.
        params.put("start", String.valueOf(page * 10));
        params.put("rows", "10");
        params.put("taskId", taskId);
        OkGoHttpUtil.get(Urls.LEAVEMSGS, params, hashCode(), new JsonCallback<EpResponse<TaskCardDetailData>>(){

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The page is passed back so the caller can tell which page failed.
                onTaskCardLeaveCallBack.getTaskCardLeaveMsgFail(e.getMessage(), page);
            }

            @Override
            public void onSuccess(EpResponse<TaskCardDetailData> epResponse, Call call, Response response) {
                // The caller gets the page's leave messages, the total count from the server, and
                // the page it asked for.
                onTaskCardLeaveCallBack.getTaskCardLeaveMsgSuccess(epResponse.data.getLeaveMsgs(),
                        epResponse.data.getTotal(), page);

            }
        });
    }

    @Override
    public void thumbsUp(String objId, final OnThumbsUpCallBack onThumbsUpCallBack) {
        // Unlike the GET requests above, the like is posted as a JSON body.
        JSONObject params = new JSONObject();
        try {
            params.put("objId", objId);
            params.put("objType", "task");
            // The stored user id is used directly here, with no check for an empty value.
            params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            params.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            // Joins the platform, "im", the device brand, OS release, OS build and app version
            // name with commas, in that order.
            params.put("source", "Android,im,"
                    + DeviceUtil.getDeviceBrand()+ ","
                    + DeviceUtil.getOsBuildVersionRelease()+ ","
                    + DeviceUtil.getOsBuildVersion()+ ","
                    + AppUtil.getVersionName(MyApplication.getContext()));
        } catch (JSONException e) {
            // A JSONException is only printed. The post still goes out with whatever fields were
            // put before it.
            e.printStackTrace();
        }

        // The server's Integer data is passed straight to thumbsUpSuccess.
        OkGoHttpUtil.post(Urls.THUMBSUP, params, hashCode(), new JsonCallback<EpResponse<Integer>>(){

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onThumbsUpCallBack.thumbsUpFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Integer> epResponse, Call call, Response response) {
                onThumbsUpCallBack.thumbsUpSuccess(epResponse.data);
            }
        });
    }

    @Override
    public void deleteTask(Activity activity, String taskId, final OnDeleteTaskCallBack onDeleteTaskCallBack) {
        // Sends an HTTP DELETE to the same task path that getTaskDetailHead reads. This is the
        // only request here that uses DialogJsonCallback, which is given the calling activity.
        OkGoHttpUtil.delete(Urls.TASKS + "/" + taskId, hashCode(), new DialogJsonCallback<EpResponse<Void>>(activity){
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onDeleteTaskCallBack.onDeleteFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                // The reply carries no data (Void), so success is only a signal.
                onDeleteTaskCallBack.onDeleteSuccess();
            }
        });
    }

    @Override
    public void close() {
        // Cancels every request tagged with this instance's hashCode. Because the instance is
        // shared, this also cancels requests started by other callers.
        OkGo.getInstance().cancelTag(hashCode());
    }
}
