/*
 * Shows the user's wallet balance and routes to the recharge, withdrawal and revenue-detail
 * screens. The balance comes first from a WalletData extra named "walletData". It is fetched again
 * from the server when the recharge or withdrawal screen returns its expected result code.
 * Withdrawal is gated on a stored real-name flag. Without it, a prompt leads to fetching identity
 * data and opening IdentityAuthActivity. localConfigManage and walletData are shared by the click
 * handlers, the fetch callbacks and initView.
 */
package com.norreza.epweikeim.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;

import okhttp3.Call;
import okhttp3.Response;

public class WalletActivity extends BaseActivity {

    /**
     * These request codes are matched in onActivityResult. REQUEST_REALNAME_OK has no branch
     * there, so returning from identity auth does not refresh the balance.
     */
    private final static int REQUEST_RECHARGE_OK = 1;//充值请求成功
    private final static int REQUEST_REFLECT_OK = 2;//提现请求成功
    private final static int REQUEST_REALNAME_OK = 3;//实名请求成功

    @Bind(R.id.money_tv)
    TextView money_tv;

    /**
     * Filled from the intent in initData and replaced on each successful fetch. It is forwarded as
     * the "walletData" extra to the recharge and withdrawal screens.
     */
    private WalletData walletData;
    private LocalConfigManage localConfigManage;

    /**
     * Sends a GET to Urls.SERVER + userId + "/wallet", tagged with this activity's hashCode(). For
     * user id 42 the path ends in "42/wallet". The loading indicator is dismissed on both error
     * and success.
     */
    private void getWalletData(){
        showLoading();
        OkGoHttpUtil.get(Urls.SERVER + localConfigManage.getUserId() + "/wallet", hashCode(),
                new JsonCallback<EpResponse<WalletData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<WalletData> response, Call call, Response rawResponse) {
                        // Any exception raised while updating the view is printed and not
                        // rethrown.
                        try {
                            dismissLoading();
                            // A null data field clears walletData but leaves the old balance text.
                            // Later recharge or withdrawal intents then carry null.
                            walletData = response.data;
                            if (walletData != null){
                                money_tv.setText(walletData.getBalance());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initView(){
        setTitleText("钱包");
        setR2BtnImage(R.mipmap.record_icon);

        // With no extra supplied, the balance keeps whatever text the layout defines.
        if (walletData != null){
            money_tv.setText(walletData.getBalance());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // localConfigManage must be set before getWalletData or onClick read the user id, login id
        // or real-name flag.
        localConfigManage = LocalConfigManage.getInstance(this);
        Intent intent = getIntent();
        walletData = intent.getParcelableExtra("walletData");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding has to come before initView, or money_tv is still null when the balance is
        // written.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.recharge_layout, R.id.recharge_layouts, R.id.reflect_layout})
    public void onClick(View view) {
        // Hides the keyboard before another screen or the dialog takes focus.
        UIHelperUtil.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.recharge_layout:
            // Both recharge entries share one branch and open the same screen.
            case R.id.recharge_layouts:
                Intent intent1=new Intent(this, WalletRechargeActivity.class);
                intent1.putExtra("walletData",walletData);
                UIHelperUtil.startActivityForResult(this,intent1,REQUEST_RECHARGE_OK);
                break;
            case R.id.reflect_layout:
                // Only a flag value of 1 opens the withdrawal screen. Any other value shows the
                // verification prompt instead.
                if (localConfigManage.getAnthRealname() == 1){
                    Intent intent2=new Intent(this, WalletReflectActivity.class);
                    intent2.putExtra("walletData",walletData);
                    UIHelperUtil.startActivityForResult(this,intent2,REQUEST_REFLECT_OK);
                    break;
                }else {
                    // Only onBtnOk is overridden, so the cancel button adds no action here.
                    new EpDialogUpdate(this)
                            .setContentViewUpdate(R.layout.layout_common_epdialog).setViewCancelable(false)
                            .setViewParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    showLoading();
                                    // This lookup keys on the login id, while the wallet fetch
                                    // uses the user id.
                                    OkGoHttpUtil.get(Urls.SERVER + "verified/" + localConfigManage.getLoginId(), hashCode(),
                                            new JsonCallback<EpResponse<IdentityData>>() {
                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                    dismissLoading();
                                                    showToast(e.getMessage());
                                                }

                                                @Override
                                                public void onSuccess(EpResponse<IdentityData> response, Call call, Response rawResponse) {
                                                    try {
                                                        dismissLoading();
                                                        // The identity data is passed even when null, so the
                                                        // auth screen opens on any successful response.
                                                        IdentityData identityData = response.data;
                                                        Intent intent = new Intent();
                                                        intent.setClass(WalletActivity.this, IdentityAuthActivity.class);
                                                        intent.putExtra("identityData", identityData);
                                                        startActivityForResult(intent, REQUEST_REALNAME_OK);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                }
                            })
                            .setText(R.id.tv_message, "为了您的帐户安全\n请完成实名认证后提现")
                            .setText(R.id.btn_ok, "去认证").setText(R.id.btn_cancel, "取消").show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onR2BtnClick() {
        // Opened without a request code, so returning from the detail screen never triggers a
        // refresh.
        UIHelperUtil.startActivity(this,new Intent(this, WalletRevenueDetailActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recharge reloads only on resultCode 1 and withdrawal only on 2. For example, a recharge
        // screen finishing with RESULT_OK (-1) or RESULT_CANCELED (0) leaves the balance
        // unchanged.
        switch (requestCode){
            case REQUEST_RECHARGE_OK:
                if(resultCode == 1){
                    getWalletData();
                }
                break;
            case REQUEST_REFLECT_OK:
                if(resultCode == 2){
                    getWalletData();
                }
                break;
        }
    }
}
