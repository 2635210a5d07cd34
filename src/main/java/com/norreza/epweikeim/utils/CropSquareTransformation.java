package com.norreza.epweikeim.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.a.a.d.b.a.c;
import com.a.a.d.b.k;
import com.a.a.d.g;
import com.a.a.i_2;

/**
 * 裁剪图片为方形
 */

public class CropSquareTransformation implements g<Bitmap> {

    private c mBitmapPool;
    private int mWidth;
    private int mHeight;

    public CropSquareTransformation(Context context) {
        this(i_2.a(context).a());
    }

    public CropSquareTransformation(c pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public k<Bitmap> transform(k<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b();
        int size = Math.min(source.getWidth(), source.getHeight());
        mWidth = (source.getWidth() - size) / 2;
        mHeight = (source.getHeight() - size) / 2;
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = mBitmapPool.a(mWidth, mHeight, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source, mWidth, mHeight, size, size);
        }
        bitmap = roundCrop(mBitmapPool, bitmap);
        return com.a.a.d.d.a.c.a(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        return "CropSquareTransformation(width=" + mWidth + ", height=" + mHeight + ")";
    }

    private static Bitmap roundCrop(c pool, Bitmap source) {

        //圆角角度
        float radius = 4 * Resources.getSystem().getDisplayMetrics().density;
        if (source == null) return null;

        Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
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
