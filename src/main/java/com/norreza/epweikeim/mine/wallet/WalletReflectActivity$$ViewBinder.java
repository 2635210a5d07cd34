/*
 * Connects WalletReflectActivity to its inflated layout. bind looks up each required view by
 * resource id in source, casts it into the matching field of target, and gives five views a
 * listener that forwards their clicks to target.onClick. unbind later clears the ten view fields
 * set in bind. bind must run before the activity touches any of those fields, and the activity's
 * onCreate arranges this through ButterKnife.bind.
 */
package com.norreza.epweikeim.mine.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

/**
 * The generic bound lets one binder serve WalletReflectActivity or any subclass of it, since it
 * only writes the activity's package-visible fields and calls onClick.
 */
public class WalletReflectActivity$$ViewBinder<T extends WalletReflectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout lacking any of these ids stops binding at that point; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.money_et, "field 'money_et'");
    target.money_et = finder.castView(view, R.id.money_et, "field 'money_et'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, R.id.money_hint_tv, "field 'money_hint_tv'");
    target.money_hint_tv = finder.castView(view, R.id.money_hint_tv, "field 'money_hint_tv'");
    view = finder.findRequiredView(source, R.id.drawmoney_tv, "field 'drawmoney_tv'");
    target.drawmoney_tv = finder.castView(view, R.id.drawmoney_tv, "field 'drawmoney_tv'");
    view = finder.findRequiredView(source, R.id.realname_layout, "field 'realname_layout'");
    target.realname_layout = finder.castView(view, R.id.realname_layout, "field 'realname_layout'");
    view = finder.findRequiredView(source, R.id.alipay_bind_tv, "field 'alipay_bind_tv'");
    target.alipay_bind_tv = finder.castView(view, R.id.alipay_bind_tv, "field 'alipay_bind_tv'");
    view = finder.findRequiredView(source, R.id.alipay_select_iv, "field 'alipay_select_iv'");
    target.alipay_select_iv = finder.castView(view, R.id.alipay_select_iv, "field 'alipay_select_iv'");
    view = finder.findRequiredView(source, R.id.wechat_bind_tv, "field 'wechat_bind_tv'");
    target.wechat_bind_tv = finder.castView(view, R.id.wechat_bind_tv, "field 'wechat_bind_tv'");
    view = finder.findRequiredView(source, R.id.wechat_select_iv, "field 'wechat_select_iv'");
    target.wechat_select_iv = finder.castView(view, R.id.wechat_select_iv, "field 'wechat_select_iv'");
    // reflect_tv is the one view used both as a field and as a click source, so its lookup
    // description names both.
    view = finder.findRequiredView(source, R.id.reflect_tv, "field 'reflect_tv' and method 'onClick'");
    target.reflect_tv = finder.castView(view, R.id.reflect_tv, "field 'reflect_tv'");
    // The debouncing listener suppresses a click that follows another too quickly, so rapid
    // repeated taps are not all passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are looked up only to attach a listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.realname_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.disclaimer_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.money_et = null;
    target.money_tv = null;
    target.money_hint_tv = null;
    target.drawmoney_tv = null;
    target.realname_layout = null;
    target.alipay_bind_tv = null;
    target.alipay_select_iv = null;
    target.wechat_bind_tv = null;
    target.wechat_select_iv = null;
    target.reflect_tv = null;
  }
}
