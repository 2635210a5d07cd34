/*
 * Member center screen. onCreate sets the layout, binds the three buttons and sets up the title
 * bar. The title bar's right button opens a customer service chat, and the three buttons either
 * show a toast or open the recharge or package screen.
 */
package com.norreza.epweikeim.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.utils.Urls;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

public class MemberCenterActivity extends BaseActivity {
    @Bind(R.id.btn_choujiang)
    ImageView btnChoujiang;
    @Bind(R.id.btn_chongzhi)
    ImageView btnChongzhi;
    @Bind(R.id.btn_taocan)
    ImageView btnTaocan;

    private void initViews() {
        setTitleText("");
        setR2BtnImage(R.mipmap.icon_service);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onR2BtnClick() {
        // Builds the service info with blank fields and passes it to the chat, which is started
        // with the configured service id.
        CSCustomServiceInfo info = new CSCustomServiceInfo
                .Builder()
                .nickName("")
                .loginName("")
                .name("")
                .province("")
                .city("")
                .build();
        //客服
        RongIM.getInstance().startCustomerServiceChat(this, Urls.RONG_KEFU_ID, "", info);
    }

    @OnClick({R.id.btn_choujiang, R.id.btn_chongzhi, R.id.btn_taocan})
    public void onViewClicked(View view) {
        // One handler serves all three buttons and picks the action by the clicked view's id. Any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.btn_choujiang:
                showToast("");
                break;
            case R.id.btn_chongzhi:
                startActivity(new Intent(this, MemberRechargeActivity.class));
                break;
            case R.id.btn_taocan:
                startActivity(new Intent(this, MemberPackageActivity.class));
                break;
        }
    }
}
