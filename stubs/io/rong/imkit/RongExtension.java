// Stand-in for RongCloud IMKit's RongExtension: the input bar under a conversation (an EditText and
// a send button, then one button per plugin of the registered extension modules), built in code.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final EditText mEditText;
    private final LinearLayout mPluginBar;
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private Fragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    /**
     * Only this code-built constructor exists, so the bar cannot be declared in a layout XML as
     * IMKit's RongExtension can. It also has no emoticon, voice or plugin-board toggles, and the
     * modules' emoticon tabs are never asked for.
     */
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setHint("输入消息");
        inputRow.addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(sendButton);
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Plugin buttons sit in an always-visible horizontal row here, whereas IMKit shows them on
        // a board opened from the bar's plus button.
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mPluginBar = new LinearLayout(context);
        mPluginBar.setOrientation(HORIZONTAL);
        scroll.addView(mPluginBar);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Sets the conversation and (re)builds the plugin bar from every registered module's
     * getPluginModules(type).
     */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
        mPlugins.clear();
        mPluginBar.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins != null) {
                for (IPluginModule plugin : plugins) {
                    addPluginButton(plugin);
                }
            }
        }
    }

    private void addPluginButton(final IPluginModule plugin) {
        mPlugins.add(plugin);
        Context context = getContext();
        Button button = new Button(context);
        button.setText(plugin.obtainTitle(context));
        Drawable icon = plugin.obtainDrawable(context);
        if (icon != null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                    context.getResources().getDisplayMetrics());
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, icon, null, null);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.onClick(mFragment, RongExtension.this);
            }
        });
        mPluginBar.addView(button);
    }

    /**
     * This stub sends the text itself through RongIM and then clears the field. IMKit's bar
     * instead hands the text to its click listener, the conversation fragment, which does the
     * sending.
     */
    private void sendText() {
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message message = new Message();
        message.setConversationType(mConversationType);
        message.setTargetId(mTargetId);
        message.setContent(TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, null);
        mEditText.setText("");
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public EditText getInputEditText() {
        return mEditText;
    }

    /**
     * Starts the activity from the conversation fragment; its result comes back to
     * plugin.onActivityResult with this requestCode (0..255).
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("requestCode must be between 0 and 255");
        }
        int position = mPlugins.indexOf(plugin);
        if (position < 0) {
            throw new IllegalArgumentException("plugin is not in this extension");
        }
        mFragment.startActivityForResult(intent, ((position + 1) << 8) + requestCode);
    }

    /**
     * Called by the fragment with every activity result; hands those started through
     * startActivityForPluginResult to their plugin.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int position = (requestCode >> 8) - 1;
        if (position >= 0 && position < mPlugins.size()) {
            mPlugins.get(position).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
