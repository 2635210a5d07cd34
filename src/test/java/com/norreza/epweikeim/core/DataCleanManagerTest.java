/*
 * Writes files into the internal cache (one of them in a subdirectory), the external cache and the
 * files directory, and stores a shared preference. It then taps the settings screen's clear-cache
 * row and checks that only the two cache directories were emptied.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** "清除缓存" on the settings screen: the caches go, the rest of the app's data stays. */
public class DataCleanManagerTest extends AppTestCase {

    /**
     * Creates the directory if needed and writes 2048 zero bytes, so each file takes space that
     * the clearing can remove.
     */
    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[2048]);
        out.close();
        return f;
    }

    @Test
    public void clearCacheEmptiesTheCachesOnly() throws Exception {
        write(new File(app.getCacheDir(), "luban_disk_cache"), "luban_1.jpg");
        write(app.getCacheDir(), "glide.tmp");
        write(app.getExternalCacheDir(), "apk.part");
        File kept = write(app.getFilesDir(), "draft.txt");
        app.getSharedPreferences("core_test", Context.MODE_PRIVATE).edit().putString("k", "v").commit();

        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.layout_cache_clear);

        assertEquals("清除缓存成功", latestToast());
        // The cache directory itself is kept; only its contents, subdirectories included, are
        // removed.
        assertTrue(app.getCacheDir().isDirectory());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
        assertTrue(kept.exists());
        assertEquals("v", app.getSharedPreferences("core_test", Context.MODE_PRIVATE).getString("k", null));
    }
}
