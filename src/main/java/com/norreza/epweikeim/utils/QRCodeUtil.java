/*
 * Encodes a string as a UTF-8 QR code with ZXing and renders it into an ARGB_8888 bitmap of black
 * modules on a transparent background.
 */
package com.norreza.epweikeim.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtil {
    public static Bitmap Create2DCode(String str, int width, int height) throws WriterException {
        //生成二维矩阵,编码时指定大小
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        // Throws WriterException if encoding fails. The bitmap takes its size from the returned
        // matrix rather than from the requested width and height.
        BitMatrix martix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);
        int widths = martix.getWidth();
        int heights = martix.getHeight();
        int[] pixels = new int[widths * heights];
        //二维矩阵转为一维像素数组，也就是一直横着排了
        for (int y = 0; y < heights; y++) {
            for (int x = 0; x < widths; x++) {
                if (martix.get(x, y)) {
                    // Pixels are stored row-major, so with width 200 the module (3,2) lands at
                    // index 403. Unset pixels stay 0, which is transparent.
                    pixels[y * widths + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widths, heights, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, widths, 0, 0, widths, heights);
        return bitmap;
    }
}
