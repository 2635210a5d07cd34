/*
 * Connects the app to RongIM through one instance, registered as the receive, connection, send,
 * conversation-list, conversation and user-info listener. Outgoing messages get a "source" extra,
 * taken from the last message of the conversation most recently clicked in the list. Each send
 * records the chat partner on the server and locally, and the listener broadcasts new-message and
 * login-conflict intents within the app package. It also fetches user profiles from the server for
 * RongIM and keeps a list of activities that can be finished together. init must run before
 * getInstance returns anything other than null.
 */
package com.norreza.epweikeim.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.message.model.MessageBean;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.lzy.okgo.OkGo;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IMListener implements RongIM.OnSendMessageListener, RongIMClient.ConnectionStatusListener,
        RongIM.ConversationListBehaviorListener, RongIM.ConversationBehaviorListener, RongIM.UserInfoProvider, RongIMClient.OnReceiveMessageListener {

    /**
     * Created by init; getInstance returns null until then.
     */
    private static IMListener mRongCloudInstance;

    /**
     * Context given to init, used for local config access and for sending broadcasts.
     */
    private Context mContext;

    /**
     * Extra string written onto outgoing messages; null until onConversationClick or setSource
     * assigns it.
     */
    private String source;

    public static IMListener getInstance() {
        return mRongCloudInstance;
    }

    /**
     * Target of the last send that was reported to addPersonActivity, so consecutive sends to the
     * same person are reported once.
     */
    String mChatUid = "";

    /**
     * Builds the instance at most once; later calls, even with a different context, leave the
     * existing instance in place.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (IMListener.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new IMListener(context);
                }
            }
        }
    }

    /**
     * Registers this object with RongIM before mActivities is assigned; because mActivities is
     * static, constructing another instance replaces the tracked list.
     */
    public IMListener(Context context) {
        mContext = context;
        initListener();
        mActivities = new ArrayList<>();
    }

    private void initListener() {
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setConnectionStatusListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setUserInfoProvider(this, true);
        setInputProvider();
    }

    /**
     * Activities registered by screens through pushActivity, so popAllActivity can finish them in
     * one go.
     */
    private static ArrayList<Activity> mActivities;

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Finishes and forgets the activity only if it was pushed earlier; otherwise nothing happens.
     */
    public void popActivity(Activity activity) {
        if (mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }

    /**
     * Finishes every non-null tracked activity, then empties the list; an exception is printed and
     * swallowed, and in that case the list is not cleared.
     */
    public void popAllActivity() {
        try {
            for (Activity activity : mActivities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            mActivities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when both the token and the login id are non-empty; it makes the stored id,
     * nickname and avatar the current RongIM user and has user info attached to messages.
     */
    public void setMessageUserInfo() {
        LocalConfigManage configManage = LocalConfigManage.getInstance(mContext);
        if (!TextUtils.isEmpty(configManage.getToken()) && !TextUtils.isEmpty(configManage.getLoginId())) {
            UserInfo userInfo = new UserInfo(configManage.getLoginId(), configManage.getUserNickName(), Uri.parse(configManage.getUserHead()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
        }
    }

    /**
     * Answers RongIM's user lookups from the server's user-info endpoint; the returned value is
     * the array slot as it stands once the request is queued, and the fetched user reaches RongIM
     * later through refreshUserInfoCache.
     */
    private UserInfo getUserForNet(final String uid) {
        // One-element array so the anonymous callback can write a result that the enclosing method
        // can read.
        final UserInfo[] userInfos = new UserInfo[1];
        OkGoHttpUtil.get(Urls.USEINFO + uid, hashCode(), new JsonCallback<EpResponse<PersonalData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(EpResponse<PersonalData> response, Call call, Response response2) {
                // Converts the numeric uid to the string id RongIM uses, and parses the avatar
                // string into a Uri.
                userInfos[0] = new UserInfo(String.valueOf(response.data.getUid()), response.data.getName(), Uri.parse(response.data.getAvatar()));
                RongIM.getInstance().refreshUserInfoCache(userInfos[0]);
            }
        });
        return userInfos[0];
    }

    @Override
    public Message onSend(Message message) {
        // Copies the current source into the extra field of the six handled message types; any
        // other content is sent unchanged.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            ((TextMessage) messageContent).setExtra(source);
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ((ImageMessage) messageContent).setExtra(source);
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            ((VoiceMessage) messageContent).setExtra(source);
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            ((RichContentMessage) messageContent).setExtra(source);
        } else if (messageContent instanceof EpContactMessage) {//名片消息
            ((EpContactMessage) messageContent).setExtra(source);
        } else if (messageContent instanceof TaskMessage) {//任务消息
            ((TaskMessage) messageContent).setExtra(source);
        }
        // Both steps compare against the last target they handled, so sending A, A, B, A reports
        // A, B, A.
        sendActivity(message.getTargetId());
        chatRecord(message.getTargetId());
        return message;
    }

    /**
     * 消息发送后的回调，保存发送目标和发送时间（是否发送成功可以从SentMessageErrorCode判断）
     *
     * @param message 发送的消息实例。
     * @param status  消息发送的错误码。
     * @return false
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode status) {
        // Saves the target id and sent time locally whatever the status code is.
        MessageBean messageBean = new MessageBean();
        messageBean.setTargetId(message.getTargetId());
        messageBean.setTime(message.getSentTime());
        messageBean.save();
        return false;
    }


    /**
     * The customer-service id is never reported and does not update mChatUid, so it doesn't break
     * the run of repeated targets.
     */
    private void sendActivity(String uid) {
        if (!uid.equals(mChatUid) && !Urls.RONG_KEFU_ID.equals(uid)) {
            mChatUid = uid;
            MyApplication.getInstance().addPersonActivity(uid, "chat");
        }
    }

    /**
     * Target last sent to the chat-record endpoint.
     */
    String mRecordUid = "";

    /**
     * mRecordUid is updated before the request runs, so a failed PUT is not repeated for the same
     * target until another target is reported in between.
     */
    private void chatRecord(String objuid) {
        if (!mRecordUid.equals(objuid)) {
            mRecordUid = objuid;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
                jsonObject.put("objUid", objuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sends {uid, objUid} as JSON; the response body is ignored.
            OkGo.put(Urls.CHAT_RECORD)
                    .upJson(jsonObject)
                    .execute(new JsonCallback<EpResponse<Void>>() {
                        @Override
                        public void onSuccess(EpResponse<Void> response, Call call, Response response2) {

                        }
                    });
        }
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        // Only being kicked offline by another client is handled; all other statuses are ignored.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                RongIM.getInstance().logout();
                //清除本地除了过滤标签外其他数据
                String str = LocalConfigManage.getInstance(mContext).getFilterSkillStr();
                LocalConfigManage.getInstance(mContext).clean();
                LocalConfigManage.getInstance(mContext).setFilterSkillStr(str);//保留过滤标签
                // The broadcast is limited to this app's package and carries remotelogin=1 for
                // whichever receiver shows the login conflict.
                Intent intent = new Intent();
                intent.putExtra("remotelogin", 1);
                intent.setAction("action.loginconflict");
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public UserInfo getUserInfo(String id) {
        // Delegates to the network lookup, so the first lookup for an id can return null until the
        // cache is refreshed.
        return getUserForNet(id);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * 通知移除该会话的新消息提示，并从会话最后一条消息的extra中取出来源
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // Sends action.newmessage with remove=1 and the conversation target, so receivers can
        // clear that unread marker.
        Intent intent = new Intent();
        intent.putExtra("from", uiConversation.getConversationTargetId());
        intent.putExtra("remove", 1);
        intent.setAction("action.newmessage");
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
        // Keeps the extra of the conversation's last message as the source for later sends; other
        // content types leave the previous source in place.
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent instanceof TextMessage) {
            source = ((TextMessage) messageContent).getExtra();
        } else if (messageContent instanceof ImageMessage) {
            source = ((ImageMessage) messageContent).getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            source = ((VoiceMessage) messageContent).getExtra();
        } else if (messageContent instanceof RichContentMessage) {
            source = ((RichContentMessage) messageContent).getExtra();
        } else if (messageContent instanceof EpContactMessage) {
            source = ((EpContactMessage) messageContent).getExtra();
        } else if (messageContent instanceof TaskMessage) {
            source = ((TaskMessage) messageContent).getExtra();
        }
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Tapping the customer-service avatar opens no profile.
        if (userInfo.getUserId().equals(Urls.RONG_KEFU_ID)) {
            return false;
        }
        // Opens the profile page with the tapped user's id and name.
        Intent intent = new Intent();
        intent.putExtra("uid", userInfo.getUserId());
        intent.putExtra("user_name", userInfo.getName());
        intent.setClass(context, PersonalHomepageActivity.class);
        context.startActivity(intent);
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    /**
     * Broadcasts each incoming message's sender and extra as action.newmessage without a remove
     * flag; the count argument is not used.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        //Message通知的接收
        Intent intent = new Intent();
        intent.putExtra("from", message.getSenderUserId());
        intent.putExtra("content", message.getExtra());
        intent.setAction("action.newmessage");
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
        return false;
    }


    /**
     * Compares the target with the logged-in id: chatting with oneself shows a toast and returns
     * false, while any other id opens a private chat and returns true.
     */
    public boolean startChat(Context context, String userid, String name) {
        if (LocalConfigManage.getInstance(context).getLoginId().equals(userid)) {
            WKToast.show(R.string.chat_myself);
            return false;
        } else {
            RongIM.getInstance().startPrivateChat(context, userid, name);
            return true;
        }
    }

    /**
     * Replaces the first DefaultExtensionModule found with EpExtensionModule; if the module list
     * is null or holds no default module, the extensions are left as they are.
     */
    private void setInputProvider() {
        // Registers the receive listener again; initListener has already set it just before this
        // call.
        RongIM.setOnReceiveMessageListener(this);
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);

                RongExtensionManager.getInstance().registerExtensionModule(new EpExtensionModule());
            }
        }
    }

    public void logoutIM() {
        RongIM.getInstance().logout();
    }

    public String getSource() {
        return source;
    }

    /**
     * The value is attached to every outgoing message until it is replaced.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
