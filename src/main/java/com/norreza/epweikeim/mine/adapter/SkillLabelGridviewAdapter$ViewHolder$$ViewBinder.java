/*
 * Binds the five fields of SkillLabelGridviewAdapter.ViewHolder to the grid item layout and clears
 * them again on unbind.
 */
package com.norreza.epweikeim.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class SkillLabelGridviewAdapter$ViewHolder$$ViewBinder<T extends SkillLabelGridviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // top_v, bottom_v and bottom70_v are plain View fields, so they are assigned without
        // castView. image_iv and sel_iv are cast to ImageView. Every id is required, so a missing
        // view makes bind fail with the field's description.
        target.top_v = (View) finder.findRequiredView(source, R.id.top_v, "field 'top_v'");
        target.image_iv = finder.castView((View) finder.findRequiredView(source, R.id.image_iv, "field 'image_iv'"), R.id.image_iv, "field 'image_iv'");
        target.sel_iv = finder.castView((View) finder.findRequiredView(source, R.id.sel_iv, "field 'sel_iv'"), R.id.sel_iv, "field 'sel_iv'");
        target.bottom_v = (View) finder.findRequiredView(source, R.id.bottom_v, "field 'bottom_v'");
        target.bottom70_v = (View) finder.findRequiredView(source, R.id.bottom70_v, "field 'bottom70_v'");
    }

    @Override
    public void unbind(T target) {
        target.top_v = null;
        target.image_iv = null;
        target.sel_iv = null;
        target.bottom_v = null;
        target.bottom70_v = null;
    }
}
