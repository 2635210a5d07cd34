/*
 * Wires each view field of the adapter's row holder to its view inside an inflated row and clears
 * those fields again. bind looks up each id through the finder as a required view, then casts it
 * to the field's declared type. unbind nulls the same eight fields so the holder stops referencing
 * the row's views.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class TaskCardDetailAdapter$ViewHolder$$ViewBinder<T extends TaskCardDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes to the finder along with the id, so a missing or mistyped
    // view can be reported by field name.
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_reply_btn, "field 'itemReplyBtn'");
    target.itemReplyBtn = finder.castView(view, R.id.item_reply_btn, "field 'itemReplyBtn'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.item_reply_content, "field 'itemReplyContent'");
    target.itemReplyContent = finder.castView(view, R.id.item_reply_content, "field 'itemReplyContent'");
    view = finder.findRequiredView(source, R.id.item_reply_time, "field 'itemReplyTime'");
    target.itemReplyTime = finder.castView(view, R.id.item_reply_time, "field 'itemReplyTime'");
    // item_reply_lin is the container the adapter shows or hides as a whole, depending on whether
    // a reply exists.
    view = finder.findRequiredView(source, R.id.item_reply_lin, "field 'itemReplyLin'");
    target.itemReplyLin = finder.castView(view, R.id.item_reply_lin, "field 'itemReplyLin'");
  }

  @Override
  public void unbind(T target) {
    // Exactly the fields set in bind are cleared, in the same order.
    target.itemHead = null;
    target.itemName = null;
    target.itemTime = null;
    target.itemReplyBtn = null;
    target.itemContent = null;
    target.itemReplyContent = null;
    target.itemReplyTime = null;
    target.itemReplyLin = null;
  }
}
