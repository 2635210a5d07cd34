/*
 * Supports publishing a task card: it loads the user's skill list, uploads the task's images, and
 * posts the task itself. Image upload runs on a new thread that decodes each image at reduced size
 * and trial-compresses it to decide whether Luban should shrink it, then sends all files in one
 * multipart POST and joins the returned URLs into a single comma-separated string. Every request
 * is tagged with this instance's hashCode, so close() cancels them all. A failed image read stops
 * the upload before any request is sent.
 */
package com.norreza.epweikeim.datasource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardDataSource;
import com.norreza.epweikeim.luban.Luban;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.model.TaskCardSkillData;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskCardDataSourceImpl implements TaskCardDataSource {

    private static TaskCardDataSourceImpl INSTANCE;

    public static TaskCardDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (TaskCardDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TaskCardDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    public void close() {
        OkGo.getInstance().cancelTag(hashCode());
    }

    @Override
    public void getSkillList(final OnSkillListCallback onSkillListCallback) {
        // The user id is appended directly to the skill path to form the URL.
        OkGoHttpUtil.get(Urls.RELEASETASK_SKILL + LocalConfigManage.getInstance(MyApplication.getContext()).getUserId(), hashCode(), new JsonCallback<EpResponse<TaskCardSkillData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                onSkillListCallback.onSkillListFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<TaskCardSkillData> data, Call call, Response response) {
                // A null response or null payload is reported as a failure with a fixed message.
                if (data != null && data.data != null) {
                    onSkillListCallback.onSkillListSuccess(data.data.getSkillEntitys());
                } else {
                    onSkillListCallback.onSkillListFail("数据异常");
                }
            }
        });
    }

    @Override
    public void releaseImages(final List<String> imgs, final int releaseType, final OnReleastTaskCardImageCallback onReleastTaskCardImageCallback) {
        // Decoding and compressing the images happens on this new thread rather than the calling
        // one, and the upload request is started from it as well.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A single timestamp feeds both the time parameter and the token, so the two
                // always agree.
                String longtimestamp = String.valueOf(System.currentTimeMillis());
                HttpParams params = new HttpParams();
                params.put("access_token", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());
                params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
                params.put("username", LocalConfigManage.getInstance(MyApplication.getContext()).getUserName());
                params.put("symbol", "99");
                params.put("time", longtimestamp);
                params.put("type", String.valueOf(releaseType));
                // The token is the MD5 of (MD5 of a fixed string) followed by the timestamp.
                params.put("token", WKStringUtil.MD5(WKStringUtil.MD5("EPIM") + longtimestamp));
                params.put("source", "Android,im");
                // Each image becomes a part named by its index: file0, file1 and so on.
                for (int i = 0; i < imgs.size(); i++) {
                    BitmapFactory.Options options;
                    Bitmap bitmap;
                    try {
                        options = new BitmapFactory.Options();
                        // inSampleSize 2 decodes at half width and half height, a quarter of the
                        // pixels, which is enough for the size test below.
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeFile(imgs.get(i).replace("file://", ""), options);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // This JPEG at quality 50 is only measured; its bytes are never uploaded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        // Size in whole kilobytes by integer division: 150000 bytes gives 146,
                        // over 100, so the Luban-compressed file is sent; 90000 bytes gives 87, so
                        // the original file is sent.
                        int t = baos.toByteArray().length / 1024;
                        if (t > 100) {
                            File uploadFile = Luban.get(MyApplication.getContext()).thirdCompress(new File(imgs.get(i).replace("file://", "")));
                            params.put("file" + i, uploadFile);
                        } else {
                            params.put("file" + i, new File(imgs.get(i).replace("file://", "")));
                        }
                        // The sampled bitmap is recycled after each image so decoded pixels do not
                        // pile up across the loop.
                        bitmap.recycle();
                    } catch (Exception e) {
                        // This catches any failure for the image, including decodeFile returning
                        // null for an unreadable file, which makes the compress call throw.
                        e.printStackTrace();
                        // 图片读不出来：回到主线程报失败，不再上传
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onReleastTaskCardImageCallback.onReleaseTaskCardImageFailed(MyApplication.getContext().getString(R.string.upload_fail));
                            }
                        });
                        return;
                    }
                }
                // TaskCardDataSourceImpl.this is needed because a bare this here would be the
                // Runnable, whose hashCode close() would not cancel.
                PostRequest request = OkGo.post(Urls.UPLOAD).tag(TaskCardDataSourceImpl.this.hashCode()).params(params);
                // A StringCallback is used because the reply is parsed by hand below.
                request.execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onReleastTaskCardImageCallback.onReleaseTaskCardImageFailed(MyApplication.getContext().getString(R.string.upload_fail));
                    }

                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String message = jsonObject.getString("msg");
                            int status = jsonObject.getInt("status");
                            // Status 1 means success; any other status passes the server's msg to
                            // the fail callback.
                            if (status == 1) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                String imgs = "";
                                // URLs are joined with commas and no trailing comma, e.g. entries
                                // a.jpg and b.jpg give "a.jpg,b.jpg"; an empty array still reports
                                // success, with an empty string.
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jo = array.getJSONObject(i);
                                        if (imgs.isEmpty()) {
                                            imgs = jo.getString("url");
                                        } else {
                                            imgs = imgs + "," + jo.getString("url");
                                        }
                                    }
                                }
                                onReleastTaskCardImageCallback.onReleaseTaskCardImageSuccessed(imgs);
                            } else {
                                onReleastTaskCardImageCallback.onReleaseTaskCardImageFailed(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onReleastTaskCardImageCallback.onReleaseTaskCardImageFailed(MyApplication.getContext().getString(R.string.upload_fail));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void releaseTaskCard(String skillId, String title, String content, String isCopper, String price, final OnReleastTaskCardCallback onReleastTaskCardCallback) {
        JSONObject jo = new JSONObject();
        try {
            // The title is sent as taskDesc and the price as taskCash.
            jo.put("skillId", skillId);
            jo.put("taskDesc", title);
            jo.put("taskCash", price);
            jo.put("registrationId", JPushInterface.getRegistrationID(MyApplication.getContext()));
            // An empty content string leaves taskPic out of the body entirely.
            if (!content.equals("")) {
                jo.put("taskPic", content);
            }
            jo.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGoHttpUtil.post(Urls.TASKS, jo, hashCode(), new JsonCallback<EpResponse<TaskCardListData.TasksBean>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onReleastTaskCardCallback.onReleaseTaskCardFailed(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<TaskCardListData.TasksBean> data, Call call, Response response) {
                // Passes the returned task and the server's msg straight to the caller.
                onReleastTaskCardCallback.onReleaseTaskCardSuccessed(data.data, data.msg);
            }
        });
    }
}
