/*
 * Tests picking photos for the task-card form. The test adds four image files with photo()
 * (folder, name, size), logs in and opens the album from the form. It then checks folder
 * filtering, the "完成(n/3)" counter and its limit, the order of the returned paths, the pick strip
 * in the form, the full-size viewer, and how removing a pick changes the album's allowance.
 */
package com.norreza.epweikeim.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.photoview.PhotoView;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;

public class PickPhotosTest extends ReleaseTestCase {

    @Test
    public void albumByFoldersUpToTheLimitThenViewAndRemoveAPick() throws Exception {
        // The files are added oldest first, so in 所有图片 the grid shows p4, s1, p2, p1.
        File oldest = photo("Camera", "p1.jpg", 300, 200);
        photo("Camera", "p2.jpg", 300, 200);
        File shot = photo("Screenshots", "s1.png", 200, 300);
        File newest = photo("Camera", "p4.jpg", 300, 200);
        String phone = newPhone();
        addUser(phone, "secret12", "张三");
        loginAs(phone, "secret12");
        // the task-card form takes at most 3 photos
        ReleaseTaskCardActivity rel = launch(ReleaseTaskCardActivity.class,
                new Intent(app, ReleaseTaskCardActivity.class).setFlags(3));

        AlbumGridActivity album = openAlbum(rel);
        TextView done = (TextView) album.findViewById(R.id.base_r3_btn);
        assertEquals("完成(0/3)", done.getText().toString());
        click(done);
        assertEquals("请选择图片", latestToast());
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        // All four pictures show before any folder is chosen.
        assertEquals(4, grid.getAdapter().getCount());

        // folders, newest picture's folder first
        click(album, R.id.album_folder_tv);
        ListView folders = (ListView) album.findViewById(R.id.album_list);
        // Folders list their counts. Camera comes before Screenshots because the newest picture,
        // p4, is in it.
        assertEquals("[所有图片(4)][Camera(3)][Screenshots(1)]", texts(folders));
        // Position 2 is Screenshots. advance(100) lets the folder list close before the checks.
        folders.performItemClick(folders.getChildAt(2), 2, 2);
        advance(100);
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals("Screenshots", ((TextView) album.findViewById(R.id.album_folder_tv)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        tapPicture(album, 0);
        assertEquals("完成(1/3)", done.getText().toString());

        // back in 所有图片 the screenshot stays picked
        click(album, R.id.album_folder_tv);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        advance(100);
        // Child 1 of the 所有图片 grid is s1, still marked as picked from its own folder.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.selected_img).getVisibility());
        tapPicture(album, 0);
        // Tapping 0 (p4) and 3 (p1) makes three picks, so tapping 2 (p2) is refused.
        tapPicture(album, 3);
        assertEquals("完成(3/3)", done.getText().toString());
        tapPicture(album, 2);
        assertEquals("已达到可选图片数量上限", latestToast());
        assertEquals("完成(3/3)", done.getText().toString());
        click(done);
        // The paths come back in pick order: s1, then p4, then p1.
        assertEquals(Arrays.asList(shot.getPath(), newest.getPath(), oldest.getPath()),
                Shadows.shadowOf(album).getResultIntent().getSerializableExtra("photo"));
        returnTo(rel, album);

        // three picks and no add tile
        RecyclerView picks = picks(rel);
        // At the limit of 3 the strip has three picks and no add tile, so child 2 carries a delete
        // icon.
        assertEquals(3, picks.getChildCount());
        assertEquals(View.VISIBLE, picks.getChildAt(2).findViewById(R.id.del_img).getVisibility());

        // a tap shows the pick full size
        click(picks.getChildAt(1).findViewById(R.id.img));
        PopupWindow viewer = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(viewer.isShowing());
        assertTrue(texts(viewer.getContentView()).contains("[2/3]"));
        ViewPager pager = (ViewPager) viewer.getContentView().findViewById(R.id.photo_viewPage);
        // Tapping the second pick opens the viewer at page index 1, shown as "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        viewer.dismiss();

        // removing one brings the add tile back, and the album then allows one more
        click(picks.getChildAt(0).findViewById(R.id.del_img));
        picks = picks(rel);
        assertEquals(3, picks.getChildCount());
        // After one delete the strip holds two picks plus the add tile, whose del_img is
        // INVISIBLE. The album then allows 3 - 2 = 1 more.
        assertEquals(View.INVISIBLE, picks.getChildAt(2).findViewById(R.id.del_img).getVisibility());
        album = openAlbum(rel);
        assertEquals("完成(0/1)", ((TextView) album.findViewById(R.id.base_r3_btn)).getText().toString());
    }
}
