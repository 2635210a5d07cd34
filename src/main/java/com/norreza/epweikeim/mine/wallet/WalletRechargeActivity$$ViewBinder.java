/*
 * Connects WalletRechargeActivity to its layout. bind looks up each required view by id in source,
 * casts it to the field's type and stores it on the target. It then attaches debouncing click
 * listeners that send four views to the one target.onClick, which tells them apart by view id.
 * unbind clears the view fields; the click listeners stay on the views.
 */
package com.norreza.epweikeim.mine.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ExpandGridView;

public class WalletRechargeActivity$$ViewBinder<T extends com.norreza.epweikeim.mine.wallet.WalletRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each assignment replaces the previous
    // view.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so removing any of these ids from the layout breaks binding when the screen opens.
    view = finder.findRequiredView(source, R.id.money_et, "field 'money_et'");
    target.money_et = finder.castView(view, R.id.money_et, "field 'money_et'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, R.id.money_hint_tv, "field 'money_hint_tv'");
    target.money_hint_tv = finder.castView(view, R.id.money_hint_tv, "field 'money_hint_tv'");
    view = finder.findRequiredView(source, R.id.money_line_v, "field 'money_line_v'");
    // No cast is needed because the field is declared as a plain View.
    target.money_line_v = view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.alipay_bind_tv, "field 'alipay_bind_tv'");
    target.alipay_bind_tv = finder.castView(view, R.id.alipay_bind_tv, "field 'alipay_bind_tv'");
    view = finder.findRequiredView(source, R.id.alipay_select_iv, "field 'alipay_select_iv'");
    target.alipay_select_iv = finder.castView(view, R.id.alipay_select_iv, "field 'alipay_select_iv'");
    view = finder.findRequiredView(source, R.id.wechat_bind_tv, "field 'wechat_bind_tv'");
    target.wechat_bind_tv = finder.castView(view, R.id.wechat_bind_tv, "field 'wechat_bind_tv'");
    view = finder.findRequiredView(source, R.id.wechat_select_iv, "field 'wechat_select_iv'");
    target.wechat_select_iv = finder.castView(view, R.id.wechat_select_iv, "field 'wechat_select_iv'");
    // recharge_tv is both a bound field and a click source, so its description names both.
    view = finder.findRequiredView(source, R.id.recharge_tv, "field 'recharge_tv' and method 'onClick'");
    target.recharge_tv = finder.castView(view, R.id.recharge_tv, "field 'recharge_tv'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on the
    // recharge button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // other_money_tv, alipay_layout and wechat_layout only get listeners; no field holds them.
    view = finder.findRequiredView(source, R.id.other_money_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the four listeners keep a reference to target for as long as
    // the views exist.
    target.money_et = null;
    target.money_tv = null;
    target.money_hint_tv = null;
    target.money_line_v = null;
    target.gridview = null;
    target.alipay_bind_tv = null;
    target.alipay_select_iv = null;
    target.wechat_bind_tv = null;
    target.wechat_select_iv = null;
    target.recharge_tv = null;
  }
}
