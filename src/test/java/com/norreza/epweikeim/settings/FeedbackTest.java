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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 意见反馈: text and photos sent, from the settings and from the help center. LEGACY graphics: any CPU. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FeedbackTest extends SettingsTestCase {

    /** A photo in the phone's album (DCIM/Camera, in the media store). */
    private void photo(String name) throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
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

        // the add tile, 从相册选择, one picture, 完成
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.add_file);
        click(photos.getChildAt(photos.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        AlbumGridActivity album = (AlbumGridActivity) followStarted();
        advance(100);
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        click(grid.getChildAt(0).findViewById(R.id.img));
        click(album, R.id.base_r3_btn);
        ShadowActivity done = Shadows.shadowOf(album);
        Shadows.shadowOf(form).receiveResult(album.getIntent(), done.getResultCode(), done.getResultIntent());
        advance(100);
        assertEquals("the picture and the add tile", 2, photos.getChildCount());

        click(form, R.id.btn_sumbit);
        waitFinishing(form);
        assertEquals("感谢您的反馈", latestToast());
        List<String> sent = server.store().feedbacks(Integer.parseInt(uid));
        assertEquals(1, sent.size());
        String[] fields = sent.get(0).split("\\|");
        assertEquals("列表加载太慢", fields[0]);
        assertEquals("QQ 80012345", fields[1]);
        assertTrue(fields[2], fields[2].startsWith("http") && !fields[2].contains(","));
        HttpURLConnection picture = (HttpURLConnection) new URL(fields[2]).openConnection();
        assertEquals(200, picture.getResponseCode());
        picture.disconnect();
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
        type(form, R.id.edit_contents, "   ");

        click(form, R.id.btn_sumbit);
        waitToast("请填写反馈内容");
        assertFalse(form.isFinishing());
        assertEquals(Collections.emptyList(), server.store().feedbacks(Integer.parseInt(uid)));
    }
}
