/*
 * Checks that Luban's thirdCompress scales a large JPEG down to a 1280-pixel long side, applies
 * its EXIF rotation, keeps the aspect ratio, writes the result under the cache dir and leaves the
 * source file unchanged. It also checks that a photo already under the bound keeps its size. The
 * photo helper writes each input JPEG into the files dir and fills it from a fixed-seed Random, so
 * every run feeds Luban the same pixels.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.luban.Luban;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Luban's size rule on the photos the feedback, identity and works uploads send. LEGACY graphics:
 * Robolectric decodes and encodes through javax.imageio, on any CPU.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LubanTest extends AppTestCase {

    /**
     * Writes a w×h RGB JPEG into the app's files dir and returns the file. Seed 7 makes the
     * pixels, and so the file, the same on every run.
     */
    private File photo(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red rises with x and green with y, each up to at most 254 because x < w. For
                // example, x = 1500 of w = 3000 gives red 127. Blue is noise from 0 to 63.
                img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | r.nextInt(64));
            }
        }
        File f = new File(app.getFilesDir(), name);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    @Test
    public void bigPhotoComesOutBoundedSmallerAndUpright() throws Exception {
        // The 3000×2000 pixels with "rotate 90" stand upright as 2000×3000. Scaling the long side
        // from 3000 to 1280 gives about 853×1280, and 1280 / 853 ≈ 1.5006 is inside the 0.01
        // tolerance.
        File photo = photo("camera.jpg", 3000, 2000);
        // taken with the phone upright: the sensor's landscape pixels, EXIF "rotate 90"
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The length is read after saveAttributes, because writing the tag changes the file. The
        // check that the original is untouched then compares against the tagged file.
        long before = photo.length();

        File out = Luban.get(app).thirdCompress(photo);

        BufferedImage result = ImageIO.read(out);
        assertEquals("long side bounded", 1280, Math.max(result.getWidth(), result.getHeight()));
        assertTrue("turned upright: portrait", result.getHeight() > result.getWidth());
        assertEquals("aspect kept", 1.5, result.getHeight() / (double) result.getWidth(), 0.01);
        assertTrue("smaller: " + out.length() + " of " + before, out.length() < before);
        assertEquals("the original is untouched", before, photo.length());
        assertTrue(out.getParentFile().getAbsolutePath().startsWith(app.getCacheDir().getAbsolutePath()));
    }

    @Test
    public void smallPhotoKeepsItsSizeAndOrientation() throws Exception {
        // The long side here is 900, which is below 1280, so nothing is scaled. No orientation tag
        // is set, so the 600×900 photo stays portrait.
        File out = Luban.get(app).thirdCompress(photo("small.jpg", 600, 900));
        BufferedImage result = ImageIO.read(out);
        assertEquals(600, result.getWidth());
        assertEquals(900, result.getHeight());
    }
}
