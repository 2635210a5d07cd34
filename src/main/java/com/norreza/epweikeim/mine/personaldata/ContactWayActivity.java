/*
 * Edits the user's contact details and which of them are shown. initData reads the personal data
 * from the launching intent and gets the local config store, initView fills the fields and
 * checkboxes from them, and onCheckedChanged mirrors each checkbox into a 0/1 flag. onClick
 * validates the email and sends texts and flags to the server; on success it stores the flags
 * locally and returns the texts to the caller. initView reads personalData and localConfigManage,
 * so initData must have run before it.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.EpDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系方式设置
 */

public class ContactWayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Result code that onSuccess passes to setResult.
     */
    public static final int CONTACT = 5;
    @Bind(R.id.edit_phone)
    TextView editPhone;
    @Bind(R.id.edit_wechat)
    EditText editWechat;
    @Bind(R.id.edit_qq)
    EditText editQq;
    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.edit_weibo)
    EditText editWeibo;
    @Bind(R.id.cb_phone)
    CheckBox mCbPhone;
    @Bind(R.id.cb_weixin)
    CheckBox mCbWeixin;
    @Bind(R.id.cb_qq)
    CheckBox mCbQq;
    @Bind(R.id.cb_email)
    CheckBox mCbEmail;
    @Bind(R.id.cb_weibo)
    CheckBox mCbWeibo;

    /**
     * Text values captured at submit time; onSuccess reads these fields, not the views, when
     * filling the result intent.
     */
    private String weChat = "";
    private String qq = "";
    private String email = "";
    private String weibo = "";
    /**
     * Per-channel flags holding 1 for checked and 0 for unchecked; they start from the locally
     * stored values and reach local storage again only after a successful save.
     */
    private int mFlagPhone;
    private int mFlagWeiXin;
    private int mFlagQQ;
    private int mFlagEmail;
    private int mFlagWeiBo;
    private PersonalData personalData;

    private LocalConfigManage localConfigManage;

    private void initView(){
        setTitleText(getString(R.string.contacts));

        // The phone text comes from the local config rather than from personalData, and only its
        // flag, not the number, is sent on submit.
        editPhone.setText(localConfigManage.getUserPhone());
        editWechat.setText(personalData.getWechat());
        editQq.setText(personalData.getQq());
        editEmail.setText(personalData.getEmail());
        editWeibo.setText(personalData.getWeibo());

        mFlagPhone = localConfigManage.getFlagPhone();
        // The listener is attached after setChecked, so restoring the stored state does not call
        // onCheckedChanged; the flag already holds that same stored value.
        mCbPhone.setChecked(mFlagPhone == 1);
        mCbPhone.setOnCheckedChangeListener(this);

        mFlagWeiXin = localConfigManage.getFlagWeiXin();
        mCbWeixin.setChecked(mFlagWeiXin == 1);
        mCbWeixin.setOnCheckedChangeListener(this);

        mFlagQQ = localConfigManage.getFlagQQ();
        mCbQq.setChecked(mFlagQQ == 1);
        mCbQq.setOnCheckedChangeListener(this);

        mFlagEmail = localConfigManage.getFlagEmail();
        mCbEmail.setChecked(mFlagEmail == 1);
        mCbEmail.setOnCheckedChangeListener(this);

        mFlagWeiBo = localConfigManage.getFlagWeiBo();
        mCbWeibo.setChecked(mFlagWeiBo == 1);
        mCbWeibo.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        localConfigManage = LocalConfigManage.getInstance(this);
        personalData = (PersonalData) getIntent().getSerializableExtra("personal_data");
    }

    @Override
    public void onBackPressed() {
        // Only the cancel callback closes the screen, discarding edits; the ok callback leaves the
        // user here.
        new EpDialog(this, new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnCancel() {
                finish();
            }

            @Override
            public void onBtnOk() {

            }
        }).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids other than the five checkboxes fall through the switch and change no flag.
        switch (buttonView.getId()){
            case R.id.cb_phone:
                if(isChecked)
                    mFlagPhone = 1;
                else
                    mFlagPhone = 0;
                break;
            case R.id.cb_weixin:
                if(isChecked)
                    mFlagWeiXin = 1;
                else
                    mFlagWeiXin = 0;
                break;
            case R.id.cb_qq:
                if(isChecked)
                    mFlagQQ = 1;
                else
                    mFlagQQ = 0;
                break;
            case R.id.cb_email:
                if(isChecked)
                    mFlagEmail = 1;
                else
                    mFlagEmail = 0;
                break;
            case R.id.cb_weibo:
                if(isChecked)
                    mFlagWeiBo = 1;
                else
                    mFlagWeiBo = 0;
                break;
        }
    }

    @OnClick(R.id.btn_sumbit)
    public void onClick() {

        weChat = editWechat.getText().toString();
        qq = editQq.getText().toString();
        email = editEmail.getText().toString();
        weibo = editWeibo.getText().toString();

        // An empty email is allowed; a non-empty one must pass checkEmail or the submit stops with
        // a toast and no request.
        if( !email.isEmpty() && !WKStringUtil.checkEmail(email)) {
            showToast(getString(R.string.email_err));
            return;
        }

        final JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged; the request is still sent with the fields added before
        // the failure.
        try {
            jsonObject.put("wechat",weChat);
            jsonObject.put("qq",qq);
            jsonObject.put("email",email);
            jsonObject.put("wechatFlag",mFlagWeiXin);
            jsonObject.put("qqFlag",mFlagQQ);
            jsonObject.put("weibo",weibo);
            jsonObject.put("emailFlag",mFlagEmail);
            jsonObject.put("weiboFlag",mFlagWeiBo);
            jsonObject.put("phoneFlag",mFlagPhone);
            jsonObject.put("uid",LocalConfigManage.getInstance(this).getUserId());
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The update goes out as a PUT to the contact path; on error the message is toasted and
        // nothing is saved locally.
        OkGoHttpUtil.put(Urls.USEINFO + "contact", jsonObject, hashCode(), new DialogJsonCallback<EpResponse<Void>>(this) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> responseBody, Call call, Response response) {

                // Flags are written to local storage only here, so a failed request leaves the
                // stored flags as they were and the next visit shows the old state.
                localConfigManage.saveFlagPhone(mFlagPhone);
                localConfigManage.saveFlagWeiXin(mFlagWeiXin);
                localConfigManage.saveFlagQQ(mFlagQQ);
                localConfigManage.saveFlagWeiBo(mFlagWeiBo);
                localConfigManage.saveFlagEmail(mFlagEmail);

                showToast(responseBody.msg);

                // Only the four editable texts go into the result; the flags are not included.
                Intent intent = new Intent();

                intent.putExtra("wechat",weChat);
                intent.putExtra("qq",qq);
                intent.putExtra("email",email);
                intent.putExtra("weibo",weibo);

                setResult(CONTACT,intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_way);
        ButterKnife.bind(this);
        initView();
    }
}
