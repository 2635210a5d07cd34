/*
 * Builds a ShareSDK one-key share dialog through chained setters and then shows it once a local
 * share image exists. getInstance makes a new helper and OnekeyShare on every call, and keeps the
 * latest helper in mInstance. The content setters configure that OnekeyShare and return the
 * helper. shareTaskId, shareType and shareUid write to SPUtil storage instead. show() must come
 * last: it uses whatever was set and may first copy the image from assets.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;

import java.io.File;

public class ShareHelper {
    private OnekeyShare oks;
    private Context context;
    private static ShareHelper mInstance;

    /**
     * Resolved once, at class load, under the external storage root; imagePath() points the share
     * at this file, and show() creates it when it is missing.
     */
    public static String sharePicPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/norreza/share_logo.jpg";
    private ShareHelper(Context context) {
        this.context = context;
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APPKEY");
        oks = new OnekeyShare();
    }

    public static ShareHelper getInstance(Context context) {
        // Each call re-initializes the SDK and starts from an empty OnekeyShare, so settings from
        // an earlier share never carry over; mInstance only tracks the newest helper.
        mInstance = new ShareHelper(context);
        return mInstance;
    }

    public ShareHelper title(String title) {
        oks.setTitle(title);
        return this;
    }

    public ShareHelper titleUrl(String titleUrl) {
        oks.setTitleUrl(titleUrl);
        return this;
    }

    public ShareHelper url(String url) {
        oks.setUrl(url);
        return this;
    }

    public ShareHelper text(String text) {
        oks.setText(text);
        return this;
    }

    public ShareHelper comment(String comment) {
        oks.setComment(comment);
        return this;
    }

    public ShareHelper siteUrl(String siteUrl) {
        oks.setSiteUrl(siteUrl);
        return this;
    }

    public ShareHelper site(String site) {
        oks.setSite(site);
        return this;
    }

    /**
     * Takes no argument and always uses sharePicPath, which may not exist on disk until show() has
     * run its copy.
     */
    public ShareHelper imagePath() {
        oks.setImagePath(sharePicPath);
        return this;
    }

    public ShareHelper imageUrl(String imageUrl) {
        oks.setImageUrl(imageUrl);
        return this;
    }

    public ShareHelper setShareCallback(PlatformActionListener callback) {
        oks.setCallback(callback);
        return this;
    }

    public ShareHelper customerCopyLogo(View.OnClickListener onClickListener) {
        // 定制复制链接按钮的逻辑：按钮图标、按钮文字和点击事件
        oks.setCustomerLogo(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.ssdk_oks_classic_copy_url),
                "复制链接", onClickListener);
        return this;
    }

    /**
     * Saved under the key "share_taskid" rather than passed to the dialog; this and the next two
     * methods return mInstance, the helper from the latest getInstance call.
     */
    public ShareHelper shareTaskId(String taskId){
        SPUtil.saveString("share_taskid",taskId);
        return mInstance;
    }
    public ShareHelper shareType(int type){
        SPUtil.saveInt("share_type",type);
        return mInstance;
    }

    public ShareHelper shareUid(String uid){
        SPUtil.saveString("share_uid",uid);
        return mInstance;
    }

    public void show(){
        File file = new File(sharePicPath);
        // When the image is missing, the asset named by R.string.share_image_url is copied to
        // sharePicPath, and the dialog opens only in onSuccess; on failure the user sees a toast
        // and no dialog.
        if (file.exists()) {
            oks.show(context);
        }else{
            FileUtils.copyFilesFassets(context, context.getString(R.string.share_image_url), sharePicPath, new FileUtils.LoadPicListener() {
                @Override
                public void onSuccess() {
                    oks.show(context);
                }

                @Override
                public void onFailure(String msg) {
                    WKToast.show(msg);
                }
            });
        }
    }
}
