/*
 * Shows a fixed disclaimer for the recharge and withdrawal service under the title "免责声明".
 * onCreate sets the layout, binds value_tv and then fills it with one hard-coded string. The
 * paragraphs are joined with "\n", so each numbered clause starts on its own line. No data is read
 * from the intent and nothing is fetched.
 */
package com.norreza.epweikeim.mine.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;

public class WalletDisclaimerActivity extends BaseActivity {


    @Bind(R.id.value_tv)
    TextView value_tv;

    private void initView(){
        setTitleText("免责声明");
        // The text is built entirely in code rather than from a string resource, so any wording
        // change means editing this literal.
        value_tv.setText("根据《中国人民银行、中国银行业监督管理委员会关于防范信用卡风险有关问题的通知》以及《最高人民法院、最高人民检察院关于办理妨害信用卡管理刑事案件具体应用法律若干问题的解释》等相关法律法规要求，示例科技公司制定用户充值及提现服务协议。"+
                "\n"+
                "一、用户承诺不利用示例充值及提现服务平台进行违法犯罪活动，包括但不限于洗钱、信用卡套现等。"+
                "\n"+
                "二、用户承诺如利用示例充值及提现服务平台进行违法犯罪活动，示例有权停止对用户的所有服务并立即通知司法机关。"+
                "\n"+
                "三、用户进行提现时，请谨慎对提现到账的账号自行确认，如因用户错误操作导致提现到账错误，该操作示例仍是依据用户的指令所进行，示例不对用户的损失承担任何责任。"+
                "\n"+
                "四、如我方发现用户涉嫌利用示例充值及提现服务平台进行洗钱等违法犯罪活动，示例有权立即冻结用户账号余额并通知司法机关进行处理且不承担责任。在用户违法犯罪活动嫌疑解除后，示例将立即解封用户账号余额。"+
                "\n"+
                "五、用户同意本协议的全部条款并按照页面上的提示使用充值提现服务。用户在使用充值服务的同时即表示用户完全接受本协议项下的全部条款。这些条款由示例随时更新，本协议一旦发生变动， 示例将会在相关的页面上提示修改内容。修改后的服务协议一旦在页面上公布即有效代替原来的服务协议。用户在使用示例提供的充值及提现服务之前，应仔细阅读本服务协议，如用户不同意本用户协议或随时对其的修改，请暂停使用示例提供的充值提现服务。")
        ;
    }
    /**
     * Left empty because this screen needs no intent data or preferences.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_disclaimer);
        // value_tv is only set after binding, so binding must precede initView.
        ButterKnife.bind(this);
        initView();
    }
}
