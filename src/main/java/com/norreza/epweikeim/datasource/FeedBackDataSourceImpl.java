/*
 * Sends user feedback to the server through two separate calls. releaseFeedBackImage uploads
 * picture files as a multipart form from a new background thread and reports the server's image
 * URLs joined with commas. releaseFeedBack posts the description, contact info, a picture string,
 * the stored user id and a device source string as JSON. The upload is tagged with this instance's
 * hashCode, the same value handed to OkGoHttpUtil for the JSON post and cancelled by close.
 */
package com.norreza.epweikeim.datasource;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.interfacedatasource.FeedBackDataSource;
import com.norreza.epweikeim.luban.Luban;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackDataSourceImpl implements FeedBackDataSource {
    /**
     * Shared instance, created on first use; getInstance checks for null before and again after
     * taking the class lock so concurrent first calls build one object.
     */
    private static FeedBackDataSourceImpl INSTANCE;

    public static FeedBackDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (FeedBackDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FeedBackDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void close() {
        // Cancels only requests tagged with this object's hashCode, so it affects requests made
        // through this same instance.
        OkGo.getInstance().cancelTag(hashCode());
    }

    @Override
    public void releaseFeedBack(final String FeedBackDesc, final String contactInfo, String FeedBackPic, final OnReleastFeedBackCallback onReleastFeedBackCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedbackDesc", FeedBackDesc);
            jsonObject.put("feedbackPic", FeedBackPic);
            jsonObject.put("contactInfo", contactInfo);
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            // Source string: "Android", "im", device brand, OS release, OS build version and app
            // version name, comma-separated; the image upload builds the same string.
            jsonObject.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," + DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()));
        } catch (Exception e) {
            // A failed put is only logged, and the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.FEEDBACK, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Passes the exception's message as-is, which is null when the exception carries
                // none.
                onReleastFeedBackCallback.onReleaseFeedBackFailed(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                // Only the server's msg text is passed on; the response has no data payload
                // (Void).
                onReleastFeedBackCallback.onReleaseFeedBackSuccessed(epResponse.msg);
            }
        });
    }

    @Override
    public void releaseFeedBackImage(final List<String> feedBackPicList, final OnReleastFeedBackImageCallback onReleastFeedBackImageCallback) {
        // The new thread processes every picture file before the request is built; close before
        // the request is tagged cancels nothing, and the file work keeps running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One timestamp feeds both the time field and the token hash, so the two always
                // match.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                HttpParams params = new HttpParams();//创建Okgo的结构图请求数据
                params.put("access_token", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());
                params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
                params.put("username", LocalConfigManage.getInstance(MyApplication.getContext()).getUserName());
                params.put("symbol", "99");
                params.put("time", timeStamp);
                params.put("type", "3");
                // The fixed prefix is hashed first, the timestamp appended, and that whole string
                // is hashed again to give token.
                String rawValue = WKStringUtil.MD5("EPIM") + timeStamp;

                params.put("token", WKStringUtil.MD5(rawValue));
                params.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," + DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()));
                // Each picture becomes a form part named file0, file1 and so on in list order; an
                // empty list sends the form with no file parts.
                for (int i = 0; i < feedBackPicList.size(); i++) {
                    try {
                        File file = Luban.get(MyApplication.getContext()).thirdCompress(new File(feedBackPicList.get(i).replace("file://", "")));
                        params.put("file" + i, file);
                    } catch (Exception e) {
                        // The failing picture is left out and the loop goes on, so the upload
                        // still runs with the rest and the callback can receive this failure and
                        // later a second result for the request itself.
                        e.printStackTrace();
                        // The appended "1" sets this message apart from the plain upload-failure
                        // text used when the request itself fails. Reported on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onReleastFeedBackImageCallback.onReleaseFeedBackImageFailed(MyApplication.getContext().getString(R.string.upload_fail) + "1");
                            }
                        });
                    }
                }
                // Built directly with OkGo, tagged with the outer instance's hashCode (not the
                // Runnable's), which is what close cancels.
                PostRequest postRequest = OkGo.post(Urls.UPLOAD).tag(FeedBackDataSourceImpl.this.hashCode()).params(params);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Socket timeouts and network errors get a retry-style timeout message;
                        // any other error gets the generic upload-failure string.
                        if (e instanceof SocketTimeoutException || e instanceof NetworkErrorException) {
                            onReleastFeedBackImageCallback.onReleaseFeedBackImageFailed("网络超时请求失败，请重新尝试");
                        } else {
                            onReleastFeedBackImageCallback.onReleaseFeedBackImageFailed(MyApplication.getContext().getString(R.string.upload_fail));
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // msg is read before status because it is the text reported when
                            // status is not 1; if msg is missing, getString throws and the generic
                            // failure below is reported.
                            String fileNum = jsonObject.getString("msg");
                            // Status 1 means the upload worked; any other value fails with the
                            // server's msg.
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // URLs are joined with commas in array order, e.g. entries a.jpg
                                // and b.jpg give "a.jpg,b.jpg"; an empty array reports an empty
                                // string.
                                String imageList = "";
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObject = jsonArray.getJSONObject(i);
                                        if (imageList.isEmpty())
                                            imageList = jObject.getString("url");
                                        else
                                            imageList += "," + jObject.getString("url");
                                    }
                                }
                                onReleastFeedBackImageCallback.onReleaseFeedBackImageSuccessed(imageList);
                            } else {
                                onReleastFeedBackImageCallback.onReleaseFeedBackImageFailed(fileNum);
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing status, data or url field, ends
                            // here and reports the generic upload failure.
                            e.printStackTrace();
                            onReleastFeedBackImageCallback.onReleaseFeedBackImageFailed(MyApplication.getContext().getString(R.string.upload_fail));
                        }
                    }

                });
            }
        }).start();
    }
}
