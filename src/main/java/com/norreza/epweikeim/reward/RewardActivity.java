/*
 * Lets the user pick or type a tip amount for another user, pick one of three payment boxes, and
 * send the tip through a presenter. onCreate binds the views and then runs initViews, which reads
 * mUserInfo and mConfigManage; both are assigned in initData. The current amount lives in
 * mAmountStr, which the preset buttons and the edit-text watcher set and the custom-amount button
 * clears. Submit checks for a payment password, a non-empty amount and enough balance before it
 * asks for the password and calls the presenter. On success it opens RewardSuccessActivity with
 * the amount and finishes.
 */
package com.norreza.epweikeim.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.UserInfoBean;
import com.norreza.epweikeim.listener.WKEditListener;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.PayPasswordUtil;

public class RewardActivity extends BaseActivity implements RewardContact.View{

    @Bind(R.id.image_head)
    ImageView imageHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_input_hint)
    TextView tvHint;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.amount_line)
    View amountLine;
    @Bind(R.id.tv_my_account)
    TextView tvMyAccount;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.cb_my_account)
    CheckBox cbMyAccount;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;

    /**
     * Read from the "trendId" intent extra and passed unchanged to the presenter, which rejects
     * the request if it is empty.
     */
    private String mTrendId;
    private UserInfoBean mUserInfo;

    private RewardContact.Presenter mPresenter;

    private LocalConfigManage mConfigManage;

    //是否点击了自定义金额
    private boolean isClickOtherMoney;
    /**
     * Starts at "5.00", so submitting without touching any amount control sends 5.00.
     */
    private String mAmountStr = "5.00";

    /**
     * The request code used with startActivityForResult when the user still has to set a payment
     * password.
     */
    private int SETPAYPSD = 10086;

    public RewardActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // Must come before initViews, because initViews uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mConfigManage = LocalConfigManage.getInstance(this);
        // Without a "userInfo" extra this stays null, and initViews then fails when it reads the
        // avatar.
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        mTrendId = getIntent().getStringExtra("trendId");
    }

    private void initViews() {
        setTitleText("打赏");

        // Registers the watcher before any amount is typed, so every edit updates mAmountStr.
        initInputDialog();

        //头像
        GlideImageLoad.loadInRoundHead(this, mUserInfo.getAvatar(), imageHead);
        //名字
        tvName.setText(mUserInfo.getName());
        //余额
        tvMyAccount.setText(this.getString(R.string.user_balance, mConfigManage.getBalance()));

        // The balance string is parsed as a float; for example "0.00" gives 0f and disables
        // submit. Nothing in this class enables the button again.
        float money = Float.valueOf(mConfigManage.getBalance());
        if (money == 0f) {
            btnSubmit.setEnabled(false);
        }

        // Created after the views are set up; setPresenter can replace it later.
        mPresenter = new RewardPresenter(this);
    }

    private void initInputDialog() {
        etAmount.addTextChangedListener(new WKEditListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                WKStringUtil.setEdit2Point(s, etAmount);
                String num = s.toString();
                // Empty text empties mAmountStr too, so submit asks for an amount.
                mAmountStr = num;
                if (!TextUtils.isEmpty(num)) {

                    // Amounts above 100 are rejected: typing "150" shows a toast, clears the field
                    // and empties mAmountStr, while "100" is accepted. The setText("") call fires
                    // this watcher again with empty text, which leaves mAmountStr empty.
                    Float aFloat = Float.valueOf(num);
                    if (aFloat > 100f) {
                        showToast(R.string.jinebunengchaoguo);
                        etAmount.setText("");
                        mAmountStr = "";
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.tv_input_hint, R.id.tv_1, R.id.tv_2, R.id.tv_5, R.id.tv_10,
            R.id.tv_20, R.id.tv_50, R.id.tv_80, R.id.tv_100, R.id.tv_other_money,
            R.id.btn_account, R.id.btn_alipay, R.id.btn_wechat, R.id.view_1, R.id.view_2, R.id.view_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only the value 1 counts as having a payment password; any other value sends the
                // user to PayPassWordActivity instead of paying.
                if (mConfigManage.getHasWalletPsd() != 1) {
                    showToast("您还未设置支付密码");
                    Intent intent = new Intent(this, PayPassWordActivity.class);
                    startActivityForResult(intent, SETPAYPSD);
                } else {
                    if (TextUtils.isEmpty(mAmountStr)) {
                        showToast("请选择或输入金额");
                        return;
                    }

                    // Both values are compared as floats. With a balance of "3.50" and an amount
                    // of "5.00", 3.5 < 5.0, so a toast shows and no password dialog opens.
                    Float haveMoney = Float.valueOf(mConfigManage.getBalance());
                    Float reward = Float.valueOf(mAmountStr);
                    if (haveMoney < reward) {
                        showToast("余额不足");
                        return;
                    }
                    // The presenter is called only after the dialog returns a password. mAmountStr
                    // is read at that moment, so the amount sent is whatever is selected when the
                    // password is submitted.
                    PayPasswordUtil.showDialog(this, new PayPasswordUtil.OnPasswordSubmitListener() {
                        @Override
                        public void onSubmit(String pwd) {
                            mPresenter.reward(String.valueOf(mUserInfo.getUid()), mConfigManage.getBalance(), pwd, mAmountStr, mTrendId);
                        }
                    });
                }
                break;
            case R.id.tv_input_hint:
                etAmount.setVisibility(View.VISIBLE);
                etAmount.requestFocus();
                KeyBoardUtil.openKeyBoard(this);
                view.setVisibility(View.GONE);
                etAmount.setText("");
                tvHint.setVisibility(View.GONE);
                etAmount.setVisibility(View.VISIBLE);
                etAmount.setMinWidth(DensityUtil.dp2px(this, 60f));
                etAmount.requestFocus();
                break;
            // Every preset case first unchecks all eight presets and then checks the tapped one,
            // so at most one preset stays checked.
            case R.id.tv_1:
                clearAllBtns();
                amountItemClick("1.00", R.id.tv_1);
                break;
            case R.id.tv_2:
                clearAllBtns();
                amountItemClick("2.00", R.id.tv_2);
                break;
            case R.id.tv_5:
                clearAllBtns();
                amountItemClick("5.00", R.id.tv_5);
                break;
            case R.id.tv_10:
                clearAllBtns();
                amountItemClick("10.00", R.id.tv_10);
                break;
            case R.id.tv_20:
                clearAllBtns();
                amountItemClick("20.00", R.id.tv_20);
                break;
            case R.id.tv_50:
                clearAllBtns();
                amountItemClick("50.00", R.id.tv_50);
                break;
            case R.id.tv_80:
                clearAllBtns();
                amountItemClick("80.00", R.id.tv_80);
                break;
            case R.id.tv_100:
                clearAllBtns();
                amountItemClick("100.00", R.id.tv_100);
                break;
            // The first tap enters custom mode: it empties the amount, shows the hint and
            // underline, and hides the fixed amount text. Further taps while the flag is set only
            // uncheck the presets; amountItemClick clears the flag again.
            case R.id.tv_other_money:
                clearAllBtns();
                if (!isClickOtherMoney) {
                    isClickOtherMoney = true;
                    mAmountStr = "";

                    tvHint.setVisibility(View.VISIBLE);
                    amountLine.setVisibility(View.VISIBLE);
                    tvAmount.setVisibility(View.GONE);
                }
                break;

            // Works like a radio group: all three boxes are unchecked before one is checked.
            case R.id.btn_account:
            case R.id.view_1:
                clearPayType();
                cbMyAccount.setChecked(true);
                break;
            case R.id.btn_alipay:
            case R.id.view_2:
                clearPayType();
                cbAlipay.setChecked(true);
                break;
            case R.id.btn_wechat:
            case R.id.view_3:
                clearPayType();
                cbWechat.setChecked(true);
                break;
        }
    }

    private void clearPayType() {
        cbMyAccount.setChecked(false);
        cbAlipay.setChecked(false);
        cbWechat.setChecked(false);
    }

    /**
     * Casts the view to CheckBox, so each preset id must be a CheckBox in the layout. Clearing
     * isClickOtherMoney lets the next tap on "other" re-enter custom mode. For example, tapping
     * tv_20 sets mAmountStr and tvAmount to "20.00" and hides the edit text, hint and underline.
     */
    private void amountItemClick(String s, int resId) {
        CheckBox checkBox = (CheckBox)findViewById(resId);
        checkBox.setChecked(true);
        isClickOtherMoney = false;
        mAmountStr = s;
        KeyBoardUtil.closeKeyBoard(this);
        tvHint.setVisibility(View.GONE);
        amountLine.setVisibility(View.GONE);

        etAmount.setVisibility(View.GONE);

        tvAmount.setVisibility(View.VISIBLE);
        tvAmount.setText(s);
    }

    private void clearAllBtns() {
        // Lists only the eight fixed presets; tv_other_money is not a preset and is never checked
        // or unchecked here.
        int[] checkBoxes = {R.id.tv_1, R.id.tv_2, R.id.tv_5, R.id.tv_10, R.id.tv_20, R.id.tv_50, R.id.tv_80, R.id.tv_100};
        for (int id : checkBoxes) {
            CheckBox checkBox = (CheckBox) findViewById(id);
            checkBox.setChecked(false);
        }
    }

    /**
     * Left empty because RewardPresenter already shows the error toast and dismisses loading
     * before it calls this.
     */
    @Override
    public void onRewardFail(String err) {

    }

    @Override
    public void onRewardSuccess() {
        showToast("打赏成功");
        Intent intent = new Intent(this, RewardSuccessActivity.class);
        // Passes the amount string, for example "20.00", under the extra key "payAccount".
        intent.putExtra("payAccount", mAmountStr);
        startActivity(intent);
        finish();

    }

    @Override
    public void setPresenter(RewardContact.Presenter presenter) {
        // Replaces the presenter that initViews created.
        mPresenter = presenter;
    }
}
