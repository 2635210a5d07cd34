/*
 * Sends password requests over HTTP: forgotten password, password change, verification code,
 * setting a password and setting a payment password. Each method builds a JSON body and posts it
 * with OkGo, tagged with the shared instance so close can cancel it. Every password value is first
 * hashed with WKStringUtil.MD5 and then passed through UCenter's encode, so no plain password goes
 * into a body. For forgetPassword, modifPassWord and setPassWord, status 1 counts as success and
 * any other status sends the server message to the failure callback. setPayPwd and sendVariCode do
 * not check status.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.PassWordDataSource;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PassWordDataSourceImpl implements PassWordDataSource {
    private static PassWordDataSourceImpl INSTANCE;

    /**
     * The second null check inside the lock keeps a thread that waited on the lock from replacing
     * an instance another thread has just created.
     */
    public static PassWordDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (PassWordDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PassWordDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void close() {
        // Cancels every request started by the methods below, since they all use this instance as
        // their tag.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 忘记密码
     *
     * @param account              登录名或者手机号
     * @param variCode             验证码
     * @param password             密码
     * @param onSetPassWordCallback
     */
    @Override
    public void forgetPassword(String account, String variCode, String password, final OnSetPassWordCallback onSetPassWordCallback) {
        // The object is created inside the try block. If hashing or encoding throws, the trace is
        // printed and the request still posts the fields that were already added.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("variCode", variCode);
            // The account, whether a login name or a phone number, is sent under the "phone" key.
            jsonObject.put("phone", account);
            // The password goes through two steps: an MD5 digest of the typed text, then UCenter
            // encode of that digest. Every method in this class uses these two steps.
            jsonObject.put("password", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(password)));
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkGo.post(Urls.FORGETPASSWORD)
                .tag(PassWordDataSourceImpl.this)
                .upJson(jsonObject.toString())
                .execute(new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        onSetPassWordCallback.onSetPassWordFailed(e.getMessage());
                        // The caller is told first, and the trace is printed afterwards.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                        // Only status 1 is success. In both branches the caller gets the server's
                        // msg, so failures show the server's wording.
                        if(response.status==1){
                            onSetPassWordCallback.onSetPassWordSuccessed(response.msg);
                        }else{
                            onSetPassWordCallback.onSetPassWordFailed(response.msg);
                        }
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param account                 登录名或者手机号
     * @param oldPassWord             原密码
     * @param password                新密码
     * @param onSetPassWordCallback
     */
    @Override
    public void modifPassWord(String account, String oldPassWord, String password, final OnSetPassWordCallback onSetPassWordCallback) {
        // Unlike forgetPassword, this body identifies the logged-in user by the stored uid and
        // access token instead of a verification code.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            // The account is sent as "username" here but as "phone" in the other methods.
            jsonObject.put("username",account);
            // The old and new passwords both go through the same MD5-then-encode steps, so the
            // server can compare them in the same form.
            jsonObject.put("password",UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(oldPassWord)));
            jsonObject.put("newPassword", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(password)));
            jsonObject.put("accessToken", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkGo.post(Urls.MODIFYPASSWORD)
                .tag(PassWordDataSourceImpl.this)
                .upJson(jsonObject.toString())
                .execute(new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        onSetPassWordCallback.onSetPassWordFailed(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                        if(response.status==1){
                            onSetPassWordCallback.onSetPassWordSuccessed(response.msg);
                        }else{
                            onSetPassWordCallback.onSetPassWordFailed(response.msg);
                        }
                    }
                });
    }

    @Override
    public void sendVariCode(String account, String deviceToken, String reason, final OnSendVerificationCodeCallback onGetDataCallback) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("phone", account);
            jsonObject.put("sendReason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.post(Urls.SENDVARICODE)
                .tag(PassWordDataSourceImpl.this)
                .upJson(jsonObject.toString())
                .execute(new JsonCallback<EpResponse<VerificationCodeResponse>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        onGetDataCallback.onSendVerificationCodeFailed(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(EpResponse<VerificationCodeResponse> response, Call call, Response response1) {
                        // response.data is passed through without checking status or null, so the
                        // caller must handle a missing VerificationCodeResponse.
                        onGetDataCallback.onSendVerificationCodeSuccessed(response.data);
                    }
                });
    }

    /**
     * 设置密码
     *
     * @param account                登录名或者手机号
     * @param variCode               验证码
     * @param password                密码
     * @param onSetPassWordCallback
     */
    @Override
    public void setPassWord(String account, String variCode, String password, final OnSetPassWordCallback onSetPassWordCallback) {
        // Combines the verification code with the logged-in user's uid and access token, so this
        // method needs both a stored session and a code.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            jsonObject.put("variCode", variCode);
            jsonObject.put("phone", account);
            jsonObject.put("password", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(password)));
            jsonObject.put("accessToken", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());
        } catch (JSONException | UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        OkGo.post(Urls.SETPASSWORD)
                .tag(PassWordDataSourceImpl.this)
                .upJson(jsonObject.toString())
                .execute(new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        onSetPassWordCallback.onSetPassWordFailed(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                        if(response.status==1){
                            onSetPassWordCallback.onSetPassWordSuccessed(response.msg);
                        }else{
                            onSetPassWordCallback.onSetPassWordFailed(response.msg);
                        }
                    }
                });
    }

    /**
     * 设置支付密码
     *
     * @param phone
     * @param variCode
     * @param password
     * @param onSetPayPassWordCallback
     */
    @Override
    public void setPayPwd(String phone, String variCode, String password, final OnSetPayPassWordCallback onSetPayPassWordCallback) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("variCode", variCode);
            jsonObject.put("phone", phone);
            // The payment password uses the key "passwd", not "password", but is encoded the same
            // way.
            jsonObject.put("passwd", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(password)));
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The endpoint is built from the stored user id, giving Urls.SERVER + uid +
        // "/wallet/passwd".
        OkGo.post(Urls.SERVER
                + LocalConfigManage.getInstance(MyApplication.getContext()).getUserId() + "/wallet/passwd")
                .tag(PassWordDataSourceImpl.this)
                .upJson(jsonObject.toString())
                .execute(new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        onSetPayPassWordCallback.onSetPayPassWordFailed(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                        // Any parsed response counts as success here, whatever its status, and the
                        // caller receives only msg.
                        onSetPayPassWordCallback.onSetPayPassWordSuccessed(response.msg);
                    }
                });
    }


}
