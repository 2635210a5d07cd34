/*
 * Connects PersonalDetailActivity to its layout. bind looks up ten required view ids in source,
 * casts each one into the matching field of target, and sends clicks on three of those ids to
 * target.onClick. unbind clears the same ten fields to null, so views are not kept after the
 * screen is gone. bind must run before the activity reads any of these fields.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ExpandListView;

/**
 * Implements ButterKnife's ViewBinder, in which the generic T lets the binder set package-visible
 * fields and call onClick on the activity or a subclass of it.
 */
public class PersonalDetailActivity$$ViewBinder<T extends PersonalDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is not in the layout.
        // castView then checks the view's type against the field's declared type.
        target.showMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_msg, "field 'showMsg'"), R.id.show_msg, "field 'showMsg'");
        target.show_value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_value, "field 'show_value'"), R.id.show_value, "field 'show_value'");
        // A single lookup serves both the linOther field and its click listener. The later view
        // lookups reuse this local variable.
        View view = (View) finder.findRequiredView(source, R.id.lin_other, "field 'linOther' and method 'onClick'");
        target.linOther = (RelativeLayout) finder.castView(view, R.id.lin_other, "field 'linOther'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.value_edit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.value_edit, "field 'value_edit'"), R.id.value_edit, "field 'value_edit'");
        target.lin_edit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_edit, "field 'lin_edit'"), R.id.lin_edit, "field 'lin_edit'");
        target.nick_name_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nick_name_tip, "field 'nick_name_tip'"), R.id.nick_name_tip, "field 'nick_name_tip'");

        view = (View) finder.findRequiredView(source, R.id.btn_sumbit, "field 'btn_sumbit' and method 'onClick'");
        target.btn_sumbit = (Button) finder.castView(view, R.id.btn_sumbit, "field 'btn_sumbit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.experience_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.experience_layout, "field 'experience_layout'"), R.id.experience_layout, "field 'experience_layout'");
        target.listview = (ExpandListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.experience_add_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.experience_add_tv, "field 'experience_add_tv'"), R.id.experience_add_tv, "field 'experience_add_tv'");

        // experience_add_layout is bound only for its click and has no field, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.experience_add_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.showMsg = null;
        target.show_value = null;
        target.linOther = null;
        target.value_edit = null;
        target.lin_edit = null;
        target.nick_name_tip = null;
        target.btn_sumbit = null;
        target.experience_layout = null;
        target.listview = null;
        target.experience_add_tv = null;
    }
}
