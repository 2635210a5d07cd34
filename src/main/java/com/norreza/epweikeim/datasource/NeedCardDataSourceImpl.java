/*
 * Fetches paged lists of need cards for a user, with the endpoint chosen by a numeric source code.
 * It also asks the server to end a task for a given reason. Both requests go through OkGoHttpUtil
 * with hashCode() as their tag. Every list callback gets the requested page back, so the caller
 * can match each response to the page it asked for. Ending a task runs through a
 * DialogJsonCallback tied to the caller's Activity. It forwards the server's status and message
 * without judging them.
 */
package com.norreza.epweikeim.datasource;

import android.app.Activity;
import android.text.TextUtils;

import com.norreza.epweikeim.datasource.interfacedatasource.NeedCardDataSource;
import com.norreza.epweikeim.mine.model.NeedCardData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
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

public class NeedCardDataSourceImpl implements NeedCardDataSource {
    private static NeedCardDataSourceImpl INSTANCE;

    /**
     * The second null check inside the lock keeps a thread that waited on the lock from
     * overwriting an instance that was just created.
     */
    public static NeedCardDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (NeedCardDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NeedCardDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void close() {
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void getNeedCardList(int source, String uid, final int page, final OnNeedCardListCallback onTasksListCallback) {
        String url;
        HttpParams httpParams = new HttpParams();
        // Pages are 10 rows, so page 4 sends start=40 and rows=10.
        httpParams.put("start", String.valueOf(page * 10));
        httpParams.put("rows", "10");
        // Source 1 maps to pub, 2 to receive, 3 to apply and 4 to collect. Any other value,
        // including 0 or a negative number, falls through to otherPub.
        if (source == 1) {
            url = Urls.SERVER + uid + "/tasks/pub";
        } else if (source == 2) {
            url = Urls.SERVER
                    + uid + "/tasks/receive";
        } else if (source == 3) {
            url = Urls.SERVER
                    + uid + "/tasks/apply";
        } else if (source == 4) {
            url = Urls.SERVER
                    + uid + "/tasks/collect";
        } else {
            url = Urls.SERVER
                    + uid + "/tasks/otherPub";
            // Only the otherPub branch adds colUid. It is "0" when the stored user id is null or
            // empty, otherwise the stored id.
            if (TextUtils.isEmpty(LocalConfigManage.getInstance(MyApplication.getContext()).getUserId())) {
                httpParams.put("colUid", "0");
            } else {
                httpParams.put("colUid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            }
        }
        OkGoHttpUtil.get(url,
                httpParams,
                hashCode(),
                new JsonCallback<EpResponse<NeedCardData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The page is returned on failure too, so the caller knows which load
                        // failed.
                        onTasksListCallback.onGetNeedCardListFailed(e.getMessage(), page);

                    }

                    @Override
                    public void onSuccess(EpResponse<NeedCardData> dataEpResponse, Call call, Response response) {
                        // Total starts at -1, and -1 is what the caller sees if the read throws
                        // NumberFormatException.
                        int total = -1;
                        try {
                            total = dataEpResponse.data.total;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The caller gets the task list, the total and the page it requested.
                        onTasksListCallback.onGetNeedCardListSuccessed(dataEpResponse.data.getTasks(), total, page);
                    }
                }
        );

    }

    @Override
    public void needCardEnd(Activity activity, String taskId, String reason, final OnNeedCardEndCallback onNeedCardEndCallback) {
        // The body carries the stored access token and the reason. A JSONException is only
        // printed, and the request is still sent with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessToken", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the task path followed by /applyEnd, for example Urls.TASKS + "/42/applyEnd".
        String url = Urls.TASKS + "/" + taskId + "/applyEnd";
        OkGoHttpUtil.put(url, jsonObject, hashCode(),
                new DialogJsonCallback<EpResponse<Void>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onNeedCardEndCallback.onNeedCardEndFail(e.getMessage());

                    }

                    @Override
                    public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                        // Status and message are passed on unchecked, so the caller decides
                        // whether the end request succeeded.
                        onNeedCardEndCallback.onNeedCardEndSuccess(voidEpResponse.status, voidEpResponse.msg);
                    }
                });
    }
}
