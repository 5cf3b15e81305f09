/*
 * Asks ZXing for a bit matrix in the requested format and copies it pixel by pixel into an ARGB
 * bitmap, black for set modules and white otherwise.
 */
package com.qk.zhiqin.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Encodes text as a black-on-white barcode bitmap with ZXing. */
public class QrCodeGenerator {
    /**
     * Requested width and height; the bitmap takes the matrix's own dimensions, which the loop
     * reads back rather than assuming 500.
     */
    private static final int SIZE = 500;

    public static Bitmap encodeToBitmap(String content, BarcodeFormat format) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, SIZE, SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index, matching the stride of width passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
