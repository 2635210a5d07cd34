/*
 * Binds the finish button of IdentityAuthSuccessActivity through ButterKnife and sends debounced
 * clicks to its onClick method; no fields are bound, so unbind has nothing to clear.
 */
package com.norreza.epweikeim.mine.identity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class IdentityAuthSuccessActivity$$ViewBinder<T extends IdentityAuthSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout must contain btn_finish, or findRequiredView fails.
        view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind(T target) {
    }
}
