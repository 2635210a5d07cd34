/*
 * Attaches DynamicDetailCommentAdapter.ViewHolder's six fields to views found by id in a comment
 * row, and nulls them all on unbind. The avatar, texts and WKListView1 go through castView to
 * their field types. subComment and rootView are kept as plain Views. Every lookup is required, so
 * a row layout missing any of these ids throws when the holder is built.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WKListView1;

public class DynamicDetailCommentAdapter$ViewHolder$$ViewBinder<T extends DynamicDetailCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemHead = finder.castView((View)finder.findRequiredView(source, R.id.item_head, "field 'itemHead'"), R.id.item_head, "field 'itemHead'");
    target.itemName = finder.castView((View)finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    // The id list_comment is stored in the field coomentList, and the error text names that field
    // as spelled.
    target.coomentList = finder.castView((View)finder.findRequiredView(source, R.id.list_comment, "field 'coomentList'"), R.id.list_comment, "field 'coomentList'");
    target.itemContent = finder.castView((View)finder.findRequiredView(source, R.id.item_content, "field 'itemContent'"), R.id.item_content, "field 'itemContent'");
    target.subComment = (View) finder.findRequiredView(source, R.id.layout_sub_comment, "field 'subComment'");
    target.rootView = (View) finder.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.itemHead = null;
    target.itemName = null;
    target.coomentList = null;
    target.itemContent = null;
    target.subComment = null;
    target.rootView = null;
  }
}
