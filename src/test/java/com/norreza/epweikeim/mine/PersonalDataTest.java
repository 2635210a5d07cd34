package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * A new avatar on the personal data screen: a photo from the album or the camera, cropped by the
 * system's crop screen, compressed and uploaded, then saved with userInfo/avatar.
 */
public class PersonalDataTest extends MeTestCase {

    @Test
    public void newAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        login("头像用户");
        photo("Camera", "IMG_0001.jpg", 1200, 900);
        PersonalDataActivity data = openPersonalData();

        click(data, R.id.btn_head);
        click(dialog().findViewById(R.id.btn_album));
        Activity album = followStarted();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        click(grid.getChildAt(0).findViewById(R.id.img));
        click(album, R.id.base_r3_btn);
        returnResult(data, album);

        crop(data);
        waitToast("头像修改成功");
        String avatar = profile().get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/"));
        assertEquals(avatar, LocalConfigManage.getInstance(app).getUserHead());
    }

    @Test
    public void newAvatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        login("自拍用户");
        PersonalDataActivity data = openPersonalData();

        click(data, R.id.btn_head);
        click(dialog().findViewById(R.id.btn_cemera));
        // the camera writes the shot where the app's FileProvider (MyProvider) points it
        ShadowActivity.IntentForResult shot = startedForResult(data, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.norreza.epwkim.fileprovider/external/norreza_camera/", out.toString().replaceAll("[^/]*$", ""));
        // (closing the ParcelFileDescriptor itself needs java.io opened to Robolectric on JDK 17)
        OutputStream stream = new FileOutputStream(app.getContentResolver().openFileDescriptor(out, "w").getFileDescriptor());
        writeJpeg(stream, 1600, 1200, 7);
        stream.close();
        Shadows.shadowOf(data).receiveResult(shot.intent, Activity.RESULT_OK, null);

        crop(data);
        waitToast("头像修改成功");
        assertEquals(LocalConfigManage.getInstance(app).getUserHead(), profile().get("avatar").getAsString());
        assertTrue(LocalConfigManage.getInstance(app).getUserHead().startsWith(server.baseUrl() + "files/"));
    }

    /** The system's crop screen, as the app asked for it: writes the square to EXTRA_OUTPUT. */
    private void crop(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = startedForResult(caller, "com.android.camera.action.CROP");
        assertEquals(200, request.intent.getIntExtra("outputX", 0));
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream stream = new FileOutputStream(out.getPath());
        writeJpeg(stream, 200, 200, 1);
        stream.close();
        Shadows.shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    /** The last screen the caller asked for with this action (the ones before it already answered). */
    private static ShadowActivity.IntentForResult startedForResult(Activity caller, String action) {
        ShadowActivity.IntentForResult request;
        do {
            request = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        } while (request != null && !action.equals(request.intent.getAction()));
        assertTrue(action + " asked for", request != null);
        return request;
    }
}
