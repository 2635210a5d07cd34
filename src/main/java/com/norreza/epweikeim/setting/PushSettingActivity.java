/*
 * Push settings screen with two checkboxes. initView sets each box from the saved switches in
 * Configuration and only then attaches listeners. The order toggle saves its new state at once and
 * updates the push alias and tags through WkJPushInterface. The chat toggle asks the IM client to
 * add or remove all-day quiet hours, saves the new state only when that call succeeds, and flips
 * the box back when it fails.
 */
package com.norreza.epweikeim.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.message.WkJPushInterface;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 推送设置
 */
public class PushSettingActivity extends BaseActivity {

    @Bind(R.id.cb_hudong)
    CheckBox mCbHudong;
    @Bind(R.id.cb_char)
    CheckBox cbChar;

    /**
     * Checked state is set before any listener is attached, so restoring the saved values here
     * triggers no save and no IM call.
     */
    private void initView() {
        if (Configuration.getInstance(MyApplication.getContext()).getPushSwitch()) {
            mCbHudong.setChecked(true);
        } else {
            mCbHudong.setChecked(false);
        }

        if (Configuration.getInstance(MyApplication.getContext()).getCharSwitch()) {
            cbChar.setChecked(true);
        } else {
            cbChar.setChecked(false);
        }

        //接单提醒的选中状态
        mCbHudong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling registers the skill id string as tags and the user id as alias, while
                // disabling saves false and clears both with empty strings. The flag is saved
                // before the push calls, without waiting on any result.
                if (isChecked) {
                    Configuration.getInstance(MyApplication.getContext()).savePushSwitch(true);
                    WkJPushInterface.setTags(MyApplication.getContext(),
                            LocalConfigManage.getInstance(MyApplication.getContext()).getSkillIdStr());
                    WkJPushInterface.setAlias(MyApplication.getContext(),
                            LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
                } else {
                    Configuration.getInstance(MyApplication.getContext()).savePushSwitch(false);
                    WkJPushInterface.setAlias(MyApplication.getContext(), "");
                    WkJPushInterface.setTags(MyApplication.getContext(), "");
                }
            }
        });
        //聊天消息通知开关：关闭时设置全天免打扰
        cbChar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept so the error callbacks can reattach this same listener after their silent
                // revert.
                final CompoundButton.OnCheckedChangeListener charListener = this;
                if (isChecked) {
                    // The saved flag follows the IM result: only onSuccess writes it, and onError
                    // leaves the old value and puts the checkbox back to match it.
                    RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            //成功之后保存状态
                            Configuration.getInstance(MyApplication.getContext()).saveCharSwitch(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // The listener is removed before reverting, otherwise
                            // setChecked(false) would fire this handler again and start a new
                            // quiet-hours request.
                            cbChar.setOnCheckedChangeListener(null);
                            cbChar.setChecked(false);
                            cbChar.setOnCheckedChangeListener(charListener);
                        }
                    });
                } else {
                    // Quiet hours start at 00:00:00 and last 1439 minutes, which is 24 × 60 − 1,
                    // ending at 23:59, so chat notifications are muted for the whole day.
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Configuration.getInstance(MyApplication.getContext()).saveCharSwitch(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode code) {
                            // Same silent revert as above, here putting the box back to checked.
                            cbChar.setOnCheckedChangeListener(null);
                            cbChar.setChecked(true);
                            cbChar.setOnCheckedChangeListener(charListener);
                        }
                    });
                }
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.cb_hudong, R.id.cb_char})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_hudong:
                break;
            case R.id.cb_char:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("推送设置");
        setContentView(R.layout.layout_pushsetting);
        // initView needs the bound checkboxes, so it runs only after bind.
        ButterKnife.bind(this);
        initView();
    }

}
