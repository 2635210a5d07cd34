/*
 * Draws EpContactMessage in the chat UI and is registered for that content class with read state
 * shown. newView inflates the item layout and sets a holder for its text view as the view's tag.
 * bindView reads that tag back to show the message content, and getContentSummary builds the
 * preview for the conversation list. Clicks and long clicks do nothing.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norreza.epweikeim.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = EpContactMessage.class, showReadState = true)
public class EpContactMsgProvider extends IContainerItemProvider.MessageProvider<EpContactMessage> {


    @Override
    public Spannable getContentSummary(EpContactMessage epContactMessage) {
        if (epContactMessage == null) {
            return null;
        }
        String content = epContactMessage.getContent();
        if (content != null) {
            // Previews are cut to the first 100 characters, so a 250-character body shows
            // characters 0 to 99, passed through AndroidEmoji.ensure.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }

        return null;
    }

    @Override
    public void bindView(View view, int i, EpContactMessage epContactMessage, UIMessage uiMessage) {
        // The view must come from newView, since only those views carry a ViewHolder tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tvContactMsg.setText(epContactMessage.getContent());

    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_conversation_contact_item, null);
        ViewHolder vh = new ViewHolder((TextView) view.findViewById(R.id.tv_msg));
        view.setTag(vh);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, EpContactMessage epContactMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, EpContactMessage epContactMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        TextView tvContactMsg;

        public ViewHolder(TextView tvContactMsg) {
            this.tvContactMsg = tvContactMsg;
        }
    }
}
