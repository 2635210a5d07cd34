/*
 * Collects a written review and three star ratings (delivery speed, quality and attitude) for a
 * task. On submit it posts them as JSON to Urls.EVALUATE with the task id, puid and uid taken from
 * the launching Intent. It sets APPRAISE_SUCCESS as the result and closes only when the server
 * answers with status 1. The layout must be set and the fields bound before initView runs, because
 * initView uses btn_sumbit. Pressing back opens a confirmation dialog instead of closing the
 * screen straight away.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.EpDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求卡评价
 */

public class NeedCardAppraiseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code handed to setResult after a successful submission; the calling screen can
     * compare against it.
     */
    public static final int APPRAISE_SUCCESS = 1;

    /**
     * Read as string extras in initData and sent unchanged in the request body; a missing extra
     * leaves the field null.
     */
    private String puid, taskId, uid;

    @Bind(R.id.content_et)
    EditText content_et;
    @Bind(R.id.fast_rb)
    RatingBar fast_rb;
    @Bind(R.id.quality_rb)
    RatingBar quality_rb;
    @Bind(R.id.taidu_rb)
    RatingBar taidu_rb;
    @Bind(R.id.btn_sumbit)
    Button btn_sumbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must happen before
        // initView, which calls btn_sumbit.setOnClickListener.
        this.setContentView(R.layout.activity_need_card_appraise);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        taskId = getIntent().getStringExtra("taskId");
        puid = getIntent().getStringExtra("puid");
        uid = getIntent().getStringExtra("uid");
    }

    private void initView() {
        setTitleText("评价");
        btn_sumbit.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone does not leave the screen. The "继续评价"
        // button does nothing and the user stays; only "确认取消" calls finish.
        EpDialog dialog = new EpDialog(this, "确认取消评价吗？", "继续评价", "确认取消", new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnOk() {

            }

            @Override
            public void onBtnCancel() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sumbit:
                // Ratings are checked in the order speed, quality, attitude, and only the first
                // unrated one gets a prompt. For example, with quality and attitude both at 0,
                // only the quality toast appears, and post runs only when all three are above 0.
                if (fast_rb.getRating() <= 0) {
                    WKToast.show("请您对交付速度进行评分");
                } else if (quality_rb.getRating() <= 0) {
                    WKToast.show("请您对交付质量进行评分");
                } else if (taidu_rb.getRating() <= 0) {
                    WKToast.show("请您对服务态度进行评分");
                } else {
                    post();
                }
                break;
        }
    }

    private void post() {
        // The loading indicator shown here is dismissed in both onSuccess and onError.
        showLoading();

        JSONObject json = new JSONObject();
        try {
            json.put("taskId", taskId);
            json.put("puid", puid);
            json.put("uid", uid);
            // taidu_rb maps to "attitude", fast_rb to "efficiency" and quality_rb to "quality";
            // the ratings go in as floats.
            json.put("attitude", taidu_rb.getRating());
            json.put("efficiency", fast_rb.getRating());
            json.put("quality", quality_rb.getRating());
            json.put("evaluateMsg", content_et.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoHttpUtil.post(Urls.EVALUATE, json, hashCode(), new DialogJsonCallback<EpResponse<Void>>(this) {
            @Override
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    // Any other status only shows the server's msg and leaves the screen open, so
                    // the user can change the entries and submit again.
                    if (response.status == 1) {
                        setResult(APPRAISE_SUCCESS);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                try {
                    dismissLoading();
                    // The exception's own message is what the user sees on a failed request.
                    showToast(e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

}
