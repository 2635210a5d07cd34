/*
 * ButterKnife binder for LoginActivity. bind looks up each required view by id, casts it to the
 * field's type and assigns it to the activity's package-private fields, then attaches a debouncing
 * listener that forwards clicks to target.onClick. Six fields are assigned and six views get the
 * forwarder. nav_back, btn_no_login and text_user_agreements are bound for clicks only, and
 * text_login_type is a field only. bind must run after the layout is set, and unbind clears the
 * six fields but leaves the listeners on the views.
 */
package com.norreza.epweikeim.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception built from the description string when the id is
        // absent, so a removed or renamed view fails at bind time rather than later as a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.edit_username, "field 'mEditUsername'");
        // castView fails with the same description if the found view is not an EditText.
        target.mEditUsername = (EditText) finder.castView(view, R.id.edit_username, "field 'mEditUsername'");
        view = (View) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
        target.mEditPassword = (EditText) finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        // The view variable still holds the button just assigned, so the listener lands on it;
        // DebouncingOnClickListener ignores further clicks until the first one has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // text_login_type gets a field but no click forwarder.
        view = (View) finder.findRequiredView(source, R.id.text_login_type, "field 'mTextLoginType'");
        target.mTextLoginType = (TextView) finder.castView(view, R.id.text_login_type, "field 'mTextLoginType'");
        view = (View) finder.findRequiredView(source, R.id.btn_login_type, "field 'mBtnLoginType' and method 'onClick'");
        target.mBtnLoginType = (Button) finder.castView(view, R.id.btn_login_type, "field 'mBtnLoginType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_sendVariCode, "field 'mBtn_sendVariCode' and method 'onClick'");
        target.mBtn_sendVariCode = (Button) finder.castView(view, R.id.btn_sendVariCode, "field 'mBtn_sendVariCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.nav_back, "method 'onClick'")).setOnClickListener((new DebouncingOnClickListener() {
            // The views from nav_back onward have no field and are looked up only to attach the
            // forwarder, yet they are still required in the layout.
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }));
        ((View) finder.findRequiredView(source, R.id.btn_no_login, "method 'onClick'")).setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }));
        ((View) finder.findRequiredView(source, R.id.text_user_agreements, "method 'onClick'")).setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }));
    }

    /**
     * Only the field references are cleared; the forwarders stay on the views and still hold
     * target until the views themselves are released.
     */
    @Override
    public void unbind(final T target) {
        target.mEditUsername = null;
        target.mEditPassword = null;
        target.mBtnLogin = null;
        target.mTextLoginType = null;
        target.mBtnLoginType = null;
        target.mBtn_sendVariCode = null;
    }
}
