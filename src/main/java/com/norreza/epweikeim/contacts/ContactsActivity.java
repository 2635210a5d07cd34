/*
 * Runs the invite-friends screen. Four buttons share one click behaviour: it appends the stored
 * user id to Urls.CONTACTS_SHARE_QRURL, then either shows that URL as a QR code in a popup or
 * passes it to ShareSDK for WeChat or QQ. Each click shows a loading indicator. Each path that
 * ends right away dismisses it, and onResume dismisses it too when the user comes back from an
 * external share app. onDestroy cancels OkGo requests tagged with this activity's hashCode.
 */
package com.norreza.epweikeim.contacts;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.zxing.WriterException;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.PopupWindowUtil;
import com.norreza.epweikeim.utils.QRCodeUtil;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.utils.DensityUtil;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

public class ContactsActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);

        setTitleText("邀请好友");

        // Each button gets its own listener instance, and the listener chooses its action from the
        // clicked view's id.
        findViewById(R.id.contacts_share_qrcode).setOnClickListener(new ShareClickerListener());
        findViewById(R.id.contacts_share_weixin).setOnClickListener(new ShareClickerListener());
        findViewById(R.id.contacts_share_weibo).setOnClickListener(new ShareClickerListener());
        findViewById(R.id.contacts_share_qq).setOnClickListener(new ShareClickerListener());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onResume(){
        super.onResume();
        dismissLoading();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels only those OkGo requests that were tagged with this activity's hashCode.
        OkGo.getInstance().cancelTag(hashCode());
    }

    private class ShareClickerListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            showLoading("正在加载中······");
            // The user id is joined directly to the constant with no separator, so the constant
            // must end exactly where the id belongs.
            final String shareUrl = Urls.CONTACTS_SHARE_QRURL +
                    LocalConfigManage.getInstance(MyApplication.getContext()).getUserId();
            // The QR button is handled here, and every other id goes to sharePlatforms, which
            // decides for itself whether to share.
            if (v.getId() == R.id.contacts_share_qrcode) {
                showQrCode(shareUrl, v);
            }else{
                sharePlatforms(v, shareUrl);
            }
        }
    }

    private void showQrCode(final String shareUrl, final View view){
        LayoutInflater inflater = getLayoutInflater();
        View viewQRCode = inflater.inflate(R.layout.layout_qrcode, null);
        ImageView image = (ImageView) viewQRCode.findViewById(R.id.qrImage);
        try {
            // Builds a bitmap of 232 by 230 dp converted to pixels. On WriterException the image
            // stays empty, but the popup is still shown.
            Bitmap bitmap = QRCodeUtil.Create2DCode(shareUrl,
                    DensityUtil.dip2px(MyApplication.getContext(), 232),
                    DensityUtil.dip2px(MyApplication.getContext(), 230));
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The popup is closed from either the close button or the back view, both wired below.
        final PopupWindow popupWindow = PopupWindowUtil.getPopupWindow(MyApplication.getContext(), viewQRCode);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Loading is dismissed as soon as the popup appears, because the QR code is generated
        // synchronously.
        dismissLoading();

        viewQRCode.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        viewQRCode.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void sharePlatforms(final View view, final String shareUrl){

        // The SDK is initialised again on every share, right before a platform is looked up.
        ShareSDK.initSDK(this);
        final Platform platform;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.share_contact_title));
        sp.setTitleUrl(shareUrl);
        sp.setText(getString(R.string.share_contact_text));
        // Both an image path and an image URL are set, and ShareSDK picks which one the chosen
        // platform uses.
        sp.setImagePath(ShareHelper.sharePicPath);
        sp.setImageUrl(shareUrl);
        sp.setUrl(shareUrl);
        sp.setSite(getString(R.string.app_name));
        sp.setSiteUrl(shareUrl);

        // Only the WeChat and QQ ids select a platform. Any other id, such as
        // contacts_share_weibo, reaches default, which clears loading and returns without sharing.
        switch (view.getId()){
            case R.id.contacts_share_weixin:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                // Only WeChat is checked for an installed client. If it is missing, a toast asks
                // the user to install it and the method stops before sharing.
                if(!platform.isClientValid()){
                    showToast("请安装微信客户端");
                    dismissLoading();
                    return;
                }
                // WeChat is given the webpage share type, while QQ keeps the default type.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                break;
            case R.id.contacts_share_qq:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            default:
                platform = null;
                dismissLoading();
                return;
        }

        // Each callback posts its toast through view.post so that it runs on the view's UI thread,
        // whichever thread ShareSDK calls back on.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    WKToast.show("分享成功");
                }
            });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code and message are joined with no separator. For example, code 4
                        // with message "x" shows "errorCode = 4x".
                        WKToast.show("errorCode = " + i + throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WKToast.show("取消分享");
                    }
                });
            }
        });
        // Loading is not dismissed here. onResume clears it when the activity comes back into
        // view.
        platform.share(sp);
    }

}
