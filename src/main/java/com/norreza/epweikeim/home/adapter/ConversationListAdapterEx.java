package com.norreza.epweikeim.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.message.EpContactMessage;
import com.norreza.epweikeim.message.TaskMessage;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.widget.DragPointView;

import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Replaces the stock conversation row with the de_item_base_conversation layout. It also fills an
 * extra source line from each message's extra value.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
	Context mContext;
	LayoutInflater mInflater;
	public ConversationListAdapterEx(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	/**
	 * Holds the row's child views. They are looked up once in newView and stored as the view tag,
	 * so bindView does no findViewById calls.
	 */
	class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
		AsyncImageView head;
		TextView source;
		DragPointView unReadCount;
	}

	@Override
	protected void bindView(View v, int position, UIConversation data) {
		// The tag is the ViewHolder set in newView. A view not built by newView would fail this
		// cast or give a null holder.
		ViewHolder holder = (ViewHolder) v.getTag();
		// A null conversation clears only title, time and content. Head, source and unread badge
		// keep what the recycled row last showed.
		if (data == null) {
			holder.title.setText(null);
			holder.time.setText(null);
			holder.content.setText(null);
		} else {
			holder.title.setText(data.getUIConversationTitle());
			holder.time.setText(DataUtil.getNowData(data.getUIConversationTime(), "HH时mm分", "yyyy.MM.dd"));
			holder.head.setAvatar(data.getIconUrl());
			// When the gather state is set, the row shows the draft with a colored label in front,
			// not the last message.
			if (data.getConversationGatherState()) {
				SpannableStringBuilder builder = new SpannableStringBuilder();
				SpannableString string = new SpannableString(v.getContext().getString(R.string.de_message_content_draft));
				string.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.de_draft_color)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// With no draft the builder stays empty, so the content line is blank rather than
				// showing the label alone.
				if (data.getDraft() != null)
					builder.append(string).append(" : ").append(data.getDraft());
				// Turns emoji in the draft text into image spans before it is shown.
				AndroidEmoji.ensure(builder);
				holder.content.setText(builder);
			} else {
				holder.content.setText(data.getConversationContent());
			}
			ProviderTag tag = null;
			// The tag lookup needs both a context instance and a message. Otherwise tag stays null
			// and the warning branch below is skipped.
			if (RongContext.getInstance() != null && data.getMessageContent() != null) {
				tag = RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
			}
			// Only failed or sending messages whose provider asks for a warning reach this branch.
			// Every other case clears compound drawables, so a recycled row drops any icon.
			if (data.getSentStatus() != null && (data.getSentStatus() == Message.SentStatus.FAILED || data.getSentStatus() == Message.SentStatus.SENDING) && tag != null && tag.showWarning()) {
				int resendWidth = (int) v.getContext().getResources().getDimension(R.dimen.de_message_send_status_image_size);
				Drawable resendImg = null;
				if (resendImg != null) {
					resendImg.setBounds(0, 0, resendWidth, resendWidth);
					holder.content.setCompoundDrawablePadding(10);
					holder.content.setCompoundDrawables(null, null, null, null);
				}
			} else {
				holder.content.setCompoundDrawables(null, null, null, null);
			}
			// The badge is hidden for zero or negative counts. Its text is only updated when it is
			// shown.
			if (data.getUnReadMessageCount() > 0) {
				holder.unReadCount.setVisibility(View.VISIBLE);
				holder.unReadCount.setText(String.valueOf(data.getUnReadMessageCount()));
			} else {
				holder.unReadCount.setVisibility(View.GONE);
			}
			// Types are checked in this order. A type not listed here leaves the source text as
			// the recycled row had it.
			MessageContent content = data.getMessageContent();
			if (content instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) content;
				holder.source.setText(textMessage.getExtra());
			} else if (content instanceof ImageMessage) {
				ImageMessage imgMessage = (ImageMessage) content;
				holder.source.setText(imgMessage.getExtra());
			} else if (content instanceof VoiceMessage) {
				VoiceMessage vocMessage = (VoiceMessage) content;
				holder.source.setText(vocMessage.getExtra());
			} else if (content instanceof RichContentMessage) {
				RichContentMessage richMessage = (RichContentMessage) content;
				holder.source.setText(richMessage.getExtra());
			} else if (content instanceof EpContactMessage) {
				EpContactMessage epMessage = (EpContactMessage) content;
				holder.source.setText(epMessage.getExtra());
				// Contact and task cards overwrite the content set above with a fixed label. This
				// must stay after that assignment or the label is lost.
				holder.content.setText("联系方式");
			} else if (content instanceof TaskMessage) {
				TaskMessage tskMessage = (TaskMessage) content;
				holder.source.setText(tskMessage.getExtra());
				holder.content.setText("任务卡");
			}
		}
	}

	@Override
	protected View newView(Context context, int position, ViewGroup group) {
		// A null parent means the root layout params in the XML are not applied at inflate time.
		View view = mInflater.inflate(R.layout.de_item_base_conversation, null);
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) view.findViewById(R.id.text_username);
		holder.time = (TextView) view.findViewById(R.id.text_time);
		holder.content = (TextView) view.findViewById(R.id.text_last_content);
		holder.head = (AsyncImageView) view.findViewById(R.id.img_user_head);
		holder.source = (TextView) view.findViewById(R.id.text_source);
		holder.unReadCount = (DragPointView) view.findViewById(R.id.text_unread_message_count);
		view.setTag(holder);
		return view;
	}
}
