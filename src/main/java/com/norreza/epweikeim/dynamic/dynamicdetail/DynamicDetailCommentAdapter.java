/*
 * Shows a dynamic's top-level comments in a ListView. Each row has an avatar, nickname and
 * message, and a nested WKListView1 of replies fed by its own CommAdapter. setDatas and addItem
 * grow the list. addReplyItem, deleteItem and deleteReplyItem edit it by position, and each of
 * these refreshes the views. Taps go to the OnReplyComItemClicker as a parent position plus a
 * child index.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.widget.WKListView1;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailCommentAdapter extends BaseAdapter {

    private Context context;

    private List<CommentEntitysBean> mDatas;
    /**
     * May be null. Both click handlers check it before calling.
     */
    private OnReplyComItemClicker onReplyComClickeListener;

    public DynamicDetailCommentAdapter(Context context) {
        this.context = context;
        mDatas = new ArrayList<>();
    }

    public void addItem(CommentEntitysBean dynamicBean) {
        if (dynamicBean != null) {
            mDatas.add(dynamicBean);
            notifyDataSetChanged();
        }
    }

    /**
     * position indexes mDatas. That comment's getSubComment() list must be non-null, since the
     * reply is appended to it directly.
     */
    public void addReplyItem(int position, CommentEntitysBean dynamicBean) {
        if (dynamicBean != null) {
            mDatas.get(position).getSubComment().add(dynamicBean);
            notifyDataSetChanged();
        }
    }

    /**
     * This method and deleteReplyItem index straight into the lists, so the positions must be
     * valid for the current contents.
     */
    public void deleteItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void deleteReplyItem(int position, int childPos) {
        mDatas.get(position).getSubComment().remove(childPos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CommentEntitysBean getItem(int position) {
        // Returns null instead of throwing for a position outside the list.
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every getView, so a reused row reports the position it is
        // showing now. childPos -1 marks a tap on the row itself.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyComClickeListener != null) {
                    onReplyComClickeListener.onItemViewClick(position, -1);
                }
            }
        });
        CommentEntitysBean dynamicCommentEntity = mDatas.get(position);
        GlideImageLoad.loadInRoundHead(context,dynamicCommentEntity.getAvatar(),holder.itemHead);
        holder.itemName.setText(dynamicCommentEntity.getNickname());
        // A replyId of 0 marks a plain comment. Any other value prefixes the message with 回复 and
        // the replied-to nickname. With pNickname "Bob", the text is "回复Bob：msg". Then [0,2) gets
        // #4b4b4b, [2,6) covers "Bob：" in #205691 since the end is length plus 3, and the rest
        // gets #4b4b4b.
        if (dynamicCommentEntity.getReplyId() == 0) {
            holder.itemContent.setText(dynamicCommentEntity.getCommentMsg());
        } else {
            String replyCom = "回复" + dynamicCommentEntity.getPNickname() + "：" + dynamicCommentEntity.getCommentMsg();
            SpannableString spannableString = new SpannableString(replyCom);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#205691")), 2, dynamicCommentEntity.getPNickname().length() + 3
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), dynamicCommentEntity.getPNickname().length() + 3, replyCom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.itemContent.setText(spannableString);
        }
        // A new CommAdapter is built on every getView call. It is only attached when replies
        // exist. With no replies the container is hidden and the nested list keeps whatever
        // adapter it had.
        CommAdapter dynamicReplyCommentAdapter = new CommAdapter(context);

        List<CommentEntitysBean> subComment = dynamicCommentEntity.getSubComment();
        if (subComment != null && subComment.size() > 0) {
            holder.subComment.setVisibility(View.VISIBLE);
            dynamicReplyCommentAdapter.setData(dynamicCommentEntity.getSubComment());
            holder.coomentList.setAdapter(dynamicReplyCommentAdapter);
        } else {
            holder.subComment.setVisibility(View.GONE);
        }

        // position is the parent row captured for this bind, and position1 is the index of the
        // tapped reply in the nested list.
        holder.coomentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (onReplyComClickeListener != null) {
                    onReplyComClickeListener.onReplyComItemClicker(position, position1);
                }
            }
        });
        return convertView;
    }

    /**
     * Appends rather than replaces, so successive calls add up. A null list only triggers a
     * refresh.
     */
    public void setDatas(List<CommentEntitysBean> list) {
        if (list != null)
            mDatas.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.item_head)
        ImageView itemHead;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.list_comment)
        WKListView1 coomentList;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.layout_sub_comment)
        View subComment;
        @Bind(R.id.root)
        View rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnReplyComClickeListener(OnReplyComItemClicker onReplyComClickeListener) {
        this.onReplyComClickeListener = onReplyComClickeListener;
    }

    /**
     * parentPosition indexes this adapter's comments. childPos indexes that comment's reply list,
     * or is -1 when it comes from onItemViewClick.
     */
    interface OnReplyComItemClicker {
        void onReplyComItemClicker(int parentPosition, int childPos);

        void onItemViewClick(int parentPosition, int childPos);

    }
}
