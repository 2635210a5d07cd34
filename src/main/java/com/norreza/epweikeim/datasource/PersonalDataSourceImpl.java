/*
 * Loads a user's homepage profile and its paged evaluations, and sends a like for a homepage. All
 * three requests go through OkGoHttpUtil with hashCode() as their tag, which close cancels. Each
 * request identifies the logged-in user by the uid stored in LocalConfigManage, and the evaluation
 * and profile requests send the viewed user under objId. For the profile and like requests, the
 * caller's callbacks run inside try/catch, so an exception thrown by the caller's handler is
 * printed and does not escape the HTTP callback.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.PersonalDataSource;
import com.norreza.epweikeim.message.model.UserMainPage;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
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

public class PersonalDataSourceImpl implements PersonalDataSource {
    private static PersonalDataSourceImpl INSTANCE;

    /**
     * The second null check inside the lock keeps a thread that waited on the lock from
     * overwriting an instance that was just created.
     */
    public static PersonalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (PersonalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PersonalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void close() {
        // Cancels by the same hashCode() value that every request method here passes as its tag.
        OkGo.getInstance().cancelTag(Integer.valueOf(hashCode()));
    }

    /**
     * 获取评价数据
     *
     * @param userId
     * @param page
     * @param onPersonalDataCallback
     */
    @Override
    public void getAppraiseData(String userId, final int page, final OnPersonalDataCallback onPersonalDataCallback) {
        HttpParams params = new HttpParams();
        // uid is the viewer, taken from local storage, and objId is the user whose evaluations are
        // requested.
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        params.put("objId",userId);
        // Pages are 10 rows, so page 1 asks for start=10 and rows=10.
        params.put("start", String.valueOf(page * 10));
        params.put("rows", "10");
        OkGoHttpUtil.get(Urls.SERVER
                        + "homepage/evaluate",
                params,
                hashCode(),
                new JsonCallback<EpResponse<UserMainPage>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The page is passed back on failure so the caller can tell which load
                        // failed.
                        onPersonalDataCallback.getAppraiseDataFail(e.getMessage(), page);

                    }

                    @Override
                    public void onSuccess(EpResponse<UserMainPage> userMainPageEpResponse, Call call, Response response) {
                        // A response without data counts as a failure, and the server's msg is
                        // reported with the page.
                        if (userMainPageEpResponse.data == null) {
                            onPersonalDataCallback.getAppraiseDataFail(userMainPageEpResponse.msg, page);
                            return;
                        }
                        // Total starts at -1, and -1 is reported if reading it throws
                        // NumberFormatException.
                        int total = -1;
                        try {
                            total = userMainPageEpResponse.data.total;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The caller gets the evaluation entries, the total and the requested
                        // page.
                        onPersonalDataCallback.getAppraiseDataSuccess(userMainPageEpResponse.data.getEvaluateEntities(), total, page);
                    }
                });
    }

    /**
     * 获取个人信息
     *
     * @param userId
     * @param nonextras
     * @param onPersonalDataCallback
     */
    @Override
    public void getPersonalData(String userId,String nonextras, final OnPersonalDataCallback onPersonalDataCallback) {
        HttpParams params = new HttpParams();
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        params.put("objId",userId);

        //个人中心
        OkGoHttpUtil.get(Urls.SERVER
                        + "homepage/my?",
                params,
                hashCode(),
                new JsonCallback<EpResponse<UserMainPage>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // An exception thrown by the caller's failure handler is caught and
                        // printed here.
                        try {
                            onPersonalDataCallback.onGetPersonalDataFailed(e.toString());
                        } catch (Exception dd) {
                            dd.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(EpResponse<UserMainPage> userMainPageEpResponse, Call call, Response response) {
                        try {
                            // The data is passed through even when it is null, so the caller's
                            // success handler has to handle a missing profile.
                            onPersonalDataCallback.onGetPersonalDataSuccessed(userMainPageEpResponse.data);
                        } catch (Exception dd) {
                            dd.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 点赞
     *
     * @param title
     * @param onThumbsCallback
     */
    @Override
    public void thumbsUp(String title, final OnThumbsCallback onThumbsCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            // The device token sent is the IMEI returned by DeviceUtil.
            jsonObject.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            jsonObject.put("objId", title);
            // The like always targets objType "homepage", and the title argument is used as objId.
            jsonObject.put("objType", "homepage");
            // Builds one comma-separated string: the fixed prefix "Android,im", then the device
            // brand, the OS release, the OS build version and the app version name.
            jsonObject.put("source", "Android,im,"
                    + DeviceUtil.getDeviceBrand() + ","
                    + DeviceUtil.getOsBuildVersionRelease() + ","
                    + DeviceUtil.getOsBuildVersion() + ","
                    + AppUtil.getVersionName(MyApplication.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.THUMBSUP,
                jsonObject,
                hashCode(),
                new JsonCallback<EpResponse<Integer>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            onThumbsCallback.onThumbsFail(e.getMessage());
                        } catch (Exception de) {
                            de.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(EpResponse<Integer> integerEpResponse, Call call, Response response) {
                        try {
                            // If data is null, onThumbsFail runs instead of onThumbsSuccess.
                            if (integerEpResponse.data == null) {
                                onThumbsCallback.onThumbsFail(integerEpResponse.msg);
                                return;
                            }
                            // Unboxes the Integer data for the caller and passes the server's msg
                            // with it.
                            onThumbsCallback.onThumbsSuccess(integerEpResponse.data.intValue(), integerEpResponse.msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


}
