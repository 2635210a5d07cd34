/*
 * Screen for managing saved phrases and their on/off switch, working with FastMsgPresenter as a
 * view/presenter pair. onCreate binds the views, builds the adapter and then asks the presenter
 * for the switch state and the phrase list. Each presenter callback updates the checkbox, the list
 * or the add button. Adding or editing a phrase happens in AddFastMsgActivity. A returned result,
 * marking a phrase in use, or deleting one all trigger a full list reload. On back, the screen
 * reports the switch state to its caller.
 */
package com.norreza.epweikeim.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.message.model.FastMsgMode;
import com.norreza.epweikeim.widget.EpDialog;
import com.norreza.epweikeim.widget.WKSlideListView;

import java.util.List;

public class FastMessageActivity extends BaseActivity implements FastMsg.View {

    @Bind(R.id.cb_fast_msg)
    CheckBox cbFastMsg;
    @Bind(R.id.fast_msg_list)
    WKSlideListView fastMsgList;
    @Bind(R.id.btn_add_fast_msg)
    TextView btnAddFastMsg;
    /**
     * Taps report adapter positions; getItemDataId turns them into phrase ids before any presenter
     * call.
     */
    private FastMsgAdapter mAdapter;

    private FastMsgPresenter mMsgPresenter;

    private void initViews() {
        setTitleText("介绍语");
        mAdapter = new FastMsgAdapter(this);
        mAdapter.setOnBtnsClickListener(new FastMsgAdapter.OnBtnsClickListener() {
            @Override
            public void onSettingUsed(int pos) {

                // The presenter receives the phrase id, not the list position, even though the
                // interface parameter is named position.
                mMsgPresenter.refreshItemPhraseState(mAdapter.getItemDataId(pos));
            }

            @Override
            public void onDelete(final int pos) {

                // Deletion waits for a confirmation dialog, and only the OK button reaches the
                // presenter.
                new EpDialog(FastMessageActivity.this, "是否删除该介绍语", "删除", new EpDialog.OnBtnClickOnlistener() {
                    @Override
                    public void onBtnOk() {
                        mMsgPresenter.deletePhrase(mAdapter.getItemDataId(pos));

                    }

                    @Override
                    public void onBtnCancel() {

                    }
                }).show();
            }


        });
        fastMsgList.setAdapter(mAdapter);
        fastMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(FastMessageActivity.this, AddFastMsgActivity.class);
                // The existing phrase's data is passed as extras so the edit screen opens
                // prefilled. Request code 1 is shared with the add button.
                mIntent.putExtra("phraseId", mAdapter.getItem(position).getPhraseId());
                mIntent.putExtra("phraseDesc", mAdapter.getItem(position).getPhraseDesc());
                mIntent.putExtra("isUsed", mAdapter.getItem(position).getIsUse());
                startActivityForResult(mIntent, 1);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.cb_fast_msg, R.id.btn_add_fast_msg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_fast_msg:
                mMsgPresenter.changeFastMsgSwitchState();
                break;
            case R.id.btn_add_fast_msg:
                Intent intent = new Intent(FastMessageActivity.this, AddFastMsgActivity.class);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_message);
        ButterKnife.bind(this);
        initViews();
        // initViews only registers listeners that read mMsgPresenter when tapped, so creating the
        // presenter afterwards works. Both initial requests pass an empty keyword.
        mMsgPresenter = new FastMsgPresenter(this);
        mMsgPresenter.getFastMsgSwitchState();
        mMsgPresenter.getFastMsgList("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an Intent triggers a reload, whatever the request or result
        // code. A null Intent skips the reload.
        if (data != null) {
            mMsgPresenter.getFastMsgList("");
        }

    }

    @Override
    public void onBackPressed() {
        // Returns 1 when the switch is checked and 2 when it is not, so the caller learns the
        // state without another request.
        setResult(cbFastMsg.isChecked() ? 1 : 2);
        finish();
    }

    @Override
    public void setPresenter(FastMsg.Presenter presenter) {
        // The presenter can also hand itself in here; the cast requires it to be a
        // FastMsgPresenter.
        mMsgPresenter = (FastMsgPresenter) presenter;
    }

    @Override
    public void onFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetFastMsgSwitchStateSuccess(int isOpen) {
        // Only a value of 1 counts as open; 0 or any other number leaves the box unchecked.
        cbFastMsg.setChecked(isOpen == 1);
    }

    @Override
    public void onChangeSwitchStateSuccess() {

    }

    @Override
    public void onGetFastMsgListSuccess(List<FastMsgMode> phraseDatas) {
        fastMsgList.slideBack();
        mAdapter.setDatas(phraseDatas);
        // The add button shows while fewer than 10 phrases exist: 9 shows it, 10 hides it.
        // INVISIBLE keeps the button's layout space, so the layout does not shift.
        if (phraseDatas.size() < 10) {
            btnAddFastMsg.setVisibility(View.VISIBLE);
        } else {
            btnAddFastMsg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The position argument is ignored; the whole list is fetched again to show the new state.
     */
    @Override
    public void onRefreshItemSuccess(int position) {
        mMsgPresenter.getFastMsgList("");
    }

    @Override
    public void onDeletePhraseSuccess(int position) {
        mMsgPresenter.getFastMsgList("");
    }
}
