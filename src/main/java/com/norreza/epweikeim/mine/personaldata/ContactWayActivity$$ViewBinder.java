/*
 * Connects ContactWayActivity to its layout: bind looks up five text fields and five checkboxes by
 * id and casts each into the target's matching field, then attaches a tap handler on the submit
 * button that calls onClick. unbind clears the ten view fields so the activity no longer
 * references them.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class ContactWayActivity$$ViewBinder<T extends ContactWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // inflated layout, so a missing view is reported at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_wechat, "field 'editWechat'");
    target.editWechat = finder.castView(view, R.id.edit_wechat, "field 'editWechat'");
    view = finder.findRequiredView(source, R.id.edit_qq, "field 'editQq'");
    target.editQq = finder.castView(view, R.id.edit_qq, "field 'editQq'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.edit_weibo, "field 'editWeibo'");
    target.editWeibo = finder.castView(view, R.id.edit_weibo, "field 'editWeibo'");
    view = finder.findRequiredView(source, R.id.cb_phone, "field 'mCbPhone'");
    target.mCbPhone = finder.castView(view, R.id.cb_phone, "field 'mCbPhone'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = finder.castView(view, R.id.cb_weixin, "field 'mCbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_qq, "field 'mCbQq'");
    target.mCbQq = finder.castView(view, R.id.cb_qq, "field 'mCbQq'");
    view = finder.findRequiredView(source, R.id.cb_email, "field 'mCbEmail'");
    target.mCbEmail = finder.castView(view, R.id.cb_email, "field 'mCbEmail'");
    view = finder.findRequiredView(source, R.id.cb_weibo, "field 'mCbWeibo'");
    target.mCbWeibo = finder.castView(view, R.id.cb_weibo, "field 'mCbWeibo'");
    // The submit button is bound only for its click, not as a field, which is why unbind has
    // nothing to clear for it; taps pass through the debouncing listener before reaching onClick.
    view = finder.findRequiredView(source, R.id.btn_sumbit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPhone = null;
    target.editWechat = null;
    target.editQq = null;
    target.editEmail = null;
    target.editWeibo = null;
    target.mCbPhone = null;
    target.mCbWeixin = null;
    target.mCbQq = null;
    target.mCbEmail = null;
    target.mCbWeibo = null;
  }
}
