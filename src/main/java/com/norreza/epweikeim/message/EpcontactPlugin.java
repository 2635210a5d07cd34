/*
 * Builds a conversation-extension plugin that sends the user's own contact details as a custom
 * message. On click it reads the locally stored profile and adds one labelled line for each
 * channel whose flag equals 1 and whose value is non-empty. It packs the joined text and a source
 * value into a JSON payload. The payload's bytes become an EpContactMessage sent to the current
 * private conversation. When no line qualifies, a toast is shown and nothing is sent.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class EpcontactPlugin implements IPluginModule {


    @Override
    public Drawable obtainDrawable(Context context) {


        return ContextCompat.getDrawable(context, R.mipmap.icon_plugin_contact);
    }

    @Override
    public String obtainTitle(Context context) {

        return "联系方式";
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {
        // The cast assumes the plugin is clicked from a ConversationFragment. Its target id
        // becomes the recipient of the private message built below.
        final String targetId = ((ConversationFragment) currentFragment).getTargetId();
        LocalConfigManage localInstance = LocalConfigManage.getInstance(MyApplication.getContext());
        JSONObject mJSONObject = new JSONObject();
        StringBuffer buffer = new StringBuffer();
        try {
            // A channel is included only when its flag is exactly 1 and its value is non-empty; a
            // flag of 0 or any other number skips it. Each line starts with a newline, so the text
            // always begins with a line break. For example, enabling phone and email gives a
            // leading break followed by two lines.
            if (localInstance.getFlagPhone() == 1) {
                if (!TextUtils.isEmpty(localInstance.getUserPhone())) {
                    buffer.append("\n手机：" + localInstance.getUserPhone());
                }
            }
            if (localInstance.getFlagQQ() == 1) {
                if (!TextUtils.isEmpty(localInstance.getQq())) {
                    buffer.append("\nQ Q：" + localInstance.getQq());
                }
            }
            if (localInstance.getFlagWeiXin() == 1) {
                if (!TextUtils.isEmpty(localInstance.getWechat())) {
                    buffer.append("\n微信：" + localInstance.getWechat());
                }
            }
            if (localInstance.getFlagWeiBo() == 1) {
                if (!TextUtils.isEmpty(localInstance.getWeibo())) {
                    buffer.append("\n微博：" + localInstance.getWeibo());
                }
            }
            if (localInstance.getFlagEmail() == 1) {
                if (!TextUtils.isEmpty(localInstance.getEmail())) {
                    buffer.append("\n邮箱：" + localInstance.getEmail());
                }
            }
            // "content" holds the joined lines and "extra" carries IMListener's source value, so
            // the receiver gets both in one payload.
            mJSONObject.put("content", buffer.toString());
            mJSONObject.put("extra", IMListener.getInstance().getSource());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The check looks at the buffer, not the JSON. With all flags off or all values empty, no
        // message is sent even though the JSON object was still built.
        if (TextUtils.isEmpty(buffer.toString())) {
            Toast.makeText(currentFragment.getContext(), "您不予许发送任何联系方式，请前往个人中心设置", Toast.LENGTH_SHORT).show();
        } else {
            // The whole JSON text, encoded with the platform default charset, is the body handed
            // to EpContactMessage.
            EpContactMessage cameraMessage = new EpContactMessage(mJSONObject.toString().getBytes());
            Message mMessage = new Message();
            mMessage.setConversationType(Conversation.ConversationType.PRIVATE);
            mMessage.setTargetId(targetId);
            mMessage.setContent(cameraMessage);
            // The same string is passed as push content and as push data. The send callbacks are
            // empty, so the user gets no feedback on success or failure.
            RongIM.getInstance().sendMessage(mMessage, "新的名片消息", "新的名片消息", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });

        }


    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
