/*
 * Registration screen: it collects phone, verification code and password and passes them to a
 * RegisterContact.Presenter, then reacts to the presenter's success callbacks. Sending a code
 * starts a DownTimer whose ticks disable and relabel the code button until onFinish restores it.
 * Location arrives as EventBus BDLocation events that update latitude and longitude, which go with
 * the registration as strings. Location tracking starts only once both location permissions are
 * granted, either from the permission callback or on return from the settings screen. On success
 * it saves the credentials, sets push tags and alias, and then either returns result 1 or opens
 * MainActivity, depending on the flag extra.
 */
package com.norreza.epweikeim.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.location.GpsManager;
import com.norreza.epweikeim.login.model.VerificationCodeResponse;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.WkJPushInterface;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.downtime.DownTimer;
import com.norreza.epweikeim.utils.downtime.DownTimerListener;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements RegisterContact.View, DownTimerListener {

    /**
     * Same value as the result code registerSuccess sets when flag is 2 or 3.
     */
    public final static int REGISTER_SUCCESS = 1;
    /**
     * Passed to AndPermission; both permission callbacks act only when the returned code matches
     * it.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Request code for the settings screen; onActivityResult checks the permissions again when it
     * returns.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;
    @Bind(R.id.user_phone)
    EditText userPhone;
    @Bind(R.id.edit_verificationcode)
    EditText editVerificationcode;
    @Bind(R.id.btn_verificationcode)
    Button btnVerificationcode;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.btn_no_login)
    Button btnNoLogin;
    private RegisterContact.Presenter mPresenter;
    private DownTimer mDownTimer;
    /**
     * Taken from the intent extra flag, defaulting to 0. Only the values 2 and 3 make a successful
     * registration return to the caller instead of opening MainActivity.
     */
    private int flag;
    /**
     * Both coordinates stay 0.0 until the first location event, so registering before any event
     * sends the strings "0.0".
     */
    private double latitude;
    private double longitude;

    @Override
    protected void initData(Bundle savedInstanceState) {
        flag = getIntent().getIntExtra("flag", 0);
        // The presenter is built with this view. setPresenter can replace it later.
        mPresenter = new RegisterPresent(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the generated binder can find the ids in the inflated
        // layout.
        ButterKnife.bind(this);
        setNavGone();
        initViews();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls balanced.
        EventBus.getDefault().register(this);
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no onTick or onFinish touches the views after the activity is
        // destroyed.
        if (null != mDownTimer)
            mDownTimer.stopDown();
        // Undoes the register call made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; 59500 ms left shows as 59.
        btnVerificationcode.setText(getString(R.string.resend_verificationcode, String.valueOf(millisUntilFinished / 1000)));
        // The button stays unclickable for the whole countdown; only onFinish makes it clickable
        // again.
        btnVerificationcode.setClickable(false);
        btnVerificationcode.setBackgroundResource(R.drawable.rs_select_btn_gray);
    }

    @Override
    public void onFinish() {
        btnVerificationcode.setClickable(true);
        btnVerificationcode.setText(R.string.sendverificationcode);
        btnVerificationcode.setBackgroundResource(R.drawable.btn_bule);
    }

    @OnClick({R.id.btn_submit, R.id.btn_no_login, R.id.nav_back, R.id.btn_verificationcode, R.id.text_user_agreements})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_user_agreements:
                UIHelperUtil.startActivity(this, new Intent(this, RegisterAgreementActivity.class));
                break;
            case R.id.nav_back:
                KeyBoardUtil.closeKeyBoard(RegisterActivity.this);
                MyApplication.getInstance().finishActivity(this);
                break;
            case R.id.btn_verificationcode:
                mPresenter.sendVerifyCode(userPhone.getText().toString().trim());
                break;
            case R.id.btn_submit:
                String userPhoneStr = userPhone.getText().toString().trim();
                String codeStr = editVerificationcode.getText().toString().trim();
                String passwordStr = editPassword.getText().toString().trim();
                // Appending to an empty string uses Java's double text form, so a latitude of 31.2
                // is sent as "31.2".
                mPresenter.register(userPhoneStr, codeStr, passwordStr, latitude + "", longitude + "");
                break;
            case R.id.btn_no_login:
                // Skipping login opens MainActivity with no_login set to 1, sets result code 22
                // for any caller, and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("no_login", 1);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                setResult(22);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void registerSuccess() {
        // Saves the trimmed phone and password as they still stand in the fields when the success
        // callback arrives.
        Configuration.getInstance(getApplicationContext()).setSavedUserName(userPhone.getText().toString().trim());
        Configuration.getInstance(getApplicationContext()).setSavedPassword(editPassword.getText().toString().trim());
        MyApplication.getInstance().addPersonActivity("0", "login");
        IMListener.init(this);
        WkJPushInterface.setTags(MyApplication.getContext(), LocalConfigManage.getInstance(MyApplication.getContext()).getSkillIdStr());
        /***Jpush***/
        WkJPushInterface.setAlias(MyApplication.getContext(), LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        showToast("注册成功");
        // Flags 2 and 3 hand result 1 back to the calling activity; any other flag opens
        // MainActivity instead.
        if (flag == 2 || flag == 3) {
            setResult(1);
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void sendVerificationCodeSuccess(VerificationCodeResponse data) {
        // The interval is taken as seconds and turned into milliseconds for the timer; an interval
        // of 60 counts down 60000 ms.
        long sec = data.getInterval();
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        mDownTimer.startDown(sec * 1000);
    }

    @Override
    public void setPresenter(RegisterContact.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Delivered on the main thread, so the coordinates are written on the same thread where
     * onViewClicked reads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(BDLocation location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request is handled. The result code is ignored because the permissions
        // are checked directly again.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
                if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    GpsManager.getInstance(MyApplication.getContext()).start();
                }
                break;
        }
    }

    /**
     * Requests fine and coarse location together. The rationale dialog lets the user retry or
     * refuse, and the callback starts GpsManager only when both permissions are held.
     */
    private void checkPermission() {
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.newBuilder(RegisterActivity.this)
                                .setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retries the permission request; the negative button
                                        // below cancels it, which reports the denial to onFailed.
                                        rationale.resume();
                                    }
                                })
                                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rationale.cancel();
                                    }
                                })
                                .show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 申请权限成功。
                        if (requestCode == REQUEST_CODE_PERMISSION) {
                            // 判断申请的权限是否全部允许了。
                            if (AndPermission.hasPermission(RegisterActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                // Reached only when both permissions are held, because onSucceed
                                // still checks each one before starting location.
                                GpsManager.getInstance(MyApplication.getContext()).start();
                            } else {
                                AlertDialog.newBuilder(RegisterActivity.this)
                                        .setTitle("权限申请失败")
                                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens the general system settings screen;
                                                // returning from it runs onActivityResult with this
                                                // request code.
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            // Cancel only closes the dialog, and location tracking
                                            // stays off.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .show();
                            }
                        }

                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 申请权限失败。
                        if (requestCode == REQUEST_CODE_PERMISSION) {
                            if (AndPermission.hasPermission(RegisterActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                // 所有权限都允许了。
                                GpsManager.getInstance(MyApplication.getContext()).start();
                            } else if (AndPermission.hasAlwaysDeniedPermission(RegisterActivity.this, deniedPermissions)) {
                                AlertDialog.newBuilder(RegisterActivity.this)
                                        .setTitle("权限申请失败")
                                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                })
                .start();
    }
}
