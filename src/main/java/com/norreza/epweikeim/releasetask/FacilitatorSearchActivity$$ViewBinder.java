/*
 * Wires FacilitatorSearchActivity's bound view fields to the views in its inflated layout and
 * clears them again on unbind. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target. The back and refresh icons also get a click listener that
 * forwards to target.onClick, where the view id decides the action. The activity's onCreate drives
 * this through ButterKnife.bind(this) after setContentView, so every id must exist in
 * activity_facilitator_search.
 */
package com.norreza.epweikeim.releasetask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FacilitatorSearchActivity$$ViewBinder<T extends FacilitatorSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method for the error ButterKnife raises when
        // the id is missing from the layout. The same view reference is reused to attach the
        // listener.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
        target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap on back or refresh reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title_tv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'");
        view = finder.findRequiredView(source, R.id.refresh_iv, "field 'refresh_iv' and method 'onClick'");
        target.refresh_iv = finder.castView(view, R.id.refresh_iv, "field 'refresh_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.content_layout = finder.castView(finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'"), R.id.content_layout, "field 'content_layout'");
        target.scan_iv = finder.castView(finder.findRequiredView(source, R.id.scan_iv, "field 'scan_iv'"), R.id.scan_iv, "field 'scan_iv'");
        target.nodata_layout = finder.castView(finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata_layout'"), R.id.nodata_layout, "field 'nodata_layout'");
        // There is no castView here because the field is declared as a plain View; its tag slots
        // are looked up later through findViewById.
        target.tag_cloud_layout = finder.findRequiredView(source, R.id.tag_cloud_layout, "field 'tag_cloud_layout'");
        target.info_layout = finder.castView(finder.findRequiredView(source, R.id.info_layout, "field 'info_layout'"), R.id.info_layout, "field 'info_layout'");
        target.photo_iv = finder.castView(finder.findRequiredView(source, R.id.photo_iv, "field 'photo_iv'"), R.id.photo_iv, "field 'photo_iv'");
        target.name_tv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        target.position_tv = finder.castView(finder.findRequiredView(source, R.id.position_tv, "field 'position_tv'"), R.id.position_tv, "field 'position_tv'");
        target.year_tv = finder.castView(finder.findRequiredView(source, R.id.year_tv, "field 'year_tv'"), R.id.year_tv, "field 'year_tv'");
        target.company_tv = finder.castView(finder.findRequiredView(source, R.id.company_tv, "field 'company_tv'"), R.id.company_tv, "field 'company_tv'");
        target.flowlayout_layout = finder.castView(finder.findRequiredView(source, R.id.flowlayout_layout, "field 'flowlayout_layout'"), R.id.flowlayout_layout, "field 'flowlayout_layout'");
        target.flowlayout_tfl = finder.castView(finder.findRequiredView(source, R.id.flowlayout_tfl, "field 'flowlayout_tfl'"), R.id.flowlayout_tfl, "field 'flowlayout_tfl'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views and still
     * refer to the target.
     */
    @Override public void unbind(T target) {
        target.back_iv = null;
        target.title_tv = null;
        target.refresh_iv = null;
        target.content_layout = null;
        target.scan_iv = null;
        target.nodata_layout = null;
        target.tag_cloud_layout = null;
        target.info_layout = null;
        target.photo_iv = null;
        target.name_tv = null;
        target.position_tv = null;
        target.year_tv = null;
        target.company_tv = null;
        target.flowlayout_layout = null;
        target.flowlayout_tfl = null;
    }
}
