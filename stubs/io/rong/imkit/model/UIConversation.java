// Stand-in for RongCloud IMKit's UIConversation: one row of a conversation list, built from the
// conversation's latest message.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private long time;
    private MessageContent messageContent;
    private Spannable conversationContent;
    private Message.SentStatus sentStatus;
    private boolean gatherState;
    private String draft;
    private int unReadMessageCount;

    /**
     * Title and icon come from the other party's user info (user info provider or cache), else the
     * title is the target id; the content line is the summary given by the provider registered for
     * the message's content class.
     */
    @SuppressWarnings("unchecked")
    public static UIConversation obtain(Message message) {
        UIConversation conversation = new UIConversation();
        conversation.conversationType = message.getConversationType();
        conversation.targetId = message.getTargetId();
        conversation.time = message.getSentTime();
        conversation.messageContent = message.getContent();
        conversation.sentStatus = message.getSentStatus();
        conversation.title = message.getTargetId();
        RongContext context = RongContext.getInstance();
        if (context != null) {
            UserInfo user = context.getUserInfoFromCache(message.getTargetId());
            if (user != null) {
                if (user.getName() != null) {
                    conversation.title = user.getName();
                }
                conversation.iconUrl = user.getPortraitUri();
            }
            if (message.getContent() != null) {
                IContainerItemProvider.MessageProvider provider =
                        context.getMessageTemplate(message.getContent().getClass());
                if (provider != null) {
                    conversation.conversationContent = provider.getContentSummary(message.getContent());
                }
            }
        }
        if (conversation.conversationContent == null) {
            conversation.conversationContent = new SpannableString("");
        }
        return conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public long getUIConversationTime() {
        return time;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    /**
     * True when the row shows a draft instead of the last message.
     */
    public boolean getConversationGatherState() {
        return gatherState;
    }

    public String getDraft() {
        return draft;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }
}
