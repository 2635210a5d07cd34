/*
 * Glide transformation that cuts the centered square out of a bitmap and rounds its corners.
 * transform computes the square side and offsets, fills a pooled bitmap or copies the region, and
 * then roundCrop paints the square through a shader onto a rounded rectangle. The offsets are
 * stored in fields that getId reads, so the cache id reflects the last bitmap transformed.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 裁剪图片为方形
 */

public class CropSquareTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;
    private int mWidth;
    private int mHeight;

    public CropSquareTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropSquareTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // For a 300x200 source, size is 200, mWidth is 50 and mHeight is 0, which selects columns
        // 50 to 249.
        int size = Math.min(source.getWidth(), source.getHeight());
        mWidth = (source.getWidth() - size) / 2;
        mHeight = (source.getHeight() - size) / 2;
        // Some bitmaps report a null config, in which case ARGB_8888 is used.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = mBitmapPool.get(size, size, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source, mWidth, mHeight, size, size);
        } else {
            // Drawing at negative offsets shifts the source so its centered square lands at the
            // origin of the square pooled bitmap.
            new Canvas(bitmap).drawBitmap(source, -mWidth, -mHeight, null);
        }
        bitmap = roundCrop(mBitmapPool, bitmap);
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        return "CropSquareTransformation(width=" + mWidth + ", height=" + mHeight + ")";
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {

        //圆角角度
        float radius = 4 * Resources.getSystem().getDisplayMetrics().density;
        if (source == null) return null;

        // The rounded output has the same size as the square input and asks for ARGB_8888 so the
        // corners can hold alpha.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
