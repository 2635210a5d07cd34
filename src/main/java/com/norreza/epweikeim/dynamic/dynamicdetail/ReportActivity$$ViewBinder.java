/*
 * Binds ReportActivity's five reason checkboxes and its description field to their views. It also
 * routes clicks on the checkboxes and the submit button into onViewClicked. Each checkbox is
 * looked up once, cast into its field and given a DebouncingOnClickListener that passes the
 * clicked view on. The submit button gets only a listener and no field. unbind clears the six
 * fields but leaves the listeners on the views.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because the same view object must both fill the
        // field and receive the listener.
        View view;
        // findRequiredView throws if cb_se is absent, and this description, which names both the
        // field and the method, appears in that error.
        view = (View) finder.findRequiredView(source, R.id.cb_se, "field 'cbSe' and method 'onViewClicked'");
        target.cbSe = (CheckBox) finder.castView(view, R.id.cb_se, "field 'cbSe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_jia, "field 'cbJia' and method 'onViewClicked'");
        target.cbJia = (CheckBox) finder.castView(view, R.id.cb_jia, "field 'cbJia'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_other, "field 'cbOther' and method 'onViewClicked'");
        target.cbOther = (CheckBox) finder.castView(view, R.id.cb_other, "field 'cbOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_laji, "field 'cbLaji' and method 'onViewClicked'");
        target.cbLaji = (CheckBox) finder.castView(view, R.id.cb_laji, "field 'cbLaji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_shen, "field 'cbShen' and method 'onViewClicked'");
        target.cbShen = (CheckBox) finder.castView(view, R.id.cb_shen, "field 'cbShen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description field has no click handler; only its text is read when the report is
        // submitted.
        target.editDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_desc, "field 'editDesc'"), R.id.edit_desc, "field 'editDesc'");
        // The submit button is not kept in a field; only its clicks matter.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a further click that arrives before it re-enables
        // itself, which keeps a quick double tap from starting two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.cbSe = null;
        target.cbJia = null;
        target.cbOther = null;
        target.cbLaji = null;
        target.cbShen = null;
        target.editDesc = null;
    }
}
