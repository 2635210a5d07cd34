/*
 * Connects IdentityAuthActivity's four view fields to their views through ButterKnife and sends
 * clicks on the photo, the modify link and the submit button to the activity's single onClick
 * method; unbind clears the same fields.
 */
package com.norreza.epweikeim.mine.identity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class IdentityAuthActivity$$ViewBinder<T extends IdentityAuthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is not in the inflated layout,
        // so every view named here must exist in activity_identity_auth.
        view = finder.findRequiredView(source, R.id.identity_iv, "field 'identity_iv' and method 'onClick'");
        target.identity_iv = finder.castView(view, R.id.identity_iv, "field 'identity_iv'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // name_edit is only assigned to its field; it gets no click handler.
        target.name_edit = finder.castView(finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'"), R.id.name_edit, "field 'name_edit'");
        view = finder.findRequiredView(source, R.id.modify_tv, "field 'modify_tv' and method 'onClick'");
        target.modify_tv = finder.castView(view, R.id.modify_tv, "field 'modify_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_post, "field 'btn_post' and method 'onClick'");
        target.btn_post = finder.castView(view, R.id.btn_post, "field 'btn_post'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Nulls each bound field so the activity holds no view references after unbinding; the
        // click listeners set in bind are left on the views.
        target.identity_iv = null;
        target.name_edit = null;
        target.modify_tv = null;
        target.btn_post = null;
    }
}
