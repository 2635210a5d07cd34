/*
 * Payment success screen: initData stores the "payAccount" intent extra, initViews writes it into
 * two TextViews, and the submit button closes the screen.
 */
package com.norreza.epweikeim.reward;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;

public class RewardSuccessActivity extends BaseActivity{

    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_pay_accpunt)
    TextView tvPayAccpunt;

    private String mPayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_success);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        setTitleText("付款成功");
        // Both views show the same extra, so an extra of "100" gives "100" here and "-100" below.
        // initViews reads mPayAccount, which only initData assigns, so the extra appears only if
        // initData has run first.
        tvAmount.setText(mPayAccount);
        tvPayAccpunt.setText("-" + mPayAccount);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPayAccount = getIntent().getStringExtra("payAccount");

    }
}
