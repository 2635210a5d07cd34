package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.release.MediaStoreProvider;
import com.norreza.epweikeim.utils.SDCardPaths;
import com.norreza.epweikeim.widget.NumberPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the "me" tests share: a logged-in user and the server's copy of the profile, the me tab,
 * results handed back from a screen to its caller, popups and dialogs, and photos on the phone
 * (files in the media store the album reads). LEGACY graphics: bitmaps are encoded and decoded
 * through javax.imageio, on any CPU.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
abstract class MeTestCase extends AppTestCase {
    protected String phone;
    protected String uid;
    private long modified = 1500000000L;

    /**
     * The phone's media store, and its external storage where the album's photos and the camera's
     * and crop's files live. The app reads that directory once (SDCardPaths) and a phone's doesn't
     * move; Robolectric gives each test its own, so each test keeps the one the app saw, and the
     * FileProvider (MyProvider) reads its roots afresh, as in a new process.
     */
    @Before
    public void phoneStorage() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File storage = new File(SDCardPaths.root);
        assertTrue(storage.isDirectory() || storage.mkdirs());
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        forgetFileProviderRoots();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A new user, logged in through the app. */
    protected void login(String name) throws Exception {
        phone = newPhone();
        uid = addUser(phone, PWD, name);
        loginAs(phone, PWD);
    }

    /** The profile the server holds for the user (GET userInfo/{uid}'s data). */
    protected JsonObject profile() throws Exception {
        return request("GET", "userInfo/" + uid, null).getAsJsonObject("data");
    }

    /** Me page, 个人信息 row. */
    protected PersonalDataActivity openPersonalData() {
        MainActivity main = meTab();
        click(main, R.id.detail_layout);
        return (PersonalDataActivity) followWhenStarted("the personal data screen");
    }

    /** Once the app has asked for a screen (after its request answered), starts it. */
    protected Activity followWhenStarted(String what) {
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        return followStarted();
    }

    /** Hands the result the finished child set back to the screen that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * A photo taken into DCIM/&lt;folder&gt;: a noisy JPEG of w x h written with Bitmap.compress
     * and added to the media store as the newest picture.
     */
    protected File photo(String folder, String name, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + folder);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            writeJpeg(out, w, h, name.hashCode());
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

    protected static void writeJpeg(OutputStream out, int w, int h, int seed) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random r = new Random(seed);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                row[x] = Color.rgb(x * 255 / w, y * 255 / h, r.nextInt(256));
            }
            bitmap.setPixels(row, 0, w, 0, y, w, 1);
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The screen's loading dialog is gone (its request answered, or a picker built off the main thread). */
    protected static void waitLoaded(Activity a) {
        waitFor(a.getClass().getSimpleName() + " loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // the dialog seen may be an earlier screen's: the screen's own load is over once nothing is in flight
        waitRequests();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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

    /** The content of the popup window (the pickers) the app showed last, while it is showing. */
    protected View popup() {
        PopupWindow p = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue("a popup is showing", p != null && p.isShowing());
        advance(100);
        return p.getContentView();
    }

    /** The shown wheels under v, in layout order. */
    protected static List<NumberPickerView> wheels(View v) {
        List<NumberPickerView> out = new ArrayList<>();
        if (v instanceof NumberPickerView && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPickerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** A tap on the wheel's row that many rows below (above, if negative) the selected one. */
    protected static void tap(NumberPickerView w, int rows) {
        assertTrue("wheel is laid out", w.getHeight() > 0);
        float y = w.getHeight() / 2f + rows * (w.getHeight() / 5f);
        float x = w.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        w.dispatchTouchEvent(down);
        w.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        advance(1000);
    }

}
