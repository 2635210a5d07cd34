/*
 * Shows the leave messages of a task card in a list, one row per message, reusing rows through a
 * ViewHolder kept in the row's tag. Callers replace the rows with setData or append with addData,
 * and both refresh the list. Each row shows avatar, name, time and message, plus a reply block
 * only when a reply exists. A reply button appears only on the viewer's own card, for unanswered
 * messages from other users, and taps reach an optional listener as a row position.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.util.ArrayList;
import java.util.List;

public class TaskCardDetailAdapter extends BaseAdapter {

	/**
	 * Grows only through addData and is emptied only by setData.
	 */
	private List<TaskCardDetailData.LeaveMsgsBean> list;
	private LayoutInflater inflater;
	/**
	 * Stays false until setSelf is called, which keeps every reply button hidden.
	 */
	private boolean isSelf;
	/**
	 * Read once at construction; compared, trimmed, against each message's uid as a string.
	 */
	private String userId;

	public TaskCardDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
		userId = LocalConfigManage.getInstance(context)
				.getUserId();
	}

	public void addData(List<TaskCardDetailData.LeaveMsgsBean> datas) {
		this.list.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TaskCardDetailData.LeaveMsgsBean getItem(final int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever rows are replaced or shifted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets a holder that binds its views and stores itself as the tag; a recycled
		// row reads that holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_taskcard_detail_item, parent, false);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskCardDetailData.LeaveMsgsBean attData = list.get(position);
		GlideImageLoad.loadInSqureHead(parent.getContext(), attData.getAvatar(), holder.itemHead);
		holder.itemName.setText(attData.getName());
		// Widened to long before multiplying by 1000 so the product cannot overflow int, e.g.
		// 2,000,000,000 becomes 2,000,000,000,000.
		holder.itemTime.setText(DataUtil.getDate(((long)attData.getLeaveTime() * 1000)));
		holder.itemContent.setText(attData.getLeaveMsg());
		// An empty reply hides the whole block; otherwise the reply is placed into the
		// reply_msg_content string and rendered as HTML.
		if (attData.getReplyMsg().equals("")) {
			holder.itemReplyLin.setVisibility(View.GONE);
		} else {
			holder.itemReplyLin.setVisibility(View.VISIBLE);
			holder.itemReplyContent.setText(BaseActivity.fromHtml(parent.getContext().getString(R.string.reply_msg_content, attData.getReplyMsg())));
			holder.itemReplyTime.setText(DataUtil.getDate(((long)attData.getReplyTime() * 1000)));
		}
		// Hidden first because a recycled row may still show the button from an earlier message.
		holder.itemReplyBtn.setVisibility(View.GONE);
		if (isSelf) {//是自己的卡片
			// Shown only when the message's author is not the current user and it has no reply
			// yet.
			if (!userId.trim().equals(String.valueOf(attData.getUid())) && TextUtils.isEmpty(attData.getReplyMsg())) {
				holder.itemReplyBtn.setVisibility(View.VISIBLE);
			}
		}
		// A fresh listener is set on every bind so the captured position matches this row, not the
		// one a recycled view first held.
		holder.itemReplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onReplyClickListener != null) {
					onReplyClickListener.onReplyClick(position);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.item_head)
		ImageView itemHead;
		@Bind(R.id.item_name)
		TextView itemName;
		@Bind(R.id.item_time)
		TextView itemTime;
		@Bind(R.id.item_reply_btn)
		ImageView itemReplyBtn;
		@Bind(R.id.item_content)
		TextView itemContent;
		@Bind(R.id.item_reply_content)
		TextView itemReplyContent;
		@Bind(R.id.item_reply_time)
		TextView itemReplyTime;
		@Bind(R.id.item_reply_lin)
		LinearLayout itemReplyLin;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setTag(this);
		}
	}

	/**
	 * Clears then appends, so only the new items remain and one refresh covers both steps.
	 */
	public void setData(List<TaskCardDetailData.LeaveMsgsBean> datas) {
		this.list.clear();
		addData(datas);
	}

	private OnReplyClickListener onReplyClickListener;

	public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
		this.onReplyClickListener = onReplyClickListener;
	}

	public interface OnReplyClickListener {
		void onReplyClick(int position);
	}

	/**
	 * Does not refresh the list itself; the flag takes effect the next time rows are bound.
	 */
	public void setSelf(boolean self) {
		isSelf = self;
	}
}
