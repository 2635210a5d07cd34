// Stand-in for RongCloud IMKit's ConversationFragment: the chat screen body, built in code. It
// reads the conversation from its activity's rong://{package}/conversation/{type}?targetId=..
// link, lists that conversation's messages from the local store (each row drawn by the provider
// registered for its content class, refreshed whenever the store changes), and puts a
// RongExtension (input, send button, plugin bar) below.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private RongExtension mExtension;
    private ListView mListView;
    private final MessageAdapter mAdapter = new MessageAdapter();
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            String type = uri.getLastPathSegment();
            if (type != null) {
                mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
            }
        }

        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mExtension = new RongExtension(context);
        mExtension.setFragment(this);
        mExtension.setConversation(mConversationType, mTargetId);
        root.addView(mExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RongIMClient.getInstance().addLocalChangeListener(mRefresh);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeLocalChangeListener(mRefresh);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExtension != null) {
            mExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    private void refresh() {
        List<Message> messages = mConversationType == null ? new ArrayList<Message>()
                : RongIMClient.getInstance().getLocalMessages(mConversationType, mTargetId);
        mAdapter.setMessages(messages);
        if (!messages.isEmpty()) {
            mListView.setSelection(messages.size() - 1);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * One row per message: a line with the sender's name and the time (tapping it counts as a
     * portrait click), then the provider's view, on the right for own messages.
     */
    private class MessageAdapter extends BaseAdapter {
        private List<Message> mMessages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            mMessages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Message getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = getItem(position);
            final UIMessage uiMessage = UIMessage.obtain(message);
            String me = RongIMClient.getInstance().getCurrentUserId();
            boolean mine = message.getSenderUserId() != null && message.getSenderUserId().equals(me);
            int gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
            RongContext rongContext = RongContext.getInstance();
            final RongIM.ConversationBehaviorListener listener = rongContext.getConversationBehaviorListener();

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(gravity);
            int padding = dp(context, 8);
            row.setPadding(padding, padding / 2, padding, padding / 2);

            UserInfo userInfo = message.getContent() != null ? message.getContent().getUserInfo() : null;
            if (userInfo == null) {
                userInfo = rongContext.getUserInfoFromCache(message.getSenderUserId());
            }
            final UserInfo sender = userInfo;
            String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
            StringBuilder line = new StringBuilder(name == null ? "" : name);
            line.append("  ").append(DateFormat.format("MM-dd HH:mm", message.getSentTime()));
            // The send state shows as text after the time here, while IMKit's own message rows
            // show a progress spinner while sending and a warning icon on failure.
            if (message.getSentStatus() == Message.SentStatus.SENDING) {
                line.append("  发送中");
            } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
                line.append("  发送失败");
            }
            TextView header = new TextView(context);
            header.setText(line);
            header.setTextColor(Color.GRAY);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && sender != null) {
                        listener.onUserPortraitClick(context, message.getConversationType(), sender);
                    }
                }
            });
            row.addView(header);

            final IContainerItemProvider.MessageProvider provider = message.getContent() == null ? null
                    : rongContext.getMessageTemplate(message.getContent().getClass());
            View body;
            if (provider != null) {
                body = provider.newView(context, row);
                provider.bindView(body, position, uiMessage);
            } else {
                TextView unknown = new TextView(context);
                unknown.setText("[" + message.getObjectName() + "]");
                body = unknown;
            }
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onMessageClick(context, v, message)) {
                        return;
                    }
                    if (provider != null) {
                        provider.onItemClick(v, position, message.getContent(), uiMessage);
                    }
                }
            });
            body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && listener.onMessageLongClick(context, v, message)) {
                        return true;
                    }
                    if (provider != null) {
                        provider.onItemLongClick(v, position, message.getContent(), uiMessage);
                    }
                    return true;
                }
            });
            LinearLayout.LayoutParams params = body.getLayoutParams() instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) body.getLayoutParams()
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            row.addView(body, params);
            return row;
        }
    }
}
