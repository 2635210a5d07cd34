/*
 * Opens a chat screen from a Rong deep-link URI. onCreate reads the title, target id and
 * conversation type from the URI, then isPushMessage decides whether the IM connection must be
 * re-established first (enterActivity, then reconnect with the stored token) or the conversation
 * can be shown at once through enterFragment. A missing or rejected token sends the user to the
 * password login instead. For role 2 users, initFastRepeat sends the first quick message once per
 * target. isFromPush carries the push origin into onBackPressed.
 */
package com.norreza.epweikeim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.FastMsgDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.FastMsgDataSource;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.FastMsgPlugin;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.model.FastMsgMode;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

public class ConversationActivity extends BaseActivity {
    boolean isOpenFastMsg;
    /**
     * Set only when the URI carries isFromPush=true, so that back navigation reopens MainActivity
     * instead of just leaving the app.
     */
    private boolean isFromPush = false;
    private String mTargetId;
    private LocalConfigManage configManage;
    private Conversation.ConversationType mConversationType;
    private boolean isPrivateChat;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before starting MainActivity, so the redirect happens at most once
        // per push-opened screen.
        if (isFromPush) {
            isFromPush = false;
            startActivity(new Intent(this, MainActivity.class));
        }
        // Closes every activity tracked by the IM listener before this one finishes.
        IMListener.getInstance().popAllActivity();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ButterKnife.bind(this);
        if (getIntent() != null) {

            Uri uri = getIntent().getData();

            // The title falls back to an empty string, but targetId has no fallback, so the URI
            // must carry it.
            String title = uri.getQueryParameter("title") != null ? uri.getQueryParameter("title") : "";
            mTargetId = uri.getQueryParameter("targetId").toString();
            // The last path segment names the type, for example ".../conversation/private" gives
            // PRIVATE. Locale.US keeps locale-specific case rules from changing the enum name.
            mConversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
            isPrivateChat = mConversationType.getValue() != Conversation.ConversationType.CUSTOMER_SERVICE.getValue();//私聊单独增加快捷消息

            setTitleText(title);

            // Routing runs before the quick-message check, and both use the fields set just above.
            isPushMessage(getIntent());
            initFastRepeat();

        }
    }

    private void initFastRepeat() {
        // The target id is recorded before the asynchronous requests, so a failed switch or list
        // request is not retried for that target on later openings.
        if (configManage.getRole() == 2 && !configManage.getSendMsgIds().contains(mTargetId)) {
            configManage.addSendMsgids(mTargetId);
            FastMsgDataSourceImpl.getInstance().getFastMsgSwitchState(new FastMsgDataSource.OnGetFastMsgSwitchStateCallback() {
                @Override
                public void onFali(String msg) {
                }

                @Override
                public void onGetFastMsgSwitchStateSuccess(int state) {
                    if (state == 1) {//打开开关
                        // Only the first entry of the returned list is sent.
                        FastMsgDataSourceImpl.getInstance().getFastMsgList("1", new FastMsgDataSource.OnGetFastMsgListCallback() {
                            @Override
                            public void onFali(String msg) {
                            }

                            @Override
                            public void onGetFastMsgListSuccess(List<FastMsgMode> fastMsgModes) {
                                if (fastMsgModes != null && fastMsgModes.size() > 0) {
                                    FastMsgPlugin fp = FastMsgPlugin.getInstance();
                                    // The shared plugin instance is pointed at this conversation
                                    // before sending.
                                    fp.mTargetId = mTargetId;
                                    fp.sendMsg(fastMsgModes.get(0));
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initFastRepeat reads this instance, so it must be assigned before onCreate reaches that
        // call.
        configManage = LocalConfigManage.getInstance(this);
    }

    private void isPushMessage(Intent intent) {
        if (intent == null || intent.getData() == null)
            return;

        //push
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {


            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                showLoading();
                isFromPush = true;
                Intent intents = new Intent(this, MainActivity.class);
                intents.putExtra("systemconversation", true);
                // Saving position 1 makes MainActivity show the system-message page when it is
                // reopened.
                SPUtil.saveInt("curPos", 1);//设置显示系统消息

                enterActivity();

            } else {
                // If the link is not from a push but the connection is down, system conversations
                // go to MainActivity. Other conversations reconnect before they are shown.
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    showLoading();
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intents = new Intent(this, MainActivity.class);
                        intents.putExtra("systemconversation", true);
                        startActivity(intents);
                        IMListener.getInstance().popAllActivity();

                    } else {
                        enterActivity();

                    }
                } else {
                    // While connected, system conversations still go to MainActivity rather than
                    // opening here.
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intents = new Intent(this, MainActivity.class);
                        intents.putExtra("systemconversation", true);
                        startActivity(intents);
                        IMListener.getInstance().popAllActivity();
                    } else {

                        enterFragment(mConversationType, mTargetId);
                    }

                }

            }
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                showLoading();
                // Reconnection is delayed by 300 ms after the loading indicator is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();

                    }
                }, 300);
            } else {

                enterFragment(mConversationType, mTargetId);

            }
        }

    }

    private void enterActivity() {

        String token = LocalConfigManage.getInstance(this).getToken();

        // A stored token of "default" means there is no saved login, so the login screen replaces
        // this stack.
        if (token.equals("default")) {
            startActivity(new Intent(this, LoginForPassWordActivity.class));
            IMListener.getInstance().popAllActivity();
            return;

        } else {

            reconnect(token);
        }
    }

    private void enterFragment(final Conversation.ConversationType mConversationType, String mTargetId) {
    }

    private void reconnect(String token) {

        // A connection error still dismisses the loading indicator and opens the conversation.
        // Only a rejected token sends the user back to the login screen.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                dismissLoading();
                startActivity(new Intent(ConversationActivity.this, LoginForPassWordActivity.class));
                IMListener.getInstance().popAllActivity();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

                dismissLoading();
                enterFragment(mConversationType, mTargetId);
            }
        });

    }
}
