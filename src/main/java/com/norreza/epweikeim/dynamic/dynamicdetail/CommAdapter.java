/*
 * Lists reply comments for a ListView and renders each CommentEntitysBean as one coloured line.
 * The line is the replier's nickname, the two-character "回复" word, the replied-to nickname, a
 * full-width colon, then the message. setData swaps in the whole list and refreshes. getView
 * builds the text and colours its parts with ForegroundColorSpans.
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
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;

import java.util.ArrayList;
import java.util.List;

public class CommAdapter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the adapter. setData copies the caller's entries into it rather than keeping the
     * caller's list.
     */
    private List<CommentEntitysBean> mDatas;

    public CommAdapter(Context context) {
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CommentEntitysBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_reply_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentEntitysBean item = getItem(position);
        // Both nickname getters must return non-null strings, because their lengths are taken
        // below to place the spans.
        String content = item.getNickname() + "回复" + item.getPNickname() + "：" + item.getCommentMsg();
        SpannableString spannableString = new SpannableString(content);
        // Span offsets count characters of content. With nickname "Ann", pNickname "Bob" and
        // message "hi", content is "Ann回复Bob：hi". Then [0,3) gets #205691, [3,5) covers 回复 in
        // #4b4b4b, [5,9) covers "Bob：" including the colon in #205691, and [9,11) is the message
        // in #4b4b4b.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#205691")), 0, item.getNickname().length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), item.getNickname().length(), item.getNickname().length() + 2
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#205691")), item.getNickname().length() + 2
                , item.getNickname().length() + 2 + item.getPNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), item.getNickname().length() + 2 + item.getPNickname().length() + 1
                , content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvReplyItem.setText(spannableString);
        return convertView;
    }

    /**
     * Clears the list before copying the new entries in, so each call fully replaces what was
     * shown.
     */
    public void setData(List<CommentEntitysBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @Bind(R.id.tv_reply_item)
        TextView tvReplyItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
