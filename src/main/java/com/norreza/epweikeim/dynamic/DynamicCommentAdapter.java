/*
 * Supplies an AdapterView with comment rows for one dynamic, each shown as a single colored
 * TextView line. setmDatas appends incoming comments until three are held, and clearDatas empties
 * the list; each follows the change with notifyDataSetChanged so the host queries getCount and
 * getView again. getView reuses recycled rows through a ViewHolder kept as the view tag. It then
 * builds a SpannableString whose color ranges are computed from nickname lengths, picking a plain
 * or a reply layout from the comment's reply id.
 */
package com.norreza.epweikeim.dynamic;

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

public class DynamicCommentAdapter extends BaseAdapter {
    private Context context;

    /**
     * Rows the adapter shows; package-visible, and within this class only grown by setmDatas or
     * emptied by clearDatas.
     */
    List<CommentEntitysBean> mDatas = new ArrayList<>();

    public DynamicCommentAdapter(Context context) {
        this.context = context;
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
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
        // Every row reports id 0, so ids carry no information about the comment.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag; recycled rows get their holder back from the tag without
        // binding again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentEntitysBean commentEntitysBean = mDatas.get(position);
        // A reply id of 0 selects the plain form "nickname：message"; the first color covers the
        // nickname plus the one-character colon, e.g. "Ann" and "hi" give "Ann：hi" with the first
        // color on 0..4 and the second on 4..6.
        if (commentEntitysBean.getReplyId() == 0) {
            String text = commentEntitysBean.getNickname() + "：" + commentEntitysBean.getCommentMsg();
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#205691")), 0, commentEntitysBean.getNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), commentEntitysBean.getNickname().length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvCommentItem.setText(styledText);

        } else {
            // Reply form, e.g. "Ann" replying to "Bo" with "hi" gives "Ann回复Bo：hi" (length 10),
            // colored 0..3 nickname, 3..5 reply word, 5..8 parent nickname with colon, 8..10
            // message; the offsets rely on the reply word being two characters.
            String text = commentEntitysBean.getNickname() + "回复" + commentEntitysBean.getPNickname() + "：" + commentEntitysBean.getCommentMsg();
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#205691")), 0, commentEntitysBean.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), commentEntitysBean.getNickname().length(), commentEntitysBean.getNickname().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#205691")), commentEntitysBean.getNickname().length() + 2, commentEntitysBean.getNickname().length() + 2 + commentEntitysBean.getPNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4b4b4b")), commentEntitysBean.getNickname().length() + 2 + commentEntitysBean.getPNickname().length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvCommentItem.setText(styledText);
        }


        return convertView;
    }

    /**
     * Holds the row's TextView, which the generated binder fills during ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.tv_comment_item)
        TextView tvCommentItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setmDatas(List<CommentEntitysBean> mDatas) {
        // Nothing is added, and no notify happens, when three rows are already held or the input
        // is null or empty. Otherwise items are appended without clearing and the loop stops once
        // three are held: with one row present and five incoming, two are added.
        if (this.mDatas.size() < 3 && mDatas != null && mDatas.size() > 0) {
            //最多显示三条评论
            for (int i = 0; i < mDatas.size(); i++) {
                this.mDatas.add(mDatas.get(i));
                if (this.mDatas.size() >= 3) {
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}
