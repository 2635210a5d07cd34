/*
 * Screen that shows the fixed user agreement text from a string resource, under the title "用户协议".
 */
package com.norreza.epweikeim.register;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;

/**
 * Describe:用户协议，登录页和注册页的"用户协议"打开
 */
public class RegisterAgreementActivity extends BaseActivity {

    @Bind(R.id.value_tv)
    TextView value_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);
        // Binding has to come before initView, because value_tv stays null until ButterKnife
        // injects it.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // setTitleText comes from BaseActivity and sets the header title.
        setTitleText("用户协议");
        value_tv.setText(R.string.register_agreement_text);
    }

    /**
     * Nothing to read from the intent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
