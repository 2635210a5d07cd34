/*
 * Settings hub: onCreate binds the views and fills in the version number and the version-check
 * label. onClick dispatches on the tapped view's id to open a sub-screen, run an update check,
 * clear cached data or log out. Logout posts user and device details to the logout endpoint. On
 * success it clears push alias, tags and notifications and wipes local config while keeping the
 * filter skill string. It then flags task and discovery data for refresh, logs out of IM, deletes
 * stored filter entities, finishes all activities and opens login in a fresh task.
 */
package com.norreza.epweikeim.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.WkJPushInterface;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.setting.feedback.FeedBackActivity;
import com.norreza.epweikeim.update.VerUpdate;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DataCleanManager;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登出后：LocalConfigManage.getInstance(SettingActivity.this).clean();页面历史过滤技能保留，否则全部删除
 * 并且设置任务、发现的缓存标识，登出时注销IM账号
 *
 */
public class SettingActivity extends BaseActivity {

    private static final int ONPASSWORDRESULT = 1;
    /**
     * Set to this activity in onCreate, and used by logout and its callback for config, push and
     * intent calls.
     */
    private Context mContext;
    private Intent mIntent;
    @Bind(R.id.text_password)
    TextView mTextPassword;

    @Bind(R.id.text_versionname)
    TextView mTextVersionname;

    @Bind(R.id.tv_ver_name)
    TextView mTextVerName;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        setTitleText(R.string.setting);
        ButterKnife.bind(this);
        mContext = this;
        // Shows "V" followed by the value from DeviceUtil.getAndroidSDKVersionName, so a value of
        // 2.1.0 displays V2.1.0.
        mTextVersionname.setText("V" + DeviceUtil.getAndroidSDKVersionName(MyApplication.getContext()));
        // A local app state of 1 shows the check-for-update label, and any other value shows the
        // latest-version string.
        if (LocalConfigManage.getInstance(this).getLocalAppState() == 1) {
            mTextVerName.setText("检查版本更新");
        } else {
            mTextVerName.setText(getString(R.string.setting_latest_ver));
        }

    }

    /**
     * 退出
     */
    public void logout() {
        // If a put throws, the exception is only printed and the partly filled object is still
        // posted below.
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("uid", LocalConfigManage.getInstance(mContext).getUserId());
            userInfo.put("source", "Android");
            // This put replaces the plain "source" value above, so the request carries the
            // comma-joined form: Android,im, then device brand, OS release, OS build version and
            // app version name.
            userInfo.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," +
                    DeviceUtil.getOsBuildVersionRelease() + "," +
                    DeviceUtil.getOsBuildVersion() + "," +
                    AppUtil.getVersionName(mContext));

            userInfo.put("deviceToken", DeviceUtil.getIMEI(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.LOGOUT, userInfo, hashCode(), new DialogJsonCallback<EpResponse<Void>>(this) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the callback only hides the loading dialog after the base callback
                // runs, and no local state is cleared.
                super.onError(call, response, e);
                SettingActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                try {
                    SettingActivity.this.dismissLoading();
                    WkJPushInterface.setAlias(mContext, "");
                    WkJPushInterface.setTags(mContext, "");
                    JPushInterface.clearAllNotifications(mContext);
                    // The filter skill string is read before clean() wipes the config and written
                    // back right after, so it survives logout.
                    String filterSkillStr = LocalConfigManage.getInstance(getApplicationContext()).getFilterSkillStr();
                    LocalConfigManage.getInstance(getApplicationContext()).clean();
                    LocalConfigManage.getInstance(getApplicationContext()).setFilterSkillStr(filterSkillStr);
                    // Both flags are written after clean() so the wipe does not undo them.
                    LocalConfigManage.getInstance(getApplicationContext()).setUpdateneed(1);
                    LocalConfigManage.getInstance(getApplicationContext()).setUpdatediscovery(1);
                    //登出IM
                    IMListener.getInstance().logoutIM();
                    EpFilterEntitiesBean.deleteAllData();
                    // Every open activity is finished first. NEW_TASK with CLEAR_TASK then starts
                    // login as the only screen in a new task, so back cannot return to settings.
                    MyApplication.getInstance().finishAllActivity();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(mContext, LoginForPassWordActivity.class);
                    startActivity(intent);

                } catch (Exception e) {
                    // Any exception in these steps is only printed, so a failure partway through
                    // leaves the later steps undone.
                    e.printStackTrace();
                }

            }
        });

    }

    @OnClick({R.id.layout_password, R.id.layout_check_version, R.id.layout_pushsetting, R.id.layout_cache_clear, R.id.layout_feadback, R.id.layout_aboutapp, R.id.layout_helpcenter, R.id.btn_logout})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.layout_password:
                // mIntent is reused only for this row, while the other rows build local intents.
                mIntent = new Intent();
                mIntent.setClass(SettingActivity.this, PassWordSetting.class);
                startActivity(mIntent);
                break;
            case R.id.layout_check_version:
                showLoading();
                // The loading dialog shown above is hidden in onComplete or onError. When the app
                // is already the latest version, the row is made unclickable until the screen is
                // recreated.
                VerUpdate.update(this, this.hashCode(), new VerUpdate.UpdateListener() {
                    @Override
                    public void onLatest(String s) {
                        mTextVerName.setText(getString(R.string.setting_latest_ver));
                        view.setClickable(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(String appCode) {
                        dismissLoading();
                        showToast(appCode);
                    }
                });

                break;
            case R.id.layout_pushsetting:
                Intent pushIntent = new Intent(this, PushSettingActivity.class);
                startActivity(pushIntent);
                break;
            case R.id.layout_cache_clear:
                // The toast shows right after the call returns, whatever cleanApplicationData did.
                DataCleanManager.cleanApplicationData(this);
                showToast("清除缓存成功");
                break;
            case R.id.layout_feadback:
                Intent feadbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feadbackIntent);
                break;
            case R.id.layout_aboutapp:
                Intent aboutIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.layout_helpcenter:
                Intent helpIntent = new Intent(this, HelpCenterActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.btn_logout:
                // This showLoading pairs with the dismissLoading calls in both logout callbacks.
                showLoading();
                logout();
                break;
        }
    }
}
