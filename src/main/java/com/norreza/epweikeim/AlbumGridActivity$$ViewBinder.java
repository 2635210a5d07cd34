/*
 * Fills AlbumGridActivity's four view fields from the inflated layout and clears them again. bind
 * looks up each id with findRequiredView, casts it to the field's widget type, and hands the
 * folder label's taps to target.onClick. unbind sets the same four fields back to null.
 */
package com.norreza.epweikeim;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Every view is required in activity_album_grid. The folder bar's click goes to onClick.
 */
public class AlbumGridActivity$$ViewBinder<T extends AlbumGridActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.album_grid, "field 'albumGrid'");
        target.albumGrid = (GridView) finder.castView(view, R.id.album_grid, "field 'albumGrid'");
        view = finder.findRequiredView(source, R.id.album_list, "field 'albumList'");
        target.albumList = (ListView) finder.castView(view, R.id.album_list, "field 'albumList'");
        view = finder.findRequiredView(source, R.id.album_empty_tv, "field 'albumEmptyTv'");
        target.albumEmptyTv = (TextView) finder.castView(view, R.id.album_empty_tv, "field 'albumEmptyTv'");
        // The folder label is looked up once and serves both as the field and as the click source,
        // so the description names both uses.
        view = finder.findRequiredView(source, R.id.album_folder_tv, "field 'albumFolderTv' and method 'onClick'");
        target.albumFolderTv = (TextView) finder.castView(view, R.id.album_folder_tv, "field 'albumFolderTv'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so the folder list is not toggled twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the click listener stays attached to the
        // label view.
        target.albumGrid = null;
        target.albumList = null;
        target.albumEmptyTv = null;
        target.albumFolderTv = null;
    }
}
