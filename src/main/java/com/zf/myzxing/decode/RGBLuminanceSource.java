package com.zf.myzxing.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The grey levels of a bitmap for zxing. Transparent pixels count as white, so a QR code drawn on a
 * transparent PNG still reads.
 */
public class RGBLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = getWidth();
        int[] pixels = new int[width * getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, getHeight());
        luminances = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // >>> keeps alpha in 0..255 rather than negative.
            int alpha = p >>> 24;
            // Green counts twice: (R + 2G + B) / 4, so pure red gives 63.
            int grey = (((p >> 16) & 0xff) + 2 * ((p >> 8) & 0xff) + (p & 0xff)) / 4;
            // Blends over white by alpha: alpha 0 gives 255, and grey 0 at alpha 128 gives
            // 255*127/255 = 127.
            luminances[i] = (byte) ((grey * alpha + 255 * (255 - alpha)) / 255);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y*width; y must lie in 0..height-1.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // The internal array itself is returned, not a copy.
        return luminances;
    }
}
