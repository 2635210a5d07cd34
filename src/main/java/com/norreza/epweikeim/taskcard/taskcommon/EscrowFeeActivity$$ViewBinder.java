/*
 * Wires the escrow payment screen's views to the activity. bind looks up each required view in the
 * source by id, casts it into the matching target field, and attaches debounced click listeners
 * that all forward to target.onClick, which then tells the views apart by id. unbind clears the
 * seven view fields but leaves the listeners on the views.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class EscrowFeeActivity$$ViewBinder<T extends EscrowFeeActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description when the layout lacks the id,
		// so a renamed or removed view id breaks binding at bind time rather than showing up later
		// as a null field.
		target.money_et = finder.castView((View) finder.findRequiredView(source, R.id.money_et, "field 'money_et'"), R.id.money_et, "field 'money_et'");
		target.money_tv = finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'"), R.id.money_tv, "field 'money_tv'");
		target.money_hint_tv = finder.castView((View) finder.findRequiredView(source, R.id.money_hint_tv, "field 'money_hint_tv'"), R.id.money_hint_tv, "field 'money_hint_tv'");
		target.alipay_select_iv = finder.castView((View) finder.findRequiredView(source, R.id.alipay_select_iv, "field 'alipay_select_iv'"), R.id.alipay_select_iv, "field 'alipay_select_iv'");
		target.money_use_tv = finder.castView((View) finder.findRequiredView(source, R.id.money_use_tv, "field 'money_use_tv'"), R.id.money_use_tv, "field 'money_use_tv'");
		target.money_select_iv = finder.castView((View) finder.findRequiredView(source, R.id.money_select_iv, "field 'money_select_iv'"), R.id.money_select_iv, "field 'money_select_iv'");
		// confirm_tv is looked up once and used for both the field and its click listener, which
		// is why the lookup is kept in a local.
		View view = (View) finder.findRequiredView(source, R.id.confirm_tv, "field 'confirm_tv' and method 'onClick'");
		target.confirm_tv = finder.castView(view, R.id.confirm_tv, "field 'confirm_tv'");
		// Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on
		// confirm does not start two payments through this listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		((View) finder.findRequiredView(source, R.id.alipay_layout, "method 'onClick'"))
				.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		((View) finder.findRequiredView(source, R.id.money_layout, "method 'onClick'"))
				.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		((View) finder.findRequiredView(source, R.id.escrow_desc_tv, "method 'onClick'"))
				.setOnClickListener(new DebouncingOnClickListener() {

					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});

	}

	@Override
	public void unbind(T target) {
		target.money_et = null;
		target.money_tv = null;
		target.money_hint_tv = null;
		target.alipay_select_iv = null;
		target.money_use_tv = null;
		target.money_select_iv = null;
		target.confirm_tv = null;

	}

}
