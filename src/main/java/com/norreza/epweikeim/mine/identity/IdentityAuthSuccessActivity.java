/*
 * Confirms that an identity verification was submitted and hands control back to
 * IdentityAuthActivity. The back key and the finish button both set the result code
 * IDENTITYAUTHSUCCESS before closing, and the calling screen treats that code as a signal to close
 * itself too.
 */
package com.norreza.epweikeim.mine.identity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.utils.UIHelperUtil;

/**
 * 上传完信息之后 提交成功
 */
public class IdentityAuthSuccessActivity extends BaseActivity{

    /**
     * Must equal the literal 1 that IdentityAuthActivity checks under REQUEST_POST_OK; changing
     * one requires changing the other.
     */
    public static final int IDENTITYAUTHSUCCESS=1;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setTitleText("身份认证");
    }

    @Override
    public void onBackPressed() {
        setResult(IDENTITYAUTHSUCCESS);
        UIHelperUtil.finishActivity(this);
    }

    @OnClick({R.id.btn_finish})
    public void onClick(View v){
        UIHelperUtil.hideSoftInput(v);
        switch (v.getId()){
            case R.id.btn_finish:
                // Sets the same result as the back key, so both ways out produce the same
                // behaviour in the calling screen.
                setResult(IDENTITYAUTHSUCCESS);
                UIHelperUtil.finishActivity(IdentityAuthSuccessActivity.this);
                break;
        }
    }
}
