/*
 * Screen for entering or editing a quick-reply phrase. The phrase id, the existing text and the
 * used flag arrive as intent extras and prefill the field and checkbox. On submit, the text and
 * checkbox state go to AddFastMsgPresenter, and on success they are returned to the caller and the
 * screen closes.
 */
package com.norreza.epweikeim.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;

public class AddFastMsgActivity extends BaseActivity implements AddFastMsg.View {

    @Bind(R.id.et_fast_msg)
    EditText etFastMsg;
    @Bind(R.id.cb_add_use)
    CheckBox cbAddUse;

    private AddFastMsgPresenter mPresenter;

    private int mPhraseId;
    private String mPhraseDesc;
    private boolean isUsed;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fast_msg);
        ButterKnife.bind(this);
        setTitleText("");
        // Needs initData to have filled mPhraseDesc and isUsed before this point; an empty
        // description leaves the field blank.
        if (!TextUtils.isEmpty(mPhraseDesc)) {
            etFastMsg.setText(mPhraseDesc);
            // Puts the cursor after the prefilled text.
            etFastMsg.setSelection(mPhraseDesc.length());
        }
        cbAddUse.setChecked(isUsed);
    }

    @Override
    protected void initData( Bundle savedInstanceState) {
        // A missing phraseId defaults to 0, and isUsed is true only when the isUsed extra equals
        // 1.
        mPhraseId = getIntent().getIntExtra("phraseId", 0);
        mPhraseDesc = getIntent().getStringExtra("phraseDesc");
        isUsed = getIntent().getIntExtra("isUsed", 0) == 1;
        mPresenter = new AddFastMsgPresenter(this);
    }

    @OnClick(R.id.tv_add_fast_msg)
    public void onClick() {
        String msg = etFastMsg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            showToast("请输入常用语");
        } else {
            // The checkbox is sent as 1 when checked and 0 otherwise.
            mPresenter.addFastMsg(this, mPhraseId, msg, cbAddUse.isChecked() ? 1 : 0);
        }
    }


    @Override
    public void setPresenter(AddFastMsg.Presenter presenter) {
        mPresenter = (AddFastMsgPresenter) presenter;
    }

    @Override
    public void onAddFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onAddSuccess() {
        Intent intent = new Intent();
        intent.putExtra("phrase", etFastMsg.getText().toString());
        intent.putExtra("", cbAddUse.isChecked() ? 1 : 0);
        // Returns result code 1 with the submitted text and flag.
        setResult(1, intent);
        finish();
    }
}
