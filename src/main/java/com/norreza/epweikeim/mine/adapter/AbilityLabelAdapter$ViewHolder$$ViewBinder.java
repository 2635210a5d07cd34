/*
 * Binds AbilityLabelAdapter.ViewHolder to its layout. bind finds the required label_item view in
 * source and casts it into labelItem, and unbind clears that field again.
 */
package com.norreza.epweikeim.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class AbilityLabelAdapter$ViewHolder$$ViewBinder<T extends AbilityLabelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.labelItem = finder.castView((View) finder.findRequiredView(source, R.id.label_item, "field 'labelItem'"), R.id.label_item, "field 'labelItem'");
    }

    @Override
    public void unbind(T target) {
        target.labelItem = null;
    }
}
