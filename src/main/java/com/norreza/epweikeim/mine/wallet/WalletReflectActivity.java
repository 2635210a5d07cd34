/*
 * Drives the wallet withdrawal screen: it reads the WalletData passed in the launching intent,
 * shows the available balance and which payout accounts still need binding, and filters the amount
 * typed into money_et as it changes. The text watcher normalises the amount, mirrors it to
 * money_tv, enables the submit button only for a positive amount when real-name status is 1, and
 * trims any amount above the balance or above 50000. Submitting with Alipay selected runs Alipay
 * authorization when the account is unbound, then the six-character payment password prompt (or
 * password setup first), then the withdraw request, which finishes the activity with result
 * REFLECT.
 */
package com.norreza.epweikeim.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.mine.identity.IdentityAuthActivity;
import com.norreza.epweikeim.mine.model.IdentityData;
import com.norreza.epweikeim.mine.model.WalletData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.alipay.AlipayUtil;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.PayPasswordUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 提现
 */
public class WalletReflectActivity extends BaseActivity {
    private static final int REQUEST_REALNAME_OK = 1;//实名认证OK
    private static final int SET_PAYPWD_OK = 3;//设置支付密码
    /**
     * Result code set only after a successful withdraw request; it is public, so code outside this
     * class can compare against it.
     */
    public static final int REFLECT = 2;//提现OK

    @Bind(R.id.money_et)
    EditText money_et;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.money_hint_tv)
    TextView money_hint_tv;
    @Bind(R.id.drawmoney_tv)
    TextView drawmoney_tv;
    @Bind(R.id.realname_layout)
    LinearLayout realname_layout;
    @Bind(R.id.alipay_bind_tv)
    TextView alipay_bind_tv;
    @Bind(R.id.alipay_select_iv)
    ImageView alipay_select_iv;
    @Bind(R.id.wechat_bind_tv)
    TextView wechat_bind_tv;
    @Bind(R.id.wechat_select_iv)
    ImageView wechat_select_iv;
    @Bind(R.id.reflect_tv)
    TextView reflect_tv;
    private LocalConfigManage localConfigManage;
    //1,支付宝，2，微信
    private int type = 1;
    // True while the watcher trims an over-limit amount, so only the first pass shows the dialog.
    private boolean trimmingOverLimit = false;
    /**
     * Filled from the "walletData" intent extra in initData and may be null; initStatus, the
     * watcher and reflect each handle the null case in their own way.
     */
    private WalletData walletData;

    //初始化控件
    private void initStatus() {
        // Real-name status 1 hides the prompt to verify identity; any other value keeps it
        // visible, and the same value gates the submit button in the watcher.
        if (localConfigManage.getAnthRealname() == 1) {
            realname_layout.setVisibility(View.GONE);
        } else {
            realname_layout.setVisibility(View.VISIBLE);
        }
        // With no wallet data, only the real-name row is updated; the balance text and bind hints
        // keep their layout defaults.
        if (walletData != null) {
            drawmoney_tv.setText(walletData.getAvailBal());
            // A non-empty account string counts as bound and hides the bind hint; onClick later
            // uses this visibility to decide whether Alipay authorization must run first.
            if (!TextUtils.isEmpty(walletData.getAlipay())) {
                alipay_bind_tv.setVisibility(View.GONE);
            } else {
                alipay_bind_tv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(walletData.getWechatpay())) {
                wechat_bind_tv.setVisibility(View.GONE);
            } else {
                wechat_bind_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        setTitleText("提现");
        money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each delete on s below re-enters this watcher with the shorter text, so every
                // trimming rule repeats until the text satisfies it; the outer catch keeps a bad
                // edit from crashing the screen.
                try {
                    String inputText = s.toString();
                    int zeroPos = inputText.indexOf(".");
                    int len = inputText.length();
                    // A dot after at least one digit allows only one decimal digit: typing 12.34
                    // gives zeroPos 2 with two digits after it, so index 4 is deleted, leaving
                    // 12.3.
                    if (zeroPos > 0) {
                        if (len - zeroPos - 1 > 1) {
                            s.delete(zeroPos + 2, zeroPos + 3);
                        }
                    } else if (zeroPos == 0) {
                        s.delete(inputText.length() - 1, inputText.length());
                    } else {
                        try {
                            // Whole numbers lose leading zeros one pass at a time: 007 parses to
                            // 7, whose length 1 differs from 3, so the first character goes and
                            // the re-entered pass turns 07 into 7; 000 is cut to 0 because its
                            // value is zero. Text too long for an int fails to parse and is left
                            // as is.
                            int input = Integer.valueOf(inputText);
                            if (inputText.length() > 1 && input == 0) {
                                s.delete(1, inputText.length());
                            } else {
                                if (inputText.length() != (input + "").length()) {
                                    s.delete(0, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    inputText = s.toString();
                    if (!TextUtils.isEmpty(inputText)) {
                        money_tv.setText(inputText);
                        // A parse failure leaves the amount at 0, which keeps the submit button
                        // disabled.
                        double inputData = 0.0d;
                        try {
                            inputData = Double.valueOf(inputText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        double availBal = 0.0d;
                        // If walletData is null or its balance does not parse, availBal stays 0,
                        // so any positive amount counts as above the balance.
                        try {
                            availBal = Double.valueOf(walletData.getAvailBal());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (inputData > 0 && localConfigManage.getAnthRealname() == 1) {
                            reflect_tv.setEnabled(true);
                            reflect_tv.setBackgroundResource(R.drawable.btn_bgs);
                        } else {
                            reflect_tv.setEnabled(false);
                            reflect_tv.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                        }
                        money_hint_tv.setVisibility(View.GONE);
                        // The 50000 cap is checked only when the amount fits the balance, so a
                        // single pass shows at most one of the two dialogs.
                        if (inputData > availBal) {
                            if (!trimmingOverLimit) new EpDialogUpdate(WalletReflectActivity.this).setContentViewUpdate(R.layout.layout_epdialog)
                                    .setViewCancelable(false)
                                    .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                        @Override
                                        public void onBtnOk() {
                                            KeyBoardUtil.openKeyBoard(money_et);
                                        }
                                    })
                                    .setText(R.id.tv_message, "提现金额超限")
                                    .setViewLocation(Gravity.CENTER)
                                    .setViewParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .setText(R.id.btn_ok, "确定")
                                    .hideView(R.id.btn_cancel)
                                    .show();
                            // The flag suppresses the dialog in the re-entered passes that this
                            // delete triggers: with a balance of 100, pasting 5000 shows one
                            // dialog, the nested pass sees 500, still over, and trims silently to
                            // 50.
                            trimmingOverLimit = true;
                            s.delete(inputText.length() - 1, inputText.length());
                            trimmingOverLimit = false;
                        } else if (inputData > 50000) {
                            if (!trimmingOverLimit) new EpDialogUpdate(WalletReflectActivity.this).setContentViewUpdate(R.layout.layout_epdialog)
                                    .setViewCancelable(false)
                                    .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                        @Override
                                        public void onBtnOk() {
                                            KeyBoardUtil.openKeyBoard(money_et);
                                        }
                                    })
                                    .setText(R.id.tv_message, "提现金额单笔最高5万")
                                    .setViewLocation(Gravity.CENTER)
                                    .setText(R.id.btn_ok, "确定")
                                    .hideView(R.id.btn_cancel)
                                    .show();
                            trimmingOverLimit = true;
                            s.delete(inputText.length() - 1, inputText.length());
                            trimmingOverLimit = false;
                        }
                    } else {
                        // Empty input resets the preview, disables submission and shows the
                        // placeholder hint again.
                        money_tv.setText("");
                        reflect_tv.setEnabled(false);
                        reflect_tv.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                        money_hint_tv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initStatus();
    }

    /**
     * Sends the withdraw request for the amount currently in money_et and the selected channel;
     * paw is the six-character password already checked by the caller. On success it sets result
     * REFLECT and closes the screen; on error it only shows the failure message and leaves the
     * screen open for another try.
     */
    private void reflect(String paw) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            if (walletData != null) {
                // The secure token encodes the user id and the wallet balance joined by #, with 0
                // as the balance part when walletData is null.
                jsonObject.put("secureToken", UCenter.getInstance(this).encode(localConfigManage.getUserId() + "#" + walletData.getBalance()));
            } else {
                jsonObject.put("secureToken", UCenter.getInstance(this).encode(localConfigManage.getUserId() + "#" + "0"));
            }
            // The password is MD5-hashed and then encoded by UCenter before it is placed in the
            // body.
            jsonObject.put("passwd", UCenter.getInstance(this).encode(WKStringUtil.MD5(paw)));
            jsonObject.put("amount", money_et.getText().toString());
            // type 1 maps to the alipay channel and every other value maps to wechatpay.
            jsonObject.put("channel", type == 1 ? "alipay" : "wechatpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + localConfigManage.getUserId() + "/wallet/withdraw", jsonObject, hashCode(), new JsonCallback<EpResponse<WalletData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<WalletData> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast("提交成功，7个工作日内到账");
                    setResult(REFLECT);
                    UIHelperUtil.finishActivity(WalletReflectActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gets a payment password before withdrawing. When no wallet password is set, the user is sent
     * to PayPassWordActivity and onActivityResult resumes with the prompt; otherwise the prompt
     * opens at once. Only a non-empty six-character entry reaches reflect.
     */
    private void reflectPaw() {
        if (localConfigManage.getHasWalletPsd() != 1) {
            showToast("您还未设置支付密码");
            Intent intent = new Intent(this, PayPassWordActivity.class);
            startActivityForResult(intent, SET_PAYPWD_OK);
        } else {
            PayPasswordUtil.showDialog(this, new PayPasswordUtil.OnPasswordSubmitListener() {
                @Override
                public void onSubmit(String pwd) {
                    if (!TextUtils.isEmpty(pwd) && pwd.length() == 6) {
                        reflect(pwd);
                    } else {
                        showToast(R.string.pay_pwd_lenth);
                    }
                }
            });
        }
    }

    /**
     * First step of Alipay binding: asks the server for the authorization data, hands it to
     * AlipayUtil, and passes the resulting auth code to alipayAuthSuccess; a failed authorization
     * only shows a toast.
     */
    private void alipayAuth() {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        OkGoHttpUtil.post(Urls.SERVER + "alipay/authorize", jsonObject, hashCode(), new JsonCallback<EpResponse<String>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<String> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    AlipayUtil.alipayAuth(response.data, WalletReflectActivity.this, new AlipayUtil.AuthResultCallback() {
                        @Override
                        public void onFail() {
                            showToast("授权失败");
                        }

                        @Override
                        public void onSuccess(String authCode) {
                            alipayAuthSuccess(authCode);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the auth code and user id to register the Alipay account. On success it hides the bind
     * hint, so later submits skip authorization, and continues straight to the password step.
     */
    private void alipayAuthSuccess(String authCode) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authCode", authCode);
            jsonObject.put("uid", localConfigManage.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + "alipay/authorized", jsonObject, hashCode(), new JsonCallback<EpResponse<WalletData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<WalletData> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    alipay_bind_tv.setVisibility(View.GONE);
                    reflectPaw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        localConfigManage = LocalConfigManage.getInstance(this);
        // localConfigManage must be set before initView runs, since initStatus and the watcher
        // read it.
        walletData = getIntent().getParcelableExtra("walletData");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password-setup request is handled; result code 1 from PayPassWordActivity opens
        // the same six-character prompt that reflectPaw uses.
        switch (requestCode) {
            case SET_PAYPWD_OK:
                if (resultCode == 1) {
                    PayPasswordUtil.showDialog(this, new PayPasswordUtil.OnPasswordSubmitListener() {
                        @Override
                        public void onSubmit(String pwd) {
                            if (!TextUtils.isEmpty(pwd) && pwd.length() == 6) {
                                reflect(pwd);
                            } else {
                                showToast(R.string.pay_pwd_lenth);
                            }
                        }
                    });
                }
                break;
        }
    }

    @OnClick({R.id.realname_tv, R.id.reflect_tv, R.id.alipay_layout, R.id.wechat_layout, R.id.disclaimer_tv})
    public void onClick(View view) {
        UIHelperUtil.hideSoftInput(view);
        switch (view.getId()) {
            // Loads the user's current identity data and opens IdentityAuthActivity with it for
            // result REQUEST_REALNAME_OK.
            case R.id.realname_tv:
                showLoading();
                OkGoHttpUtil.get(Urls.SERVER + "verified/" + localConfigManage.getLoginId(), hashCode(), new JsonCallback<EpResponse<IdentityData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<IdentityData> response, Call call, Response response1) {
                        try {
                            dismissLoading();
                            IdentityData identityData = response.data;
                            Intent intent = new Intent();
                            intent.setClass(WalletReflectActivity.this, IdentityAuthActivity.class);
                            intent.putExtra("identityData", identityData);
                            startActivityForResult(intent, REQUEST_REALNAME_OK);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.reflect_tv:
                // With Alipay selected, a visible bind hint means no account is bound, so
                // authorization runs first and leads into the password step; otherwise the
                // password step starts directly.
                if (type == 1) {
                    if (alipay_bind_tv.getVisibility() == View.VISIBLE) {
                        alipayAuth();
                    } else {
                        reflectPaw();
                    }
                } else if (type == 2 && wechat_bind_tv.getVisibility() == View.VISIBLE) {
                }
                break;
            case R.id.disclaimer_tv:
                UIHelperUtil.startActivity(this, new Intent(this, WalletDisclaimerActivity.class));
                break;
            case R.id.alipay_layout:
                // Selecting a channel swaps the two check icons and updates type, which reflect
                // later maps to the request channel; tapping the channel that is already selected
                // changes nothing.
                if (type == 2) {
                    wechat_select_iv.setBackgroundResource(R.mipmap.select_nor);
                    type = 1;
                    alipay_select_iv.setBackgroundResource(R.mipmap.select_pre);
                }
                break;
            case R.id.wechat_layout:
                if (type == 1) {
                    alipay_select_iv.setBackgroundResource(R.mipmap.select_nor);
                    type = 2;
                    wechat_select_iv.setBackgroundResource(R.mipmap.select_pre);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_reflect);
        // Binding must follow setContentView so that the views exist, and it must precede
        // initView, which attaches the watcher to money_et.
        ButterKnife.bind(this);
        initView();
    }
}
