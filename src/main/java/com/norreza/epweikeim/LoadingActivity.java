/*
 * After onCreate binds the views, checkPermission asks for the phone-state permission, and each
 * callback that finds it granted calls gotoWhere. A refusal from the rationale dialog, the
 * settings dialog or the return from settings closes the screen. gotoWhere reads shareType, which
 * initData derives from the launch URI's query. A share link starts the matching detail screen
 * directly; otherwise the saved advert is shown. The advert's file path and link live in
 * preferences under ad_pic_addr and ad_pic_url, written by loadAd and read by showAd and
 * onViewClicked. A four-second DownTimer drives onTick and onFinish, and onDestroy cancels both
 * that timer and the handler's pending navigation.
 */
package com.norreza.epweikeim;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.umeng.analytics.MobclickAgent;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.guidepage.GuideActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.FileUtils;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SDCardUtil;
import com.norreza.epweikeim.utils.SPUtil;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Splash screen. Nothing happens until READ_PHONE_STATE is granted. After that it either opens the
 * item named in the launch URI, or shows the cached ad (fetching the next one) and moves on to the
 * guide or main screen.
 */
public class LoadingActivity extends BaseActivity implements DownTimerListener {
    @Bind(R.id.ad_view)
    ImageView adView;
    @Bind(R.id.btn_ignore)
    TextView btnIgnore;
    @Bind(R.id.splash_view)
    ImageView splashView;

    /**
     * Codes for what the launch URI asks to open; SHARE_APP means nothing was named and the normal
     * advert flow runs.
     */
    private final int SHARE_PERSON = 100;
    private final int SHARE_TASK = 110;
    private final int SHARE_APP = 111;
    private final int SHARE_TREND = 113;
    /**
     * Set in initData and read by gotoWhere; when several ids are present the last check wins, so
     * trendId beats taskId, which beats uid.
     */
    private int shareType;
    private String shareUid;
    private String shareTaskId;
    private String trendId;
    /**
     * Only used for delayed Runnables posted by go2Next; removeCallbacksAndMessages in onDestroy
     * and onViewClicked drops them so no navigation fires after the screen has moved on.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * The application context, not this activity, assigned in initData; it builds the intents here
     * and supplies loadAd's request tag and download directory.
     */
    private Context mContext;
    private boolean isFromShare;

    /**
     * Created only when an advert is actually shown, so it stays null on every other path and each
     * use checks for that.
     */
    private DownTimer mDownTimer;

    /**
     * Holds the activity only through a weak reference so queued Runnables do not keep a finished
     * screen reachable; it handles no messages itself.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LoadingActivity> mActivity;

        public MyHandler(LoadingActivity activity) {
            mActivity = new WeakReference<LoadingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * Identifies the runtime permission request in both the onFailed and onSucceed callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Passed with the settings intent so onActivityResult knows to check the permission again on
     * return.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;

    /**
     * Requests READ_PHONE_STATE, which loadAd needs because it puts the device IMEI into the
     * advert URL. When the library asks for a rationale, the dialog either re-asks through resume
     * or cancels and closes the screen.
     */
    private void checkPermission() {
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION).permission(android.Manifest.permission.READ_PHONE_STATE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.newBuilder(LoadingActivity.this).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！").setPositiveButton("允许", new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rationale.resume();
                                    }
                                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rationale.cancel();
                                LoadingActivity.this.finish();
                            }
                        }).show();
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedList) {
                // Both callbacks check the permission again rather than going by which callback
                // fired, so either one proceeds to gotoWhere whenever the permission is actually
                // held.
                switch (requestCode) {
                    case REQUEST_CODE_PERMISSION:
                        // 判断是否有读取手机状态权限。
                        if (AndPermission.hasPermission(LoadingActivity.this, android.Manifest.permission.READ_PHONE_STATE)) {
                            gotoWhere();
                        } else {
                            AlertDialog.newBuilder(LoadingActivity.this).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the general settings screen; its result comes back to
                                    // onActivityResult under
                                    // REQUEST_CODE_PERMISSION_SETTING_DIALOG.
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                            break;
                        }
                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantedList) {
                switch (requestCode) {
                    case REQUEST_CODE_PERMISSION:
                        // 判断是否有读取手机状态权限。
                        if (AndPermission.hasPermission(LoadingActivity.this, android.Manifest.permission.READ_PHONE_STATE)) {
                            gotoWhere();
                        } else {
                            AlertDialog.newBuilder(LoadingActivity.this).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                            break;
                        }
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG: {
                // 由于不确定用户在设置界面会做什么，我们在重新回到了app之后，再次校验一次。
                if (AndPermission.hasPermission(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    gotoWhere();
                } else {
                    // Still denied after returning from settings, so the screen closes instead of
                    // asking again.
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Copies the share picture from the app assets to ShareHelper.sharePicPath only when that file
     * does not exist yet. Both outcomes are ignored, so a failed copy is simply tried again on the
     * next launch that reaches the advert flow.
     */
    private void copyShareImage() {
        File file = new File(ShareHelper.sharePicPath);
        if (!file.exists()) {//分享图片
            FileUtils.copyFilesFassets(LoadingActivity.this, getString(R.string.share_image_url), ShareHelper.sharePicPath, new FileUtils.LoadPicListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    /**
     * Picks the next screen: the guide on a first run, otherwise main, each after an 800 ms delay
     * posted to mHandler so that it can still be cancelled.
     */
    private void go2Next() {
        if (Configuration.getInstance(mContext).getFirst()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToGuide();
                }
            }, 800);
        } else {
            String token = LocalConfigManage.getInstance(this.getApplicationContext()).getToken();
            String loginId = LocalConfigManage.getInstance(this.getApplicationContext()).getLoginId();
            // The IM connection is opened only when both a token and a login id are stored;
            // without them the app still goes to main, just unconnected.
            if (!token.isEmpty() && !TextUtils.isEmpty(loginId)) {
                RongIM.connect(token, null);
                IMListener.getInstance().setMessageUserInfo();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, 800);
        }
    }

    private void goToGuide() {
        Intent intent = new Intent(mContext, GuideActivity.class);
        startActivity(intent);
        // Finishing after each start keeps the splash off the back stack, so Back does not return
        // to it.
        LoadingActivity.this.finish();
    }

    private void goToMain() {
        if (isFromShare) {
            return;
        }
        MyApplication.getInstance().addPersonActivity(LocalConfigManage.getInstance(this).getUserId(),
                "login");
        startActivity(new Intent(mContext, MainActivity.class));
        LoadingActivity.this.finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(mContext, LoginForPassWordActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 判断是否登录
     */
    @Override
    public boolean isLogin() {
        // Logged in means the stored token is anything but the empty string; the token itself is
        // not validated here.
        return !(LocalConfigManage.getInstance(this)
                .getToken()).equals("");
    }

    /**
     * Runs only once the phone-state permission is held, and relies on initData having set
     * shareType. For a share link, the intent targets the detail screen chosen by shareType and
     * carries from = 1, and the splash closes without any advert.
     */
    private void gotoWhere() {
        if (shareType != SHARE_APP) {
            Intent intent = new Intent();
            if (shareType == SHARE_PERSON) {
                intent.setClass(mContext, PersonalHomepageActivity.class);
                intent.putExtra("uid", shareUid);
                intent.putExtra("from", 1);
            }
            if (shareType == SHARE_TASK) {
                intent.setClass(mContext, TaskCardDetailActivity.class);
                intent.putExtra("taskId", shareTaskId);
                intent.putExtra("from", 1);
            }
            if (shareType == SHARE_TREND) {
                intent.setClass(mContext, DynamicDetailActivity.class);
                // trendId was already parsed as an integer in initData, so this conversion cannot
                // throw; for example trendId=42 becomes the Integer extra 42.
                intent.putExtra("trendId", Integer.valueOf(trendId));
                intent.putExtra("from", 1);
            }
            startActivity(intent);
            finish();
        } else {
            // showAd runs first: it decodes and deletes the picture cached by an earlier launch,
            // and loadAd then downloads the next one to the same place, so this launch shows what
            // a previous launch fetched.
            showAd();
            copyShareImage();
            loadAd();
        }
    }

    /**
     * Fetches the launch advert for the next start: its picture is downloaded into the app's files
     * and saved as ad_pic_addr with its link as ad_pic_url, which showAd reads. No advert or a failed
     * request leaves both keys as they are. The tag is the application's, so the download outlives
     * this screen.
     */
    private void loadAd() {
        final int tag = mContext.hashCode();
        OkGoHttpUtil.get(Urls.AD_URL + DeviceUtil.getIMEI(mContext), tag, new JsonCallback<EpResponse<BannerData>>() {
            @Override
            public void onSuccess(EpResponse<BannerData> response, Call call, Response response1) {
                List<BannerData.AdvertEntitiesBean> ads = response.data == null ? null : response.data.getAdvertEntities();
                if (ads == null || ads.isEmpty() || TextUtils.isEmpty(ads.get(0).getPicAddr())) {
                    return;
                }
                // Only the first entry is used; any further adverts in the list are ignored.
                final BannerData.AdvertEntitiesBean ad = ads.get(0);
                // The picture is written to launch_ad in the app's files directory, the same path
                // on every download.
                OkGo.get(ad.getPicAddr()).tag(tag).execute(new FileCallback(mContext.getFilesDir().getPath(), "launch_ad") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        SPUtil.saveString("ad_pic_addr", file.getPath());
                        SPUtil.saveString("ad_pic_url", ad.getUrl());
                    }
                });
            }
        });
    }

    /**
     * Shows the cached advert for a four-second countdown. It goes straight to go2Next when no
     * path is stored or the file does not decode, for example when the file was deleted on the
     * previous launch and no new download has arrived since.
     */
    private void showAd() {
        String adPicAddr = SPUtil.getString("ad_pic_addr");
        Bitmap mBitmap = BitmapFactory.decodeFile(adPicAddr);
        if (TextUtils.isEmpty(adPicAddr) || mBitmap == null) {
            go2Next();
        } else {
            adView.setImageBitmap(mBitmap);
            // The file is deleted once decoded, so each downloaded advert appears on one launch
            // only, while the keys keep pointing at its path until loadAd saves a new one.
            SDCardUtil.removeFile(new File(adPicAddr));
            mDownTimer = new DownTimer();
            mDownTimer.setListener(this);
            // 4000 ms; onTick updates the skip label each tick and onFinish moves on through
            // go2Next.
            mDownTimer.startDown(4000);
        }
    }

    @Override
    protected void setWindowFullScreen() {
        // Android accepts requestWindowFeature only before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = MyApplication.getContext();
        // Push tags come from the stored skill ids and the alias from the stored user id, and both
        // are set again on every launch.
        com.norreza.epweikeim.message.WkJPushInterface.setTags(mContext, LocalConfigManage.getInstance(mContext).getSkillIdStr());
        com.norreza.epweikeim.message.WkJPushInterface.setAlias(mContext, LocalConfigManage.getInstance(mContext).getUserId());
        // Defaults to the plain app launch; only a URI with a path and a usable id changes it.
        shareType = SHARE_APP;
        Intent data = this.getIntent();
        // Each later check overwrites shareType, so a URI carrying uid=5&taskId=7 opens the task,
        // not the person.
        if (null != data && null != data.getData() && null != data.getData().getPath()) {
            shareUid = data.getData().getQueryParameter("uid");
            shareTaskId = data.getData().getQueryParameter("taskId");
            trendId = data.getData().getQueryParameter("trendId");
            if (!TextUtils.isEmpty(shareUid)) {
                shareType = SHARE_PERSON;
            }
            if (!TextUtils.isEmpty(shareTaskId)) {
                shareType = SHARE_TASK;
            }
            if (!TextUtils.isEmpty(trendId)) {
                // Parsing here lets gotoWhere convert trendId without a try. An id such as abc
                // leaves the earlier type in place, so if a task id is also present the task still
                // opens.
                try {
                    Integer.valueOf(trendId);
                    shareType = SHARE_TREND;
                } catch (NumberFormatException e) {
                    // Not an integer id, so the trend link is not opened.
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed guide or main navigation so that it cannot start a screen after this
        // one is destroyed; the timer is stopped for the same reason.
        mHandler.removeCallbacksAndMessages(null);
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to JPush and the Umeng analytics agent in step with the
        // activity lifecycle.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingactivity);
        // Views must be bound before checkPermission, because a granted permission can lead
        // straight to showAd, which uses adView.
        ButterKnife.bind(this);
        setNavGone();
        // Nothing else happens until the permission result arrives.
        checkPermission();
    }

    @Override
    public void onFinish() {
        // Countdown over: the normal first-run or main path follows, with its own 800 ms delay.
        go2Next();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A tick can arrive after the fields were cleared by unbinding; it is then ignored.
        if (btnIgnore == null) {
            return;
        }
        btnIgnore.setVisibility(View.VISIBLE);
        // Integer division drops the fraction, so 3500 ms left shows as 3s.
        btnIgnore.setText("跳过广告" + millisUntilFinished / 1000 + "s");
    }


    @OnClick({R.id.splash_view, R.id.ad_view, R.id.btn_ignore})
    public void onViewClicked(View view) {
        // Read on each click; an empty link means the advert has nowhere to go, so taps on the
        // picture are ignored and the countdown keeps running.
        String adPicUrl = SPUtil.getString("ad_pic_url");
        switch (view.getId()) {
            case R.id.splash_view:
            case R.id.ad_view:
                if (!TextUtils.isEmpty(adPicUrl)) {
                    if (mDownTimer != null) {
                        mDownTimer.stopDown();
                    }
                    // Cancels any navigation go2Next had already posted so that it does not start
                    // alongside the advert page.
                    mHandler.removeCallbacksAndMessages(null);
                    startActivity(new Intent(LoadingActivity.this, WebADView.class));
                    LoadingActivity.this.finish();
                }
                break;
            case R.id.btn_ignore:
                if (mDownTimer != null) {
                    // The timer is stopped first so that onFinish cannot call go2Next a second
                    // time.
                    mDownTimer.stopDown();
                }
                go2Next();
                break;
        }
    }

}
