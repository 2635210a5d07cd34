/*
 * Binds the single comment-row TextView into a DynamicCommentAdapter.ViewHolder when the holder's
 * constructor calls ButterKnife.bind, and clears it again on unbind.
 */
package com.norreza.epweikeim.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class DynamicCommentAdapter$ViewHolder$$ViewBinder<T extends DynamicCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A required lookup fails instead of returning null when the inflated layout lacks this
        // id.
        target.tvCommentItem = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_item, "field 'tvCommentItem'"), R.id.tv_comment_item, "field 'tvCommentItem'");
    }

    @Override
    public void unbind(T target) {
        target.tvCommentItem = null;
    }
}
