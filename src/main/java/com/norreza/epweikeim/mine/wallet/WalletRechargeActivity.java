/*
 * Lets the user choose a top-up amount and a payment channel, posts a recharge request to the
 * server, and passes the response data to AlipayUtil.alipayPay. The amount comes either from a
 * grid of preset values or from free entry in money_et. A TextWatcher corrects the typed text,
 * copies it to money_tv and enables the recharge button only for amounts above zero. The channel
 * is kept in type, which the two payment rows switch. After a successful Alipay payment the
 * success screen is opened for a result; when it reports success, this activity returns RECHARGE
 * to its own caller and finishes.
 */
package com.norreza.epweikeim.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.alipay.AlipayUtil;
import com.norreza.epweikeim.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WalletRechargeActivity extends BaseActivity{

    @Bind(R.id.money_et)
    EditText money_et;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.money_hint_tv)
    TextView money_hint_tv;
    @Bind(R.id.money_line_v)
    View money_line_v;
    @Bind(R.id.gridview)
    ExpandGridView gridview;
    @Bind(R.id.alipay_bind_tv)
    TextView alipay_bind_tv;
    @Bind(R.id.alipay_select_iv)
    ImageView alipay_select_iv;
    @Bind(R.id.wechat_bind_tv)
    TextView wechat_bind_tv;
    @Bind(R.id.wechat_select_iv)
    ImageView wechat_select_iv;
    @Bind(R.id.recharge_tv)
    TextView recharge_tv;

    /**
     * Result code returned to the activity that opened this one once a recharge completes.
     */
    public static final int RECHARGE = 1;
    /**
     * Request code for the success screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_OK = 2;

    private WalletRechargeGridAdapter adapter;
    /**
     * Preset amounts for the grid. The adapter holds this same list, so selection flags changed
     * here show up after notifyDataSetChanged.
     */
    private List<WalletData> list = new ArrayList<>();
    private LocalConfigManage localConfigManage;
    private WalletData walletData;
    /**
     * Payment channel, 1 for Alipay and 2 for WeChat. onClick switches it, and recharge reads it
     * for the channel parameter and for choosing the payment branch.
     */
    private int type = 1;//1.支付宝 2.微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        localConfigManage = LocalConfigManage.getInstance(this);
        walletData = getIntent().getParcelableExtra("walletData");

        // Four presets (5, 10, 20 and 50), with the first one marked selected.
        WalletData data1 = new WalletData();
        data1.setAmount("5");
        data1.setIsSelected(1);
        list.add(data1);

        WalletData data2 = new WalletData();
        data2.setAmount("10");
        list.add(data2);

        WalletData data3 = new WalletData();
        data3.setAmount("20");
        list.add(data3);

        WalletData data4 = new WalletData();
        data4.setAmount("50");
        list.add(data4);
    }

    private void initView () {
        setTitleText("钱包充值");
        money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each branch below edits editable in place. Android calls afterTextChanged again
                // after such an edit, so characters are removed over several passes until the text
                // no longer changes.
                try {
                    int position = 0;
                    String str = editable.toString();
                    int index = str.indexOf(".");
                    // Keeps at most one decimal digit. For "12.34", index is 2 and position is 2,
                    // so the character at index 4 is deleted, giving "12.3".
                    if(index > 0) {
                        position = str.length() - index - 1;
                        if (position > 1) {
                            editable.delete(index + 2, index + 3);
                        }
                    } else if(index == 0) {
                        // A leading dot is not allowed. "." becomes empty, and ".5" loses its last
                        // character and is then cleared on the next pass.
                        editable.delete(str.length() - 1, str.length());
                    } else {
                        try {
                            // Strips leading zeros. "00" parses to 0 with length 2 and is cut to
                            // "0". "05" parses to 5, whose text is shorter than the input, so the
                            // first character is dropped, giving "5". Empty text or a value too
                            // large for int throws here and is left as it is.
                            int tmp = Integer.valueOf(str);
                            if(str.length() > 1 && tmp == 0) {
                                editable.delete(1, str.length());
                            } else if(str.length() == (tmp + "").length()) {

                            } else {
                                editable.delete(0, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The text is read again after the edits above so that the display and the
                    // button follow the corrected value.
                    String string = editable.toString();
                    if (!TextUtils.isEmpty(string)) {
                        money_tv.setText(string);
                        double value = 0;
                        try {
                            // If parsing fails, value stays 0, which keeps the recharge button
                            // disabled.
                            value = Double.valueOf(string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(value > 0) {
                            recharge_tv.setEnabled(true);
                            recharge_tv.setBackgroundResource(R.drawable.btn_bgs);
                        } else {
                            recharge_tv.setEnabled(false);
                            recharge_tv.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                        }
                        money_hint_tv.setVisibility(View.GONE);
                    } else {
                        money_tv.setText("");
                        recharge_tv.setEnabled(false);
                        recharge_tv.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                        money_hint_tv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                e.printStackTrace();
            }
            }
        });
        // Picking a preset clears every selection flag, marks the tapped item and writes, for
        // example, "5.0" into money_et, which the watcher then accepts and uses to enable the
        // button. The field stays locked until other_money_tv is tapped.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (WalletData data : list) {
                    data.setIsSelected(0);
                }
                list.get(i).setIsSelected(1);
                adapter.notifyDataSetChanged();
                money_et.setText(list.get(i).getAmount()+".0");
                money_et.setEnabled(false);
                money_line_v.setVisibility(View.GONE);
            }
        });
        adapter = new WalletRechargeGridAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_OK:
                // Any other result code leaves this screen open.
                if(resultCode == WalletRechargeSuccessActivity.WALLETRECHARGESUCCESS) {
                    setResult(RECHARGE);
                    UIHelperUtil.finishActivity(this);
                }
                break;
        }
    }
    @OnClick({R.id.other_money_tv, R.id.recharge_tv, R.id.alipay_layout, R.id.wechat_layout})
    public void onClick(View view) {
        // The keyboard is hidden on every tap; the other_money_tv branch opens it again for
        // money_et.
        UIHelperUtil.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.alipay_layout:
                // Each row acts only when the other channel is current, so tapping the row that is
                // already selected changes nothing.
                if(type == 2) {
                    wechat_select_iv.setBackgroundResource(R.mipmap.select_nor);
                    type = 1;
                    alipay_select_iv.setBackgroundResource(R.mipmap.select_pre);
                }
                break;
            case R.id.wechat_layout:
                if(type == 1) {
                    alipay_select_iv.setBackgroundResource(R.mipmap.select_nor);
                    type = 2;
                    wechat_select_iv.setBackgroundResource(R.mipmap.select_pre);
                }
                break;
            case R.id.other_money_tv:
                // Switches to free entry. It clears the preset selection and the text, which the
                // watcher turns into a disabled button and a visible hint, and then unlocks and
                // focuses money_et.
                for (WalletData data : list) {
                    data.setIsSelected(0);
                }
                adapter.notifyDataSetChanged();
                money_et.setText("");
                money_et.setEnabled(true);
                money_et.requestFocus();
                money_line_v.setVisibility(View.VISIBLE);
                KeyBoardUtil.openKeyBoard(money_et);
                break;
            case R.id.recharge_tv:
                recharge();
                break;
        }
    }
    private void recharge() {
        // The loading indicator is dismissed in both onError and onSuccess.
        showLoading();
        JSONObject keys = new JSONObject();
        try {
            // The amount is sent as the trimmed text, for example "5.0" for a preset. A JSON
            // failure is only logged, and the request is still sent.
            keys.put("channel", type == 1 ? "alipay" : "wechatpay");
            keys.put("amount", money_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint path includes the user id stored in LocalConfigManage.
        OkGoHttpUtil.post(Urls.SERVER + localConfigManage.getUserId() + "/wallet/recharge", keys, hashCode(), new JsonCallback<EpResponse<String>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<String> response, Call call, Response response2) {
                try {
                    dismissLoading();
                    if (type == 1) {
                        // Only the payment callback's onSuccess continues. It opens the success
                        // screen with REQUEST_OK so that onActivityResult can close this screen
                        // afterwards.
                        AlipayUtil.alipayPay(response.data, WalletRechargeActivity.this, new AlipayUtil.PayResultCallback() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(WalletRechargeActivity.this,WalletRechargeSuccessActivity.class);
                                UIHelperUtil.startActivityForResult(WalletRechargeActivity.this, intent, REQUEST_OK);
                            }

                            @Override
                            public void onFail() {
                                showToast("充值失败");
                            }
                        });
                    } else if (type == 2) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
