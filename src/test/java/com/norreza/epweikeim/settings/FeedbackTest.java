/*
 * Tests the 意见反馈 form, reached from the settings and from the help center. The form sends text,
 * contact and photo URLs to the server's store, and the tests check what arrives. A picture
 * damaged after it was picked is skipped with a failure toast, while the text and the other
 * pictures still go out. Text made only of spaces is refused and the form stays open. photo and
 * pickAll create pictures and pick them the way the release helpers do, since this class extends
 * SettingsTestCase rather than ReleaseTestCase.
 */
package com.norreza.epweikeim.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.release.MediaStoreProvider;
import com.norreza.epweikeim.setting.HelpCenterActivity;
import com.norreza.epweikeim.setting.SettingActivity;
import com.norreza.epweikeim.setting.feedback.FeedBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 意见反馈: text and photos sent, from the settings and from the help center. LEGACY graphics: any CPU. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FeedbackTest extends SettingsTestCase {

    @Before
    public void mediaStore() {
        // Registered before each test so the album screen reads the pictures that photo inserts.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A photo in the phone's album (DCIM/Camera, in the media store). */
    private File photo(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        // A small plain-colour picture is enough here; every picture gets the same modification
        // time.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, 1500000000L);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The add tile, 从相册选择, every picture of the album, 完成; returns the form's picture row. */
    private ViewGroup pickAll(FeedBackActivity form, int pictures) {
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.add_file);
        // The last child of the photo row is the add tile.
        click(photos.getChildAt(photos.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        AlbumGridActivity album = (AlbumGridActivity) followStarted();
        advance(100);
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        // Picks the first pictures cells in grid order.
        for (int i = 0; i < pictures; i++) {
            click(grid.getChildAt(i).findViewById(R.id.img));
        }
        click(album, R.id.base_r3_btn);
        ShadowActivity done = Shadows.shadowOf(album);
        // Hands the album's result to the form by hand, without first asserting that the album is
        // finishing.
        Shadows.shadowOf(form).receiveResult(album.getIntent(), done.getResultCode(), done.getResultIntent());
        advance(100);
        return photos;
    }

    private static void waitFinishing(final FeedBackActivity form) {
        waitFor("the form to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
    }

    @Test
    public void feedbackWithAPhotoArrives() throws Exception {
        photo("slow.jpg");
        login("提意见的");
        SettingActivity settings = openSettings(meTab());
        click(settings, R.id.layout_feadback);
        FeedBackActivity form = (FeedBackActivity) followStarted();
        type(form, R.id.edit_contents, "列表加载太慢");
        type(form, R.id.edit_contact, "QQ 80012345");

        ViewGroup photos = pickAll(form, 1);
        // One picture plus the add tile, which stays while more pictures may be added.
        assertEquals("the picture and the add tile", 2, photos.getChildCount());

        click(form, R.id.btn_sumbit);
        waitFinishing(form);
        assertEquals("感谢您的反馈", latestToast());
        List<String> sent = server.store().feedbacks(Integer.parseInt(uid));
        assertEquals(1, sent.size());
        // A feedback is stored as content|contact|photo URLs.
        String[] fields = sent.get(0).split("\\|");
        assertEquals("列表加载太慢", fields[0]);
        assertEquals("QQ 80012345", fields[1]);
        assertTrue(fields[2], fields[2].startsWith("http") && !fields[2].contains(","));
        HttpURLConnection picture = (HttpURLConnection) new URL(fields[2]).openConnection();
        // The uploaded picture must be served back by the server.
        assertEquals(200, picture.getResponseCode());
        picture.disconnect();
    }

    /** A picture damaged after it was picked is skipped with a word; the text and the rest arrive. */
    @Test
    public void aDamagedPictureIsSkippedAndTheRestIsSent() throws Exception {
        // Makes undecodable data decode to null, so the overwritten file fails as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        photo("good.jpg");
        File damaged = photo("damaged.jpg");
        login("发坏图的");
        FeedBackActivity form = launch(FeedBackActivity.class);
        type(form, R.id.edit_contents, "有张图坏了");
        assertEquals("two pictures and the add tile", 3, pickAll(form, 2).getChildCount());
        // Overwritten after picking, so its tile is already in the form but its data no longer
        // decodes.
        Files.write(damaged.toPath(), "no picture".getBytes("UTF-8"));

        click(form, R.id.btn_sumbit);
        waitFinishing(form);
        // The failure toast for the damaged picture appears, and the form still finishes with the
        // thanks toast.
        assertTrue(ShadowToast.showedToast("上传失败1"));
        assertEquals("感谢您的反馈", latestToast());
        List<String> sent = server.store().feedbacks(Integer.parseInt(uid));
        assertEquals(1, sent.size());
        String[] fields = sent.get(0).split("\\|");
        assertEquals("有张图坏了", fields[0]);
        // Only the good picture's URL arrives.
        assertTrue(fields[2], fields[2].startsWith("http") && !fields[2].contains(","));
    }

    /** From the help center: an empty text is refused by the server, and the form stays. */
    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        login("没写内容的");
        SettingActivity settings = openSettings(meTab());
        click(settings, R.id.layout_helpcenter);
        HelpCenterActivity help = (HelpCenterActivity) followStarted();
        click(help, R.id.btn_sumbit);
        FeedBackActivity form = (FeedBackActivity) followStarted();
        // Text of spaces only gets past the form and is refused by the server, so the form stays
        // open and nothing is stored.
        type(form, R.id.edit_contents, "   ");

        click(form, R.id.btn_sumbit);
        waitToast("请填写反馈内容");
        assertFalse(form.isFinishing());
        assertEquals(Collections.emptyList(), server.store().feedbacks(Integer.parseInt(uid)));
    }
}
