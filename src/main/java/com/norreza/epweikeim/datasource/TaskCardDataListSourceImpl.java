/*
 * Fetches the data behind the task card lists: two banner lists, a paged list of cooperation users
 * and a paged list of tasks, each with a GET through OkGoHttpUtil. Every request is tagged with
 * this instance's hashCode so close() cancels all pending ones together. Results return through a
 * single OnTaskCardListCallback with a separate success and fail method per request, and the paged
 * calls echo the requested page so the caller can match a reply to its page. Pages hold 10 rows,
 * starting at offset page*10.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardDataListSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardListCooperateData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class TaskCardDataListSourceImpl implements TaskCardDataListSource {

    /**
     * Created lazily by getInstance; its hashCode tags every request this class sends.
     */
    private static TaskCardDataListSourceImpl INSTANCE;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static TaskCardDataListSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (TaskCardDataListSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TaskCardDataListSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    public void close() {
        OkGo.getInstance().cancelTag(hashCode());
    }

    @Override
    public void getNeedBannerDatas(final OnTaskCardListCallback onTaskCardListCallback) {
        HttpParams params = new HttpParams();
        // The device IMEI is sent as deviceToken on both banner requests.
        params.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));

        OkGoHttpUtil.get(Urls.SERVER + "advert/demand", params, hashCode(), new JsonCallback<EpResponse<BannerData>>() {


            @Override
            public void onSuccess(EpResponse<BannerData> data, Call call, Response response) {
                // A null response or a null payload is reported as a failure with a fixed message.
                if (data != null && data.data != null) {
                    onTaskCardListCallback.onGetNeedBannerDatasSuccess(data.data.getAdvertEntities(), data.data.getTotal());
                } else {
                    onTaskCardListCallback.onGetNeedBannerDataFail("数据异常，data==null");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onTaskCardListCallback.onGetNeedBannerDataFail(e.getMessage());
            }
        });
    }

    @Override
    public void getCooperateBannerDatas(final OnTaskCardListCallback onTaskCardListCallback) {
        HttpParams params = new HttpParams();
        params.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
        // Same flow as the demand banners but on the service path and reported through the
        // cooperate callback pair.
        OkGoHttpUtil.get(Urls.SERVER + "advert/service", params, hashCode(), new JsonCallback<EpResponse<BannerData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onTaskCardListCallback.onGetCooperateBannerDataFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<BannerData> data, Call call, Response response) {
                if (data != null && data.data != null) {
                    onTaskCardListCallback.onGetCooperateBannerDatasSuccess(data.data.getAdvertEntities(), data.data.getTotal());
                } else {
                    onTaskCardListCallback.onGetCooperateBannerDataFail("数据异常，data==null");
                }
            }
        });
    }

    @Override
    public void getTaskCardCooperateList(final int page, final int type, String requestType, final OnTaskCardListCallback onTaskCardListCallback) {
        HttpParams params = new HttpParams();
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        // The offset is page*10, e.g. page 0 gives start 0 and page 3 gives start 30; rows is
        // fixed at 10, so both numbers must change together to keep pages from overlapping or
        // skipping rows.
        params.put("start", String.valueOf(page * 10));
        params.put("rows", "10");
        // Type 0 selects popular users and any other value the cooperation filter; onSuccess
        // repeats the same test to pick which list to read.
        String url = type == 0 ? Urls.SERVER + "recommend/popular/users" : Urls.SERVER + "findfilter/cooperation";
        OkGoHttpUtil.get(url, params, hashCode(), new JsonCallback<EpResponse<TaskCardListCooperateData>>() {


            @Override
            public void onSuccess(EpResponse<TaskCardListCooperateData> data, Call call, Response response) {
                if (data == null || data.data == null) {
                    onTaskCardListCallback.onGetTaskListCooperateFailed("数据异常，data==null", page);
                    return;
                }
                // The total starts at -1 and stays -1 if reading it throws NumberFormatException,
                // so the caller then receives -1 as the total.
                int tatalPage = -1;
                try {
                    tatalPage = data.data.total;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Must match the URL choice above: type 0 reads the search user entities, any
                // other type the find filter entities.
                if (type == 0) {
                    onTaskCardListCallback.onGetTaskListCooperateSuccessed(data.data.getSearchUserEntities(), tatalPage, page);
                } else {
                    onTaskCardListCallback.onGetTaskListCooperateSuccessed(data.data.getFindFilterEntities(), tatalPage, page);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onTaskCardListCallback.onGetTaskListCooperateFailed(e.getMessage(), page);
            }
        });
    }

    @Override
    public void getTaskCardList(final int page, int type, final OnTaskCardListCallback onTaskCardListCallback) {
        HttpParams params = new HttpParams();
        params.put("start", String.valueOf(page * 10));
        params.put("rows", "10");
        // Sends the Android SDK version name as the version parameter.
        params.put("version", DeviceUtil.getAndroidSDKVersionName(MyApplication.getContext()));

        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        String url;
        // Type 1 requests the plain task list; any other type requests the recommend path, which
        // also sends the user's skill ids and role from local config.
        if (type == 1) {
            url = Urls.TASKS;
        } else {
            url = Urls.TASKS + "/recommend";
            params.put("skillIdStr", LocalConfigManage.getInstance(MyApplication.getContext()).getSkillIdStr());
            params.put("role", LocalConfigManage.getInstance(MyApplication.getContext()).getRole());
        }

        OkGoHttpUtil.get(url, params, hashCode(), new JsonCallback<EpResponse<TaskCardListData>>() {

            @Override
            public void onSuccess(final EpResponse<TaskCardListData> data, Call call, Response response) {
                if (data == null || data.data == null) {
                    onTaskCardListCallback.onGetTaskListFailed("数据异常，data==null", page);
                    return;
                }
                int tatalPage = -1;
                try {
                    tatalPage = data.data.total;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Hands over the tasks with the total (or -1) and the page that was requested.
                onTaskCardListCallback.onGetTaskListSuccessed(data.data.getTasks(), tatalPage, page);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onTaskCardListCallback.onGetTaskListFailed(e.getMessage(), page);

            }
        });
    }
}
