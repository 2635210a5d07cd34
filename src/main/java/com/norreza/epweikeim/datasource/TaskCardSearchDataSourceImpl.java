/*
 * Runs a paged search for task cards against an endpoint built from the stored user id, and
 * reports the entries, the total and the page to a callback. A non-empty name makes the call a
 * keyword search that sends the city, skill, user-type and real-name filters as empty strings. An
 * empty name sends those filters as given. Level is sent in both cases. Requests are tagged with
 * the shared instance's hashCode so close cancels them.
 */
package com.norreza.epweikeim.datasource;

import android.text.TextUtils;

import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardSearchDataSource;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardListSearchData;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class TaskCardSearchDataSourceImpl implements TaskCardSearchDataSource {
    private static TaskCardSearchDataSourceImpl INSTANCE;

    /**
     * Same double-checked lazy singleton as the other data sources: the lock is taken only while
     * the instance is still null.
     */
    public static TaskCardSearchDataSourceImpl getInstance(){
        if (INSTANCE == null){
            synchronized (TaskCardSearchDataSourceImpl.class){
                if (INSTANCE == null){
                    INSTANCE = new TaskCardSearchDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getTaskCardSearchList(final int page, String name, String cityCode, String skillIds, String userType, String anthRealname, int level, final OnCallback onTaskCardListCallback) {
        HttpParams params = new HttpParams();
        // Pages are 10 rows each, starting at zero. For example, page 2 sends start=20 with
        // rows=10.
        params.put("start", String.valueOf(page * 10));
        params.put("rows", "10");
        params.put("name", name);
        // A typed name takes priority over the chosen filters, which are then sent blank.
        if (!TextUtils.isEmpty(name)){
            //搜索
            params.put("citycoding", "");
            params.put("skillIdStr", "");
            params.put("userType", "");
            params.put("anthRealname", "");
            params.put("level", level);
        }else {
            params.put("citycoding", cityCode);
            params.put("skillIdStr", skillIds);
            params.put("userType", userType);
            // Only the exact string "1" is sent as "1". Any other value, null included, is sent as
            // "0".
            params.put("anthRealname", "1".equals(anthRealname) ? "1" : "0");
            params.put("level", level);
        }
        // The path is SERVER + "findfilter/" + user id + "/search". The user id here is read
        // through MyApplication.getInstance() rather than getContext().
        OkGoHttpUtil.get(Urls.SERVER + "findfilter/"
                + LocalConfigManage.getInstance(MyApplication.getInstance()).getUserId() + "/search", params, hashCode(),
                new JsonCallback<EpResponse<TaskCardListSearchData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onTaskCardListCallback.onGetTaskListSearchFailed(e.getMessage(), page);
                    }

                    @Override
                    public void onSuccess(EpResponse<TaskCardListSearchData> epResponse, Call call, Response response) {
                        int total = -1;
                        try {
                            total = epResponse.data.total;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // The caller gets the found entries, the total and the requested page.
                        onTaskCardListCallback.onGetTaskListSearchSuccessed(epResponse.data.getFindFilterEntities(),
                                total, page);
                    }
                });
    }

    @Override
    public void close() {
        // Cancels every request still tagged with this instance's hashCode.
        OkGo.getInstance().cancelTag(hashCode());
    }
}
