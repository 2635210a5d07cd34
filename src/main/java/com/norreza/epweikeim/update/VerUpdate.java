/*
 * Checks the server for a newer app version and, if there is one, offers to download and install
 * it. update stores the listener and requests the version data. The response callback compares the
 * online and installed version names with isNewer, records the app state, and then either hands
 * off to MainActivity or shows the upgrade dialog. The dialog's OK button chooses one of two
 * download paths: a forced one that keeps the dialog open and drives its progress bar, or an
 * optional one that closes the dialog and reports progress in a notification. All state is static
 * and shared across these steps, so showUpdateVersionDialog depends on an earlier successful check
 * having set versionData and isFoceUpdate.
 */
package com.norreza.epweikeim.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.update.model.VersionData;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.UpdateDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 版本升级
 */

public class VerUpdate {
    /**
     * Overwritten by each update call, so only the most recent caller receives callbacks.
     */
    private static UpdateListener updateListener;
    /**
     * Set on every successful response, including null when the server sends no payload; the
     * dialog is built from it.
     */
    private static VersionData versionData;
    /**
     * Dialog currently on screen; it is set back to null on cancel and on a forced-download error,
     * and the forced-download callbacks call it directly.
     */
    private static UpdateDialog dialog;
    /**
     * True when the server's force flag equals 1; it decides which download path the OK button
     * takes.
     */
    private static boolean isFoceUpdate;

    /**
     * Returns at once; the outcome arrives later through the callbacks registered in
     * getOnlineVerData.
     */
    public static void update(final Activity context, int id, UpdateListener listener){
        updateListener = listener;
        getOnlineVerData(context, id);
    }

    /**
     * okgo下载文件显示进度
     * @param url
     */
    private static void forceDownLoadFile(final Context context, String url){
        // Sends the same Authorization header as the optional download path.
        GetRequest request = OkGo.get(url)
                .headers(addHeaders());
        request.execute(new FileCallback(){

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction from 0 to 1, and the cast truncates, so 0.427 shows as 42
                // and 0.999 as 99 until the download finishes.
                dialog.updateProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Closing and clearing the dialog on failure means a later showUpdateVersionDialog
                // builds a fresh one instead of reusing a half-finished bar.
                dialog.dismiss();
                dialog = null;
                WKToast.show("");
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // The dialog is marked finished before the downloaded file is handed to the
                // installer.
                dialog.downloadFinish();
                // apk文件的本地路径
                String apkFilePath = file.getPath();
                AppUtil.installApk(context, new File(apkFilePath));
            }
        });
    }

    /**
     * Any exception while building or showing the dialog is only printed, so the caller gets no
     * error back.
     */
    public static void showUpdateVersionDialog(final Activity context){

        try {
            dialog = new UpdateDialog(context, versionData, new OnBtnClickListener() {
                @Override
                public void onBtnCancel() {
                    // Cancel only drops the static reference; no download has started at that
                    // point.
                    dialog = null;
                }

                @Override
                public void onBtnOk() {

                    // After OK, back and outside touches no longer dismiss the dialog, so a forced
                    // download stays on screen until it succeeds or fails.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    //强制升级
                    if(isFoceUpdate){
                        forceDownLoadFile(context ,versionData.getUrl());
                    }else {
                        dialog.dismiss();
                        unForceDownLoadFile(context, versionData.getUrl());
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 更新监听
     */
    public interface UpdateListener{
        void onComplete();
        void onLatest(String version);
        void onError(String msg);
    }

    /**
     * Base64.DEFAULT ends its output with a line break, so the newlines are stripped to keep the
     * header value on one line.
     */
    private static HttpHeaders addHeaders() {
        HttpHeaders headers = new HttpHeaders();
        String name_pwd = "";
        String auth = new String(Base64.encode(name_pwd.getBytes(), Base64.DEFAULT));
        auth = auth.replace("\n", "");
        headers.put("Authorization", "Basic " + auth);
        return headers;
    }

    /**
     * Optional path: posts a notification that cannot be swiped away (FLAG_NO_CLEAR) under the id
     * R.layout.download_layout, and every callback re-posts under that same id, so each update
     * replaces the previous one instead of stacking.
     */
    private static void unForceDownLoadFile(final Context context, String url){
        final Notification.Builder builder = new Notification.Builder(context);
        final NotificationManager notifyManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setSmallIcon(R.mipmap.notification_small_icon)
                .setContentText("")
                .setContentTitle("");
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notifyManger.notify(R.layout.download_layout, notification);
        GetRequest request = OkGo.get(url)
                .headers(addHeaders());
        request.execute(new FileCallback() {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                builder.setContentText("");
                // apk文件的本地路径
                String apkFilePath = file.getPath();
                // The installer is launched before the notification is refreshed with the final
                // text.
                AppUtil.installApk(context, new File(apkFilePath));
                Notification notification1 = builder.build();
                notifyManger.notify(R.layout.download_layout, notification1);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Determinate bar with a maximum of 100; for example, progress 0.5 gives 50 and
                // the text "50%".
                builder.setContentText(""+ (int)(progress*100) +"%");
                builder.setProgress(100, (int)(progress*100), false);
                notifyManger.notify(R.layout.download_layout,builder.build());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                builder.setContentText("");
                WKToast.show("");
                notifyManger.notify(R.layout.download_layout,builder.build());

            }
        });
    }

    /**
     * Compares dotted version names part by part as numbers: 1.10 is newer than 1.9, 1.0.1 than 1.0.
     */
    private static boolean isNewer(String online, String local) {
        // Missing parts count as 0, so "1.0" against "1.0.0" is equal and returns false. A
        // non-numeric part throws NumberFormatException, which the try block in onSuccess turns
        // into a toast.
        String[] a = online.split("\\.");
        String[] b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * 获取在线升级信息
     * @param context
     */
    private static void getOnlineVerData(final Activity context, int versionId){

        // Both the error and the success branch call onComplete first, so the listener learns that
        // the check ended whatever the result.
        OkGoHttpUtil.get(Urls.VERSIONCHECK, versionId,
                new JsonCallback<EpResponse<VersionData>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if(updateListener != null){
                            updateListener.onComplete();
                        }
                    }

                    @Override
                    public void onSuccess(EpResponse<VersionData> verdata, Call call, Response response) {
                        if(updateListener != null){
                            updateListener.onComplete();
                        }
                        try{
                            String version = AppUtil.getVersionName(MyApplication.getContext());
                            versionData = verdata.data;
                            // When there is no payload or the online version is not newer, state 0
                            // is saved and onLatest fires only if a payload exists. No dialog is
                            // shown in either case.
                            if (versionData == null || !isNewer(versionData.getVersionName(), version)) {
                                LocalConfigManage.getInstance(MyApplication.getContext()).setLocalAppState(0);
                                if(updateListener != null && versionData != null) {
                                    updateListener.onLatest(versionData.getVersionName());
                                }
                                return;
                            }
                            isFoceUpdate = versionData.getForceUpdate() == 1;
                            // State 1 records that an update is pending. MainActivity handles it
                            // through its own updateVersion, while any other Activity gets the
                            // dialog directly.
                            LocalConfigManage.getInstance(MyApplication.getContext()).setLocalAppState(1);
                            if(context instanceof MainActivity){
                                ((MainActivity)context).updateVersion();
                            }else {
                                // 设置页的检查版本更新：同样弹出升级框
                                showUpdateVersionDialog(context);
                            }
                        }catch (Exception e){
                            // An exception from the version comparison or the hand-off ends the
                            // check with only a toast.
                            WKToast.show("");
                        }
                    }
                });
    }

}
