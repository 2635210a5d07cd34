package com.norreza.epweikeim.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the release tests share: the phone's photos (files in the media store the album reads),
 * the release form's steps (type picker, album picks), handing results back, waiting for texts,
 * dialogs and screens. LEGACY graphics: bitmaps are encoded and decoded through javax.imageio, on
 * any CPU.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
abstract class ReleaseTestCase extends AppTestCase {

    private long modified = 1500000000L;

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // as on a device: a file that is missing or no picture decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * A photo taken into DCIM/&lt;folder&gt;: a real JPEG (noisy, so big pictures stay big after
     * JPEG compression) or PNG of w x h, written with Bitmap.compress and added to the media store
     * as the newest picture.
     */
    protected File photo(String folder, String name, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random r = new Random(name.hashCode());
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = r.nextInt(128);
                row[x] = Color.rgb(x * 127 / w + n, y * 127 / h + n, n * 2);
            }
            bitmap.setPixels(row, 0, w, 0, y, w, 1);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified++);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    // ---- the release screen ----

    /** Waits until the task-card form has its skill list (the loading state is gone). */
    protected static void waitSkills(final ReleaseTaskCardActivity rel) {
        waitFor("skill list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(screen(rel)).contains("加载中");
            }
        });
    }

    /** Opens the type picker and confirms its first rows: 设计-Logo设计 (skill 101). */
    protected void chooseFirstSkill(ReleaseTaskCardActivity rel) {
        click(rel, R.id.btn_task_card);
        PopupWindow picker = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        tap(picker.getContentView(), "确定");
        assertEquals("设计-Logo设计", ((TextView) rel.findViewById(R.id.taskcard_type)).getText().toString());
    }

    /** The tiles of the picked photos (and the add tile last while more may be added). */
    protected static RecyclerView picks(ReleaseTaskCardActivity rel) {
        advance(100);
        return (RecyclerView) rel.findViewById(R.id.add_file);
    }

    /** Taps the add tile, then 从相册选择 in the sheet: the album screen it opens. */
    protected AlbumGridActivity openAlbum(ReleaseTaskCardActivity rel) {
        RecyclerView picks = picks(rel);
        click(picks.getChildAt(picks.getChildCount() - 1).findViewById(R.id.img));
        click(dialog().findViewById(R.id.btn_album));
        AlbumGridActivity album = (AlbumGridActivity) followStarted();
        advance(100);
        return album;
    }

    /** Taps the grid cell showing the picture at this position of the shown folder. */
    protected static void tapPicture(AlbumGridActivity album, int position) {
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        click(grid.getChildAt(position).findViewById(R.id.img));
    }

    /** Picks the pictures at these positions of 所有图片, taps 完成 and returns to the release screen. */
    protected void pickPhotos(ReleaseTaskCardActivity rel, int... positions) {
        AlbumGridActivity album = openAlbum(rel);
        for (int p : positions) {
            tapPicture(album, p);
        }
        click(album, R.id.base_r3_btn);
        returnTo(rel, album);
    }

    // ---- screens ----

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    protected static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity done = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        advance(100);
    }

    /** Waits until the app starts a screen (e.g. after a reply), then starts it. */
    protected Activity waitStarted() {
        waitFor("a screen to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        return followStarted();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void waitFinishing(final Activity a) {
        waitFor(a.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** The dialog shown last, while it is showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", d != null && d.isShowing());
        return d;
    }

    /** Waits for a dialog showing this text, and returns its window's view. */
    protected static View waitDialog(final String text) {
        waitFor("dialog \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
            }
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

}
