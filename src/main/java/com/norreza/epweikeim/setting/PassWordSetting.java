/*
 * Password settings screen: after binding, each onResume reads getHavePwd() to label the login row
 * for setting or changing the password. The two rows open the login and payment password screens.
 */
package com.norreza.epweikeim.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.password.SetPassWordActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

public class PassWordSetting extends BaseActivity {

    @Bind(R.id.text_password_login)
    TextView textPasswordLogin;
    @Bind(R.id.text_password_pay)
    TextView textPasswordPay;

    private void initView() {
        // 0 selects the set-password label, and any other value, 1 or otherwise, selects the
        // change label.
        if (LocalConfigManage.getInstance(MyApplication.getContext()).getHavePwd() == 0) {
            textPasswordLogin.setText("设置登录密码");
        } else {
            textPasswordLogin.setText("修改登录密码");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_setting);
        // Binding happens here, before onResume runs, so initView can rely on textPasswordLogin
        // being assigned.
        ButterKnife.bind(this);
        setTitleText("设置密码");
    }

    /**
     * The label is computed on every resume, so it is current after returning from
     * SetPassWordActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Both rows share this handler and the switch on the view id picks the target. An id outside
     * the two cases starts nothing.
     */
    @OnClick({R.id.layout_password_login, R.id.layout_password_pay})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_password_login:
                // Started without extras or a request code, so this screen picks up any change
                // only through the label refresh in onResume.
                intent = new Intent(this, SetPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_password_pay:
                intent = new Intent(this, PayPassWordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
