/*
 * Shows the recharge confirmation screen and returns WALLETRECHARGESUCCESS to its caller on both
 * exits, the finish button and the back key. WalletRechargeActivity waits for exactly that code
 * before closing itself.
 */
package com.norreza.epweikeim.mine.wallet;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.utils.UIHelperUtil;

public class WalletRechargeSuccessActivity extends BaseActivity{

    /**
     * WalletRechargeActivity.onActivityResult checks for this value, so if it changes, the
     * recharge screen no longer closes after a payment.
     */
    public static final int WALLETRECHARGESUCCESS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge_success);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initView () {
        setTitleText("钱包充值");
    }
    @OnClick(R.id.btn_finish)
    public void onClick(View view) {
        UIHelperUtil.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.btn_finish:
                setResult(WalletRechargeSuccessActivity.WALLETRECHARGESUCCESS);
                UIHelperUtil.finishActivity(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(WalletRechargeSuccessActivity.WALLETRECHARGESUCCESS);
        UIHelperUtil.finishActivity(this);
    }
}
