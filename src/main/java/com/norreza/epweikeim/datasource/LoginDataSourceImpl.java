/*
 * Logs the user in by password or by SMS verification code, and requests that code. Each login
 * posts JSON with the phone, location, a device source string and the device IMEI. On a successful
 * server response it saves the returned account to local config, connects to RongIM with the
 * returned token, and only after RongIM succeeds stores the RongIM user id and phone and calls
 * onLoginSuccessed. Every request is tagged with this object itself, and close cancels that tag.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.LoginDataSource;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataSourceImpl implements LoginDataSource {
    private static LoginDataSourceImpl INSTANCE;

    public static LoginDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void close() {
        // The tag is the object itself rather than its hashCode, matching the tag(this) set on
        // each request in this class.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void loginForAccount(final String account, String password, double lat, double lng, final OnLoginCallback callBack) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("phone", account);
            // Location is sent as "lat,lng" with Java's default double formatting, e.g. 31.2 and
            // 121.5 give "31.2,121.5", and 0 gives "0.0".
            jsonObject.put("location", lat + "," + lng);
            jsonObject.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," + DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()));
            jsonObject.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            // The password is MD5-hashed and then passed through UCenter's encode before it is
            // added to the body.
            jsonObject.put("password", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(password)));
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Any of the three checked failures is only logged; the request goes on with the
            // fields added before it.
            e.printStackTrace();
        }
        // Built directly with OkGo so the tag can be this object, the one close cancels.
        PostRequest request = OkGo.post(Urls.LOGINBYPASSWORD).tag(this).upJson(jsonObject.toString());
        request.execute(new JsonCallback<EpResponse<UserAccountResponse>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.onLoginFailed(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final EpResponse<UserAccountResponse> userAccountResponseEpResponse, Call call, Response response) {
                // Saved before the IM connect, so local config holds the returned account even if
                // RongIM later rejects the token or fails.
                userAccountResponseEpResponse.data.saveToConfig(MyApplication.getContext());
                // The caller hears of success only inside these RongIM callbacks; a good server
                // response alone does not finish the login.
                RongIM.connect(userAccountResponseEpResponse.data.getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {//Token无效
                        callBack.onLoginFailed("登录失败");
                    }

                    @Override
                    public void onSuccess(String userId) {//融云登录成功
                        // The RongIM user id is stored as the login id, alongside the phone typed
                        // for this login.
                        LocalConfigManage.getInstance(MyApplication.getContext()).setLoginId(userId);
                        LocalConfigManage.getInstance(MyApplication.getContext()).setUserPhone(account);
                        // Message user info is set up before onLoginSuccessed runs.
                        IMListener.getInstance().setMessageUserInfo();
                        callBack.onLoginSuccessed(userAccountResponseEpResponse.data);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {//融云登录失败
                        callBack.onLoginFailed(errorCode.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void sendVariCode(String account, final OnSendVerificationCodeCallback callBack) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The code is requested for the given phone, with the device IMEI sent as deviceToken
            // and a fixed sendReason.
            jsonObject.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            jsonObject.put("phone", account);
            jsonObject.put("sendReason", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = OkGo.post(Urls.SENDVARICODE).tag(this).upJson(jsonObject.toString());
        request.execute(new JsonCallback<EpResponse<VerificationCodeResponse>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.onSendVerificationCodeFailed(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onSuccess(EpResponse<VerificationCodeResponse> verificationCodeResponseEpResponse, Call call, Response response) {
                // Only the response's data object is handed to the callback.
                callBack.onSendVerificationCodeSuccessed(verificationCodeResponseEpResponse.data);
            }
        });
    }

    @Override
    public void loginForVerificationCode(final String account, String verificationCode, double lat, double lng, final OnLoginCallback callBack) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("phone", account);
            // Same body as the password login except the password is replaced by the code in
            // variCode, and it goes to Urls.LOGIN.
            jsonObject.put("variCode", verificationCode);
            jsonObject.put("location", lat + "," + lng);
            jsonObject.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," + DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()));
            jsonObject.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = OkGo.post(Urls.LOGIN).tag(this).upJson(jsonObject.toString());
        request.execute(new JsonCallback<EpResponse<UserAccountResponse>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.onLoginFailed(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final EpResponse<UserAccountResponse> userAccountResponseEpResponse, Call call, Response response) {
                userAccountResponseEpResponse.data.saveToConfig(MyApplication.getContext());
                RongIM.connect(userAccountResponseEpResponse.data.getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {//Token无效
                        // Same connect flow as the password login; only the failure text for an
                        // invalid IM token differs.
                        callBack.onLoginFailed("融云登录失败");
                    }

                    @Override
                    public void onSuccess(String userId) {//融云登录成功
                        LocalConfigManage.getInstance(MyApplication.getContext()).setLoginId(userId);
                        LocalConfigManage.getInstance(MyApplication.getContext()).setUserPhone(account);
                        IMListener.getInstance().setMessageUserInfo();
                        callBack.onLoginSuccessed(userAccountResponseEpResponse.data);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {//融云登录失败
                        callBack.onLoginFailed(errorCode.getMessage());
                    }
                });
            }
        });
    }


}
