/*
 * Verification-code login screen. onCreate binds the views, creates a LoginPresenter over
 * LoginDataSourceImpl, registers on the default EventBus and asks for location permissions. Once
 * those are granted, GpsManager is started, and the BDLocation it posts reaches getLocation, which
 * stores the coordinates sent with the login request. The presenter calls back into loginSuccess,
 * which saves the entered values, sets up messaging and push, and routes by the flag extra. It
 * also calls sendVerificationCodeSuccess, which drives a DownTimer countdown on the send-code
 * button through onTick and onFinish.
 */
package com.norreza.epweikeim.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.datasource.LoginDataSourceImpl;
import com.norreza.epweikeim.location.GpsManager;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.WkJPushInterface;
import com.norreza.epweikeim.mine.personaldata.SkillLabelActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.password.SetPassWordActivity;
import com.norreza.epweikeim.register.RegisterAgreementActivity;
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

public class LoginActivity extends BaseActivity implements LoginContract.View,DownTimerListener{

    /**
     * Request code given to AndPermission; both permission callbacks act only when this code comes
     * back.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * 设置权限
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;

    /**
     * Both stay 0.0 until getLocation receives a fix, so a login tapped before any location
     * arrives, or with permission denied, sends 0.0 for both.
     */
    private double longitude;
    private double latitude;

    /**
     * Read from the flag extra, 0 when absent; loginSuccess routes on it and the switch to
     * password login forwards it.
     */
    private int flag;
    /**
     * Package-private rather than private so the generated binder in this package can assign them;
     * they are null after unbind.
     */
    @Bind(R.id.edit_username)
    EditText mEditUsername;
    @Bind(R.id.edit_password)
    EditText mEditPassword;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.text_login_type)
    TextView mTextLoginType;
    @Bind(R.id.btn_login_type)
    Button mBtnLoginType;
    @Bind(R.id.btn_sendVariCode)
    Button mBtn_sendVariCode;
    /**
     * Created in onCreate and replaceable through setPresenter; onResume and onDestroy null-check
     * it before use.
     */
    private LoginContract.Presenter mPresenter;
    //登录类型是否是手机号登陆,默认是true
    private boolean mLoginForPhone = true;

    String mUserName, mUserPassWord;
    /**
     * At most one countdown is kept: a new successful send stops the old one first, and onDestroy
     * stops and clears it.
     */
    private DownTimer mDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        // Must follow setContentView, since the binder looks views up in the inflated layout and
        // throws if a required one is missing.
        ButterKnife.bind(this);
        mPresenter = new LoginPresenter(this, LoginDataSourceImpl.getInstance());
        initView();
        flag = getIntent().getIntExtra("flag", 0);
        mPresenter.changeLoginType(mLoginForPhone);
        // Registered before the permission request can start GpsManager, so the single location it
        // posts before stopping is not missed; unregistered in onDestroy.
        EventBus.getDefault().register(this); // 订阅者
        checkPermission();
    }

    /**
     * Asks for fine and coarse location. Both onSucceed and onFailed re-check the two permissions
     * themselves and start GpsManager if both are held. Otherwise onSucceed always offers the
     * settings dialog, while onFailed offers it only when a permission is reported as always
     * denied.
     */
    private void checkPermission() {
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.newBuilder(LoginActivity.this)
                                .setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // resume continues the pending request, and cancel on the
                                        // other button ends it.
                                        rationale.resume();
                                    }
                                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rationale.cancel();
                            }
                        }).show();
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    // 是否已有定位权限
                    if (AndPermission.hasPermission(LoginActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // The singleton keeps the context it is first created with, so the
                        // application context is passed instead of this activity.
                        GpsManager.getInstance(MyApplication.getContext()).start();
                    } else {
                        // 显示对话框
                        AlertDialog.newBuilder(LoginActivity.this)
                                .setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 跳转到系统设置界面
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        // The return lands in onActivityResult, which re-checks
                                        // and starts GPS if access was granted in settings.
                                        startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    // 是否已有定位权限
                    if (AndPermission.hasPermission(LoginActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        GpsManager.getInstance(MyApplication.getContext()).start();
                    } else {
                        // When not always denied, nothing is shown and GPS is not started, so the
                        // coordinates stay 0.0.
                        if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                            AlertDialog.newBuilder(LoginActivity.this)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 跳转到系统设置界面
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }

                    }
                }
            }
        }).start();
    }


    /**
     * Runs on the main thread, the same thread on which onClick reads these fields; each posted
     * fix overwrites both values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void getLocation(BDLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Hides the nav bar and pre-fills the saved user name with the cursor at its end, so a saved
     * 11-character name gives setSelection(11); nothing is filled when the saved name is empty.
     */
    private void initView() {
        super.setNavGone();
        if(!Configuration.getInstance(getApplicationContext()).getSavedUserName().isEmpty()){
            mEditUsername.setText(Configuration.getInstance(getApplicationContext()).getSavedUserName());
            mEditUsername.setSelection(Configuration.getInstance(getApplicationContext()).getSavedUserName().length());
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Dispatches by view id; field text is read at click time, so each request uses what is
     * currently typed.
     */
    @OnClick({R.id.btn_sendVariCode, R.id.btn_no_login,R.id.text_user_agreements,R.id.btn_login,R.id.btn_login_type,R.id.nav_back})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_sendVariCode:
                mUserName = mEditUsername.getText().toString();
                mPresenter.sendVerificationCode(mUserName);
                break;
            case R.id.nav_back:
                onBackPressed();
                break;
            // Browsing without login: MainActivity gets no_login set to 1, and result code 22 lets
            // a caller that started this screen for a result tell this exit apart from the code 1
            // set after a flag-1 login.
            case R.id.btn_no_login:
                Intent intent = new Intent();
                intent.putExtra("no_login",1);
                intent.setClass(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                setResult(22);
                finish();
                break;
            case R.id.text_user_agreements:
                UIHelperUtil.startActivity(LoginActivity.this,new Intent(LoginActivity.this, RegisterAgreementActivity.class));
                break;
            case R.id.text_forgotpassword:
                Intent inForgotpassword = new Intent();
                inForgotpassword.putExtra("forgotpassword",1);
                inForgotpassword.setClass(LoginActivity.this,SetPassWordActivity.class);
                startActivity(inForgotpassword);
                break;
            case R.id.btn_login:
                mUserPassWord = mEditPassword.getText().toString();
                mUserName = mEditUsername.getText().toString();
                // Sends whatever coordinates the last location event left, or 0.0 for both if none
                // arrived.
                mPresenter.loginForVerificationCode(mUserName,mUserPassWord,longitude,latitude);
                break;
            // Moves to password login; flag is passed on only when it is 2 or 3, and finish keeps
            // Back from returning to this screen.
            case R.id.btn_login_type:
                Intent intentmLoginType = new Intent();
                intentmLoginType.setClass(this,LoginForPassWordActivity.class);
                if(flag == 2 || flag ==3){
                    intentmLoginType.putExtra("flag",flag);
                }
                startActivity(intentmLoginType);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                finish();
                break;
        }
    }

    @Override
    public void loginSuccess() {//这里是验证码登录成功
        //登录成功,保存用户名和密码

        Configuration.getInstance(getApplicationContext()).setSavedUserName(mEditUsername.getText().toString().trim());
        // Saves the trimmed text of the password field, which on this screen holds the
        // verification code, under the saved-password key.
        Configuration.getInstance(getApplicationContext()).setSavedPassword(mEditPassword.getText().toString().trim());

        MyApplication.getInstance().addPersonActivity("0", "login");
        LocalConfigManage.getInstance(getApplicationContext()).setDataUpdate(1);
        LocalConfigManage.getInstance(getApplicationContext()).setUpdateneed(1);
        LocalConfigManage.getInstance(getApplicationContext()).setUpdatediscovery(1);
        IMListener.init(LoginActivity.this);
        JPushInterface.resumePush(MyApplication.getContext()); // 恢复极光
        // The user id is read from LocalConfigManage at this point, so it has to be stored before
        // loginSuccess runs for the alias to match the new user.
        WkJPushInterface.setAlias(MyApplication.getContext(), LocalConfigManage.getInstance(MyApplication.getContext()).getUserId()); // 获取id 设置别名注册
        // Routing by flag: 3 just closes; 2 closes if a skill id string is saved and otherwise
        // opens SkillLabelActivity first; 1 closes with result code 1; any other value, including
        // the default 0, opens MainActivity.
        if (flag == 3) {
            finish();
        } else if (flag == 2) {
            if (!TextUtils.isEmpty(LocalConfigManage.getInstance(getApplicationContext()).getSkillIdStr())) {
                finish();
            } else {
                UIHelperUtil.startActivity(LoginActivity.this,new Intent(LoginActivity.this, SkillLabelActivity.class));
                finish();
            }
        } else if (flag == 1) {
            setResult(1);
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void sendVerificationCodeSuccess(long seconds) {
        // Stopping the previous timer keeps two countdowns from writing to the button at once when
        // a code is sent again.
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        mDownTimer = new DownTimer();
        mDownTimer.setListener(LoginActivity.this);
        // Seconds are converted to milliseconds, so 60 becomes 60000, and onTick divides back for
        // display.
        mDownTimer.startDown(seconds * 1000);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Only the return from settings is handled; the check repeats because access may have been
     * granted there, and if both permissions are held GpsManager starts a fresh one-shot fix.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
                if (AndPermission.hasPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    GpsManager.getInstance(MyApplication.getContext()).start();

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // presenter.start runs on every resume, not only the first, and before super.onResume.
        if (mPresenter != null) {
            mPresenter.start();
        }
        super.onResume();
    }

    @Override
    protected void onNavLayoutClick() {
        // Closes the soft keyboard when the navigation layout is tapped.
        KeyBoardUtil.closeKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate and the countdown set up: the presenter, the timer so onTick stops
        // updating the button, and the EventBus registration.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mDownTimer != null) {
            mDownTimer.stopDown();
            mDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTick(long time) {
        // time is in milliseconds, and integer division shows whole seconds, so 59999 displays 59;
        // the button stays unclickable and grey for the whole countdown.
        mBtn_sendVariCode.setText(getString(R.string.resend_verificationcode,String.valueOf(time / 1000)));
        mBtn_sendVariCode.setClickable(false);
        mBtn_sendVariCode.setBackgroundResource(R.drawable.rs_select_btn_gray);
    }

    @Override
    public void onFinish() {
        // Restores the clickable blue send button and its original label once the countdown ends.
        mBtn_sendVariCode.setClickable(true);
        mBtn_sendVariCode.setText(R.string.sendverificationcode);
        mBtn_sendVariCode.setBackgroundResource(R.drawable.btn_bule);
    }
}
