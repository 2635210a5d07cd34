/*
 * Binds the release screen's views to its fields and wires its click handling: ButterKnife calls
 * bind with a finder and a source, and later unbind. bind looks up each view by id through
 * findRequiredView, which fails when a required id is missing, then casts it to the field's type.
 * Three ids (the task-card title, the release button and the container) get a
 * DebouncingOnClickListener that forwards to the activity's single onClick, which switches on the
 * view id. unbind nulls every field that bind set. The container listener has no field, so unbind
 * has nothing to clear for it.
 */
package com.norreza.epweikeim.releasetask;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class ReleaseTaskCardActivity$$ViewBinder<T extends com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.editDesc = finder.castView((View)finder.findRequiredView(source, R.id.edit_desc, "field 'editDesc'"), R.id.edit_desc, "field 'editDesc'");
		target.editMoney = finder.castView((View)finder.findRequiredView(source, R.id.et_money, "field 'editMoney'"), R.id.et_money, "field 'editMoney'");
		target.addFile = finder.castView((View)finder.findRequiredView(source, R.id.add_file, "field 'addFile'"), R.id.add_file, "field 'addFile'");
		target.taskcardType = finder.castView((View)finder.findRequiredView(source, R.id.taskcard_type, "field 'taskcardType'"), R.id.taskcard_type, "field 'taskcardType'");
		View view;
		// titleView is typed as a plain View, so it is assigned without castView, and the same
		// lookup is reused for the listener.
		view = (View)finder.findRequiredView(source, R.id.btn_task_card, "field 'titleView' and method 'onClick'");
		target.titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View)finder.findRequiredView(source, R.id.btn_relese_task, "field 'btnRelease' and method 'onClick'");
		target.btnRelease = finder.castView(view, R.id.btn_relese_task, "field 'btnRelease'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutState = finder.castView((View)finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'"), R.id.layout_state, "field 'layoutState'");
		target.layout_money = finder.castView((View)finder.findRequiredView(source, R.id.layout_money, "field 'layout_money'"), R.id.layout_money, "field 'layout_money'");
		target.over_v = (View)finder.findRequiredView(source, R.id.over_v, "field 'over_v'");
		// Only the click handler is bound for the container, which has no field; tapping it closes
		// the keyboard in onClick.
		view = (View)finder.findRequiredView(source, R.id.container, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.editDesc = null;
		target.editMoney = null;
		target.addFile = null;
		target.taskcardType = null;
		target.titleView = null;
		target.btnRelease = null;
		target.layoutState = null;
		target.layout_money = null;
		target.over_v = null;
	}
}
