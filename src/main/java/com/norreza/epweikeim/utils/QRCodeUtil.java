package com.norreza.epweikeim.utils;

import android.graphics.Bitmap;

import com.b.c.a_2;
import com.b.c.b.b;
import com.b.c.c_2;
import com.b.c.e_2;
import com.b.c.h;

import java.util.Hashtable;

public class QRCodeUtil {
    public static Bitmap Create2DCode(String str, int width, int height) throws h {
        //生成二维矩阵,编码时指定大小
        Hashtable hints = new Hashtable();
        hints.put(c_2.CHARACTER_SET, "UTF-8");

        // The bitmap takes its size from the returned matrix, not straight from width and height.
        b martix = new e_2().a(str, a_2.QR_CODE, width, height, hints);
        int widths = martix.b();
        int heights = martix.c();
        int[] pixels = new int[widths * heights];
        //二维矩阵转为一维像素数组，也就是一直横着排了
        for (int y = 0; y < heights; y++) {
            for (int x = 0; x < widths; x++) {
                // Set cells become opaque black; the rest stay 0, which is transparent in
                // ARGB_8888. Row-major index: with widths 200, cell (3,2) is 403.
                if (martix.a(x, y)) {
                    pixels[y * widths + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widths, heights, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, widths, 0, 0, widths, heights);
        return bitmap;
    }
}
