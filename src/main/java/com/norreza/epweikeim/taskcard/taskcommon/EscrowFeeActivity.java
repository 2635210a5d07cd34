/*
 * Lets the user pay a task's escrow amount either from wallet balance or through Alipay. onCreate
 * binds the views and fetches the wallet. Only when that fetch returns does initView install the
 * amount filter and initStatus pick the default method and prefill the task amount, so walletData
 * and type are set before any input is checked. Confirm checks the amount against the available
 * balance for balance payment. It then either asks for a six-character pay password, prompting the
 * user to set one first if needed, or hands a server-issued order string to the Alipay SDK. Both
 * paths post to the same trustee endpoint and, on success, return ESCROWFEE_SUCCESS and finish.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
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

public class EscrowFeeActivity extends BaseActivity{

    @Bind(R.id.money_et)
    EditText money_et;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.money_hint_tv)
    TextView money_hint_tv;
    @Bind(R.id.alipay_select_iv)
    ImageView alipay_select_iv;
    @Bind(R.id.money_use_tv)
    TextView money_use_tv;
    @Bind(R.id.money_select_iv)
    ImageView money_select_iv;
    @Bind(R.id.confirm_tv)
    TextView confirm_tv;

    private LocalConfigManage localConfigManage;
    /**
     * Null until the wallet request succeeds; the watcher and the confirm handler read its
     * available balance, and any failure reading or parsing it counts as zero.
     */
    private WalletData walletData;
    /**
     * taskId goes into the trustee URL path, while taskCash is the suggested amount, kept as text
     * and parsed only in initStatus.
     */
    private String taskId;
    private String taskCash;
    /**
     * Created on the first over-limit entry and reused afterwards, so repeated typing does not
     * stack dialogs.
     */
    private EpDialogUpdate epDialogUpdate;

    private int type = 1;// 1 为余额 2 为支付宝
    /**
     * Request code for the set-password screen, matched in onActivityResult.
     */
    private static final int SET_PAYPWD_OK = 1;
    /**
     * Result code sent back to the caller after either payment path succeeds.
     */
    public static final  int ESCROWFEE_SUCCESS = 2;

    @Override
    protected void initData(Bundle savedInstanceState) {
        localConfigManage = LocalConfigManage.getInstance(this);
        // Either extra may be absent; a missing taskCash parses to zero in initStatus.
        taskId = getIntent().getStringExtra("taskId");
        taskCash = getIntent().getStringExtra("taskCash");
    }

    private void getData() {
        showLoading();
        // Fetches the wallet for the stored user id; the rest of the screen is set up only inside
        // the success callback.
        OkGoHttpUtil.get(Urls.SERVER + localConfigManage.getUserId() + "/wallet", hashCode(), new JsonCallback<EpResponse<WalletData>>() {
            @Override
            public void onSuccess(EpResponse<WalletData> walletDataEpResponse, Call call, Response response) {
                try {
                    dismissLoading();
                    walletData = walletDataEpResponse.data;
                    initView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
                // Without wallet data the screen cannot check balances, so any load failure closes
                // it.
                finish();
            }
        });

    }

    private void initView() {
        setTitleText("支付");
        money_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence chars, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int i, int i2, int i3) {
            }

            // Editing the Editable here runs this watcher again on the shortened text, so each
            // pass removes one offending character and the next pass re-checks the rest.
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String temp = editable.toString();
                    int posDot = temp.indexOf(".");
                    if (posDot <= 0) {
                        //点号在首位时，删除最后输入的字符
                        if (posDot == 0) {
                            editable.delete(temp.length() - 1, temp.length());
                        } else {
                            //判断第一位是否为0，删除多余的0
                            try {
                                // Strips leading zeros. 00 keeps just 0, while 007 parses to 7,
                                // whose length of 1 differs from 3, so one zero goes and the rerun
                                // turns 07 into 7. Empty text or text too large for an int fails
                                // to parse and is left as is.
                                int pos = Integer.valueOf(temp);
                                if (temp.length() > 1 && pos == 0) {
                                    editable.delete(1, temp.length());
                                } else if (temp.length() != (pos + "").length()) {
                                    editable.delete(0, 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        //已经存在点号，处理一位小数
                        if (temp.length() - posDot - 1 > 1) {
                            editable.delete(posDot + 2, posDot + 3);
                        }
                    }

                    // Re-read because the deletions above may have changed the text.
                    temp = editable.toString();
                    if (!TextUtils.isEmpty(temp)) {
                        money_tv.setText(temp);
                        double aDouble;
                        try {
                             aDouble = Double.valueOf(temp);
                        } catch (Exception e){
                            e.printStackTrace();
                            aDouble = 0;
                        }
                        // Confirm is enabled only for an amount above zero; unparseable text
                        // counts as zero.
                        if (aDouble > 0) {
                            confirm_tv.setEnabled(true);
                            confirm_tv.setBackgroundResource(R.drawable.btn_bgs);
                        } else {
                            confirm_tv.setEnabled(false);
                            confirm_tv.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                        }
                        money_hint_tv.setVisibility(View.GONE);
                        // Only balance payment is capped by the available balance; with the Alipay
                        // choice any positive amount passes.
                        if (type == 1){
                            double avail;
                            try {
                                avail = Double.valueOf(walletData.getAvailBal());
                            } catch (Exception e){
                                e.printStackTrace();
                                avail = 0;
                            }
                            // Over the limit, the warning shows and the last character is dropped.
                            // With 100 available, typing 1000 shows the dialog and trims the text
                            // to 100, which then passes on the rerun.
                            if (aDouble > avail) {
                                if (epDialogUpdate == null)
                                    epDialogUpdate = new EpDialogUpdate(EscrowFeeActivity.this)
                                            .setContentViewUpdate(R.layout.layout_epdialog)
                                            .setViewCancelable(false)
                                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                                @Override
                                                public void onBtnOk() {
                                                    // OK puts the cursor back at the end of the amount
                                                    // and reopens the keyboard so the user can correct
                                                    // it.
                                                    money_et.requestFocus();
                                                    money_et.setSelection(money_et.length());
                                                    KeyBoardUtil.openKeyBoard(money_et);

                                                }
                                            })
                                            .setText(R.id.tv_message, "托管金额超限")
                                            .setViewLocation(Gravity.CENTER)
                                            .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                                            .setText(R.id.btn_ok, "确定")
                                            .hideView(R.id.btn_cancel);
                                if (!epDialogUpdate.isShowing())
                                    epDialogUpdate.show();
                                editable.delete(temp.length() - 1, temp.length());
                            }
                        }
                    } else {
                        money_tv.setText("");
                        confirm_tv.setEnabled(false);
                        confirm_tv.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                        money_hint_tv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }

        });
        // Runs after the watcher is attached, so the prefilled amount goes through the same
        // filtering and checks as typed input.
        initStatus();
    }

    private void initStatus(){
        if (walletData != null){
            money_use_tv.setText("可用余额："+ walletData.getAvailBal() +"元");
            double aDouble;
            try {
                aDouble = Double.valueOf(walletData.getAvailBal());
            } catch (Exception e){
                e.printStackTrace();
                aDouble = 0;
            }
            double taskCashDouble;
            try {
                taskCashDouble = Double.valueOf(taskCash);
            } catch (Exception e){
                e.printStackTrace();
                taskCashDouble = 0;
            }
            // Balance is chosen only when it is positive and covers the task amount; with 50
            // available and a task of 80, the Alipay option is preselected.
            if (aDouble <= 0 || aDouble < taskCashDouble){
                type = 2;
                money_select_iv.setBackgroundResource(R.mipmap.select_nor);
                alipay_select_iv.setBackgroundResource(R.mipmap.select_pre);
            }else {
                type = 1;
                money_select_iv.setBackgroundResource(R.mipmap.select_pre);
                alipay_select_iv.setBackgroundResource(R.mipmap.select_nor);
            }

            // Set after type is chosen so the watcher's balance check uses the method just picked.
            money_et.setText(taskCash);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escrow_fee);
        ButterKnife.bind(this);
        getData();
    }

    @OnClick({R.id.alipay_layout, R.id.money_layout, R.id.confirm_tv, R.id.escrow_desc_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.money_layout:
                // Tapping the option already chosen does nothing; otherwise the two indicators
                // swap and type follows.
                if (type == 2){
                    alipay_select_iv.setBackgroundResource(R.mipmap.select_nor);
                    type = 1;
                    money_select_iv.setBackgroundResource(R.mipmap.select_pre);
                }
                break;
            case R.id.alipay_layout:
                if (type == 1){
                    money_select_iv.setBackgroundResource(R.mipmap.select_nor);
                    type = 2;
                    alipay_select_iv.setBackgroundResource(R.mipmap.select_pre);
                }
                break;
            case R.id.confirm_tv://确认托管
                double aDouble;
                try {
                    aDouble = Double.valueOf(walletData.getAvailBal());
                } catch (Exception e){
                    e.printStackTrace();
                    aDouble = 0;
                }
                double taskCash;
                try {
                    taskCash = Double.valueOf(money_et.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    taskCash = 0;
                }
                // 仅余额支付时受可用余额限制
                if (type == 1 && taskCash > aDouble){
                    // This dialog is built fresh on each tap, and the return below stops any
                    // payment from starting.
                    new EpDialogUpdate(EscrowFeeActivity.this)
                            .setContentViewUpdate(R.layout.layout_epdialog)
                            .setViewCancelable(false)
                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    money_et.requestFocus();
                                    money_et.setSelection(money_et.length());
                                    KeyBoardUtil.openKeyBoard(money_et);

                                }
                            })
                            .setText(R.id.tv_message, "托管金额超限")
                            .setViewLocation(Gravity.CENTER)
                            .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                            .setText(R.id.btn_ok, "确定")
                            .hideView(R.id.btn_cancel)
                            .show();
                    return;
                }
                // The keyboard is hidden before either the password dialog or the payment request
                // begins.
                UIHelperUtil.hideSoftInput(view);
                if (type == 1)
                    moneyPayPaw();
                else if (type == 2)
                    alipay();
                break;
            case R.id.escrow_desc_tv://托管协议
                UIHelperUtil.hideSoftInput(view);
                UIHelperUtil.startActivity(this, new Intent(this, EscrowAgreementActivity.class));
                break;
        }
    }

    private void moneyPayPaw(){
        // Needs the stored wallet password flag to be 1; otherwise the user is sent to set a
        // password and the result comes back in onActivityResult.
        if (localConfigManage.getHasWalletPsd() == 1){
            PayPasswordUtil.showDialog(EscrowFeeActivity.this, new PayPasswordUtil.OnPasswordSubmitListener() {
                @Override
                public void onSubmit(String pwd) {
                    // Only a non-empty six-character password is sent; anything else shows a hint
                    // and sends nothing.
                    if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
                        showToast(R.string.pay_pwd_lenth);
                        return;
                    }
                    moneyPay(pwd);
                }
            });
        }else {
            showToast("您还未设置支付密码");
            startActivityForResult(new Intent(EscrowFeeActivity.this, PayPassWordActivity.class), SET_PAYPWD_OK);
        }
    }

    private void alipay() {//支付宝支付
        showLoading();
        JSONObject json = new JSONObject();
        try {
            // Same body as the balance request minus the token and password; type is 2 whenever
            // confirm reaches this method, so the channel is alipay.
            json.put("amount",money_et.getText().toString().trim());
            json.put("channel",type == 1?"balance":"alipay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + localConfigManage.getUserId()+"/wallet/task/"+taskId+"/trustee", json, hashCode(), new JsonCallback<EpResponse<String>>() {
            @Override
            public void onSuccess(EpResponse<String> stringEpResponse, Call call, Response response) {
                try {
                    dismissLoading();
                    // The response data is the string handed to the Alipay call. Success returns
                    // the result code and closes the screen, while failure only shows a message
                    // and leaves the screen open for another try.
                    AlipayUtil.alipayPay(stringEpResponse.data, EscrowFeeActivity.this, new AlipayUtil.PayResultCallback() {
                        @Override
                        public void onFail() {
                            showToast("支付失败");
                        }

                        @Override
                        public void onSuccess() {
                            showToast("支付成功");
                            setResult(ESCROWFEE_SUCCESS);
                            UIHelperUtil.finishActivity(EscrowFeeActivity.this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike a failed wallet load, a failed order request keeps the screen open.
                dismissLoading();
                showToast(e.getMessage());
            }
        });

    }

    /**
     * The body carries an encoded token of user id and balance joined by '#', the MD5 of the
     * password encoded the same way, the trimmed amount and the channel.
     */
    private void moneyPay(String pwd){
        showLoading();
        JSONObject json = new JSONObject();
        try {
            if (walletData!=null) {
                // Uses getBalance rather than the available balance checked earlier; without
                // wallet data the token is built with 0.
                json.put("secureToken", UCenter.getInstance(this).encode(localConfigManage.getUserId() + "#" + walletData.getBalance()));
            } else {
                json.put("secureToken", UCenter.getInstance(this).encode(localConfigManage.getUserId() + "#" + 0));
            }
            json.put("passwd", UCenter.getInstance(this).encode(WKStringUtil.MD5(pwd)));
            json.put("amount",money_et.getText().toString().trim());
            json.put("channel",type == 1?"balance":"alipay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + localConfigManage.getUserId()+"/wallet/task/"+taskId+"/trustee", json, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onSuccess(EpResponse<Void> stringEpResponse, Call call, Response response) {
                try {
                    dismissLoading();
                    // Shows the server's message, then returns ESCROWFEE_SUCCESS to the caller.
                    showToast(stringEpResponse.msg);
                    setResult(ESCROWFEE_SUCCESS);
                    UIHelperUtil.finishActivity(EscrowFeeActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SET_PAYPWD_OK://设置支付密码
                // Only a result code of 1 from the password screen opens the password dialog; any
                // other result leaves the user here without paying.
                if (resultCode == 1){
                    PayPasswordUtil.showDialog(EscrowFeeActivity.this, new PayPasswordUtil.OnPasswordSubmitListener() {
                        @Override
                        public void onSubmit(String pwd) {
                            if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
                                showToast(R.string.pay_pwd_lenth);
                                return;
                            }
                            moneyPay(pwd);
                        }
                    });
                }
                break;
        }
    }
}
