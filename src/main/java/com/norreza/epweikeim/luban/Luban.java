package com.norreza.epweikeim.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩。
 *
 * thirdCompress：按原图尺寸选 inSampleSize 解码 (省内存)，再把长边缩到不超过 {@link #MAX_SIDE}，
 * 按拍照时的 EXIF 方向转正，以 {@link #QUALITY} 的质量重新编码为 JPEG，
 * 写到应用缓存目录下的 {@link #CACHE_DIR} 里，返回新文件。原图不动。
 */
public class Luban {

    /** 压缩后长边的上限 (px) */
    private static final int MAX_SIDE = 1280;
    /** JPEG 质量 */
    private static final int QUALITY = 60;
    /** 缓存目录下存放压缩结果的子目录 */
    private static final String CACHE_DIR = "luban_disk_cache";

    private final File mCacheDir;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /** 不持有 context，只记下缓存目录，每次调用都很轻 */
    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), CACHE_DIR));
    }

    /**
     * 压缩一张图片，返回压缩后的 JPEG 文件。
     *
     * @throws IllegalArgumentException 文件不是能解码的图片
     * @throws RuntimeException         写缓存文件失败 (原因是其中的 IOException)
     */
    public File thirdCompress(File file) {
        Preconditions.checkNotNull(file, "file to compress is null");

        // 先只读尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("not an image: " + file.getAbsolutePath());
        }

        // inSampleSize 取 2 的幂，解出的图长边仍不小于 MAX_SIDE，之后再精确缩放
        int sampleSize = 1;
        while (Math.max(width, height) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode image: " + file.getAbsolutePath());
        }

        // 长边缩到 MAX_SIDE 以内，同时按 EXIF 方向转正
        Matrix matrix = new Matrix();
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(file.getAbsolutePath());
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        FileOutputStream out = null;
        try {
            if (!mCacheDir.exists()) {
                mCacheDir.mkdirs();
            }
            File outFile = File.createTempFile("luban_", ".jpg", mCacheDir);
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return outFile;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 照片 EXIF 里记录的旋转角度，没有或读不到时为 0 */
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
