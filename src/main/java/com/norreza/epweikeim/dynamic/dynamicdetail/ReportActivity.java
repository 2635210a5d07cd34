/*
 * Lets the user report a post by picking one reason and adding optional text, then sends the
 * report to the server. The reason checkboxes act as a single-choice group: each click resets all
 * five, re-checks only the clicked one and records a reason code in checkedPos. Submit refuses to
 * send until a reason is chosen. It then posts puid, the local user id, the reason and the
 * description as JSON, and closes the screen once a non-null response arrives.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

    @Bind(R.id.cb_se)
    CheckBox cbSe;
    @Bind(R.id.cb_jia)
    CheckBox cbJia;
    @Bind(R.id.cb_other)
    CheckBox cbOther;
    @Bind(R.id.cb_laji)
    CheckBox cbLaji;
    @Bind(R.id.cb_shen)
    CheckBox cbShen;
    @Bind(R.id.edit_desc)
    EditText editDesc;

    /**
     * Read from the launching intent's "puid" int extra, so a missing extra becomes "0".
     */
    private String mPuid;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPuid = String.valueOf(getIntent().getIntExtra("puid", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must happen before resetCbs, because resetCbs calls methods on the bound
        // checkbox fields.
        ButterKnife.bind(this);
        setTitleText("举报");
        resetCbs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests registered under this activity as their tag.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Holds the reason code of the last box the user checked. It starts empty, and an empty value
     * blocks submit.
     */
    String checkedPos = "";

    @OnClick({R.id.cb_se, R.id.cb_jia, R.id.cb_other, R.id.cb_laji, R.id.cb_shen, R.id.btn_submit})
    public void onViewClicked(View v) {
        // Submit must not clear the boxes; otherwise the chosen reason would vanish from view
        // while the request runs.
        if (v.getId() != R.id.btn_submit) {
            // A CheckBox toggles itself before this handler runs, so clicking the already-checked
            // box would uncheck it. Resetting all boxes and re-checking the clicked one keeps
            // exactly one checked.
            resetCbs();
        }
        switch (v.getId()) {
            case R.id.cb_se:
                cbSe.setChecked(true);
                checkedPos = "sexy";
                break;
            case R.id.cb_jia:
                cbJia.setChecked(true);
                checkedPos = "sham";
                break;
            case R.id.cb_other:
                cbOther.setChecked(true);
                checkedPos = "other";
                break;
            case R.id.cb_laji:
                cbLaji.setChecked(true);
                checkedPos = "spam";
                break;
            case R.id.cb_shen:
                cbShen.setChecked(true);
                checkedPos = "identity";
                break;
            case R.id.btn_submit:
                // The text field is optional; only a missing reason stops the submission.
                if (TextUtils.isEmpty(checkedPos)) {
                    showToast("请选择举报原因");
                    return;
                }
                showLoading();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("puid", mPuid);
                    jsonObject.put("uid", LocalConfigManage.getInstance(this).getUserId());
                    jsonObject.put("reason", checkedPos);
                    jsonObject.put("reportMsg", editDesc.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is tagged with hashCode(), and both callbacks dismiss the loading
                // shown just above.
                OkGoHttpUtil.post(Urls.DYNAMIC_REPORT, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                        dismissLoading();
                        // A null response keeps the screen open. Otherwise the server's message is
                        // shown and the activity finishes.
                        if (voidEpResponse == null) {
                            showToast("数据异常");
                        } else {
                            showToast(voidEpResponse.msg);
                            finish();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Called once at start-up and before each selection, so at most one box is checked at any
     * time.
     */
    private void resetCbs() {
        cbSe.setChecked(false);
        cbJia.setChecked(false);
        cbOther.setChecked(false);
        cbLaji.setChecked(false);
        cbShen.setChecked(false);
    }
}
