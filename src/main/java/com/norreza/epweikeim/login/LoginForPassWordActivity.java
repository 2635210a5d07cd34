/*
 * Password login screen: it prefills the saved username, asks for location permission so GPS can
 * supply coordinates, and sends the typed account and password through a LoginPresenter. The
 * presenter calls back loginSuccess, which stores the credentials and session flags and then
 * leaves the screen according to the "flag" extra read in onCreate. Location arrives as BDLocation
 * events on EventBus into latitude and longitude, which are read at the moment the login button is
 * tapped. Other buttons switch to verification-code login, registration, password recovery or the
 * agreements, or enter MainActivity without logging in. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.norreza.epweikeim.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import com.norreza.epweikeim.register.RegisterActivity;
import com.norreza.epweikeim.register.RegisterAgreementActivity;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginForPassWordActivity extends BaseActivity implements LoginContract.View {

    /**
     * Request code for the location permission request; the AndPermission callbacks act only when
     * they report this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Request code for the system settings screen opened after a refusal; onActivityResult checks
     * the permissions again when it returns.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;

    /**
     * Used both as the request code when starting RegisterActivity and as a result code, set by
     * this screen and expected back from registration.
     */
    private static final int REGISTER = 1;//注册页面


    @Bind(R.id.text_forgotpassword)
    TextView mTextForgotpassword;
    @Bind(R.id.lay_dosome)
    View layDosome;
    @Bind(R.id.text_register)
    TextView mTvRegister;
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

    private LoginContract.Presenter mPresenter;

    /**
     * Passed to the presenter in onCreate and on the login-type button, so the presenter always
     * validates in its non-phone (account/password) mode here.
     */
    private boolean mLoginForPhone = false;
    /**
     * Read from the "flag" extra in onCreate, defaulting to 0. After login, 1 (REGISTER) returns a
     * result to the caller, 2 may route to skill labels, 3 just finishes, and any other value
     * opens MainActivity.
     */
    private int flag;
    /**
     * Both coordinates stay 0.0 until the first BDLocation event arrives, so a login before that
     * sends 0.0.
     */
    private double longitude;
    private double latitude;
    String mUserName;
    String mUserPassWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        ButterKnife.bind(this);
        // Constructing the presenter already calls setPresenter on this view, so this assignment
        // stores the same object again. ButterKnife.bind must come before initView because
        // initView touches the bound fields.
        mPresenter = new LoginPresenter(this, LoginDataSourceImpl.getInstance());
        mPresenter.changeLoginType(mLoginForPhone);
        initView();
        // flag is read after initView, but only loginSuccess, onActivityResult and onClick use it,
        // and those run later.
        flag = getIntent().getIntExtra("flag", 0);
        EventBus.getDefault().register(this);
        checkPermission();
    }

    private void checkPermission() {
        // Requests fine and coarse location. The rationale dialog's buttons resume or cancel the
        // pending request, and the callback receives the outcome.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION).permission(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                AlertDialog.newBuilder(LoginForPassWordActivity.this).setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // After a failure both permissions are checked again, and GPS starts if both are
                // held. If not and a denied permission is marked as always denied, only the
                // settings screen can grant it, so the user is offered a way there.
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    if (AndPermission.hasPermission(LoginForPassWordActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        GpsManager.getInstance(MyApplication.getContext()).start();
                    } else if (AndPermission.hasAlwaysDeniedPermission(LoginForPassWordActivity.this, deniedPermissions)) {
                        AlertDialog.newBuilder(LoginForPassWordActivity.this).setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        // Started for a result so that returning from settings
                                        // reaches onActivityResult, where GPS starts if both
                                        // permissions are now held.
                                        startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancelling leaves GPS off; a later login then sends whatever
                            // coordinates are stored, 0.0 if none arrived.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                // Both permissions are checked again even on success. If either is missing, the
                // same settings dialog as in onFailed is shown.
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    if (AndPermission.hasPermission(LoginForPassWordActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        GpsManager.getInstance(MyApplication.getContext()).start();
                    } else {
                        AlertDialog.newBuilder(LoginForPassWordActivity.this).setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(BDLocation event) {
        latitude = event.getLatitude();
        longitude = event.getLongitude();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    private void initView() {
        setNavGone();
        // A non-empty saved username is filled in, with the cursor placed after its last
        // character. An empty one leaves the field as the layout set it.
        if (!Configuration.getInstance(getApplicationContext()).getSavedUserName().isEmpty()) {
            mEditUsername.setText(Configuration.getInstance(getApplicationContext()).getSavedUserName());
            mEditUsername.setSelection(Configuration.getInstance(getApplicationContext()).getSavedUserName().length());
        }
        mTextLoginType.setText(getString(R.string.use_passwrod_tologin));
        // The verification-code button is hidden on this screen, which logs in with a password.
        mBtn_sendVariCode.setVisibility(View.GONE);
        mEditPassword.setHint(getString(R.string.hint_login_password));
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditPassword.setText("");
        // Password input is masked by the input type above and capped at 20 characters by this
        // filter.
        mEditPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mBtnLoginType.setText("手机验证码登录");
        layDosome.setVisibility(View.VISIBLE);

        initTextWatcher();
    }

    private void initTextWatcher() {
    }

    @Override
    public void loginSuccess() {
        //保存账号密码
        Configuration.getInstance(getApplicationContext()).setSavedUserName(mEditUsername.getText().toString().trim());
        // The saved values are the trimmed field contents at success time, while the request used
        // the untrimmed strings captured in onClick.
        Configuration.getInstance(getApplicationContext()).setSavedPassword(mEditPassword.getText().toString().trim());
        MyApplication.getInstance().addPersonActivity(LocalConfigManage.getInstance(MyApplication.getContext()).getUserId(), "login");
        IMListener.init(this);
        // Sets these three update flags to 1 in the local config on every successful login.
        LocalConfigManage.getInstance(getApplicationContext()).setDataUpdate(1);
        LocalConfigManage.getInstance(getApplicationContext()).setUpdateneed(1);
        LocalConfigManage.getInstance(getApplicationContext()).setUpdatediscovery(1);
        //登录成功后恢复极光推送服务
        JPushInterface.resumePush(LoginForPassWordActivity.this);
        // The alias is the user id read from LocalConfigManage, the same id passed to
        // addPersonActivity above.
        WkJPushInterface.setAlias(LoginForPassWordActivity.this, LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        // Example: with flag 2 and no saved skill ids, SkillLabelActivity is started; with saved
        // ids the screen just closes. With flag 0, MainActivity is started.
        if (flag == 3) {
            finish();
        } else if (flag == 2) {
            String str = LocalConfigManage.getInstance(getApplicationContext()).getSkillIdStr();
            if (!TextUtils.isEmpty(str)) {
                finish();
            } else {
                UIHelperUtil.startActivity(LoginForPassWordActivity.this, new Intent(LoginForPassWordActivity.this, SkillLabelActivity.class));
                finish();
            }
        } else if (flag == REGISTER) {
            // The caller that passed flag 1 receives result code REGISTER once login succeeds.
            setResult(REGISTER);
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }


    @Override
    public void sendVerificationCodeSuccess(long interval) {
    }


    @Override
    public void setPresenter(LoginContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled: REGISTER and the settings screen. A REGISTER result only
        // comes back when registration was opened with flag 2 or 3.
        switch (requestCode) {
            case REGISTER:
                // flag is 2 or 3 here, because registration is only started for a result then.
                // After registration, flag 2 always goes to skill labels without checking saved
                // skill ids, unlike loginSuccess.
                if (resultCode == REGISTER) {
                    if (flag == 3) {
                        finish();
                    } else if (flag == 2) {
                        UIHelperUtil.startActivity(LoginForPassWordActivity.this, new Intent(LoginForPassWordActivity.this, SkillLabelActivity.class));
                        finish();
                    }
                }
                break;
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
                if (AndPermission.hasPermission(LoginForPassWordActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    GpsManager.getInstance(MyApplication.getContext()).start();
                }
                break;
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_login_type, R.id.btn_sendVariCode, R.id.nav_back
            , R.id.btn_no_login, R.id.text_user_agreements, R.id.text_forgotpassword, R.id.text_register
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendVariCode:
                // The untrimmed username is sent. The presenter validates it and shows a toast
                // instead of sending when the check fails.
                mUserName = mEditUsername.getText().toString();
                mPresenter.sendVerificationCode(mUserName);
                break;
            case R.id.nav_back:
                onBackPressed();
                break;

            case R.id.btn_no_login:
                Intent intent2 = new Intent();
                intent2.putExtra("no_login", 1);
                intent2.setClass(LoginForPassWordActivity.this, MainActivity.class);
                startActivity(intent2);
                // Result code 22 is returned to the caller, and MainActivity receives no_login=1.
                setResult(22);
                finish();
                break;
            case R.id.text_user_agreements:
                UIHelperUtil.startActivity(LoginForPassWordActivity.this, new Intent(LoginForPassWordActivity.this, RegisterAgreementActivity.class));
                break;

            case R.id.text_forgotpassword:
                Intent intent = new Intent();
                intent.putExtra("forgotpassword", 1);
                intent.setClass(LoginForPassWordActivity.this, SetPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.text_register:
                Intent intent1 = new Intent(LoginForPassWordActivity.this, RegisterActivity.class);
                // Only flags 2 and 3 are passed on, and only then is a result awaited, so
                // onActivityResult can finish this screen once registration completes.
                if (flag == 2 || flag == 3) {
                    intent1.putExtra("flag", flag);
                    startActivityForResult(intent1, REGISTER);
                } else {
                    startActivity(intent1);
                }
                break;
            case R.id.btn_login:
                // Untrimmed strings and the latest coordinates go to the presenter. It validates
                // them and only then shows loading and sends the request.
                mUserPassWord = mEditPassword.getText().toString();
                mUserName = mEditUsername.getText().toString();
                mPresenter.loginForAccount(mUserName, mUserPassWord, longitude, latitude);
                break;
            case R.id.btn_login_type:
                // Sets the presenter mode again, then hands off to LoginActivity, carrying flag 2
                // or 3 so that screen can route the same way after login. This screen then closes.
                mPresenter.changeLoginType(mLoginForPhone);
                Intent intent3 = new Intent();
                intent3.setClass(LoginForPassWordActivity.this, LoginActivity.class);
                if (flag == 2 || flag == 3) {
                    intent3.putExtra("flag", flag);
                }
                startActivity(intent3);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onNavLayoutClick() {
        KeyBoardUtil.closeKeyBoard(this);
    }

    @Override
    protected void onResume() {
        // The presenter is set in onCreate, which runs before onResume. The null check only guards
        // the call.
        if (mPresenter != null) {
            mPresenter.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Undoes the registration from onCreate. Without it EventBus keeps a reference to the
        // destroyed activity and keeps delivering location events to it.
        EventBus.getDefault().unregister(this);
    }

}
