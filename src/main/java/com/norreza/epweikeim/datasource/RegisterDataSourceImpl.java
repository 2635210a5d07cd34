/*
 * Registers a phone-number account and requests verification codes for it by posting JSON bodies
 * through OkGoHttpUtil. Both requests are tagged with this instance's hashCode, so close() cancels
 * whatever is still pending. A successful registration is chained into an IM login: the returned
 * account is saved to local config, RongIM.connect is called with its token, and the caller hears
 * onRegisterSuccess only after that connection succeeds. HTTP errors, an empty payload and IM
 * connection failures all end in the caller's onFail with a message.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.RegisterDataSource;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.lzy.okgo.OkGo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDataSourceImpl implements RegisterDataSource {
    /**
     * Shared instance, created on the first getInstance call; its hashCode is the tag on every
     * request it sends.
     */
    private static RegisterDataSourceImpl mInstance;

    private RegisterDataSourceImpl() {
    }

    public static RegisterDataSourceImpl getInstance() {
        if (mInstance == null) {
            synchronized (RegisterDataSourceImpl.class) {
                mInstance = new RegisterDataSourceImpl();
            }
        }
        return mInstance;
    }

    @Override
    public void close() {
        // Both register and sendVariCode tag their requests with hashCode(), so this one call
        // cancels any of them still in flight.
        OkGo.getInstance().cancelTag(hashCode());
    }

    @Override
    public void register(final String phone, String code, String passWord, String latitude, String longitude, final OnRegisterCallback onRegisterCallback) {
        // If hashing or a JSON put throws, the exception is only printed and the request is still
        // posted with whatever fields were added before the failure.
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", phone);
            jo.put("variCode", code);
            // The password is MD5-hashed first and the hash is then passed through UCenter's
            // encode, so the plain password is not placed in the body.
            jo.put("password", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(passWord)));
            jo.put("registType", "0");
            // Joined as "latitude,longitude", e.g. "31.2" and "121.5" become "31.2,121.5".
            jo.put("location", latitude + "," + longitude);
            // Comma-joined client description: platform, "im", device brand, OS release, OS build
            // version, app version name, then a fixed trailing tag.
            jo.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," + DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()) + ",jrtt");
            jo.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.REGISTER, jo, hashCode(), new JsonCallback<EpResponse<UserAccountResponse>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onRegisterCallback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<UserAccountResponse> data, Call call, Response response) {
                // A reply without account data has no token to connect with, so it is reported as
                // a failure with a fixed message.
                if (data.data != null) {
                    // The account is saved before connecting, so it stays in local config even
                    // when the IM connection later fails.
                    data.data.saveToConfig(MyApplication.getContext());
                    RongIM.connect(data.data.getToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            onRegisterCallback.onFail("登录失败");
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The id returned by the IM connection becomes the login id, and the
                            // phone comes from the register arguments, which is why that parameter
                            // is final.
                            LocalConfigManage.getInstance(MyApplication.getContext()).setLoginId(s);
                            LocalConfigManage.getInstance(MyApplication.getContext()).setUserPhone(phone);
                            // Message user info is set up before the caller is told registration
                            // succeeded.
                            IMListener.getInstance().setMessageUserInfo();
                            onRegisterCallback.onRegisterSuccess();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            onRegisterCallback.onFail(e.getMessage());
                        }
                    });
                } else {
                    onRegisterCallback.onFail("数据异常");
                }
            }
        });
    }

    @Override
    public void sendVariCode(String phone, final OnSendVerfyCodeCallback onSendVerfyCodeCallback) {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            jo.put("phone", phone);
            jo.put("sendReason", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SENDVARICODE, jo, hashCode(), new JsonCallback<EpResponse<VerificationCodeResponse>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onSendVerfyCodeCallback.onFail(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onSuccess(EpResponse<VerificationCodeResponse> data, Call call, Response response) {
                onSendVerfyCodeCallback.onSuccess(data.data);
            }
        });
    }
}
