package com.zf.myzxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zf.myzxing.decode.RGBLuminanceSource;

import java.util.Hashtable;

/** Reads the QR code in a picture. */
public class DecodeImage {

    /** @return the code read, or null when the bitmap is null or holds no readable QR code */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // Used for byte-mode text that declares no charset of its own.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        // More time for a better chance of reading, acceptable for one still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // Only QR codes are tried. Checksum and format failures are ReaderExceptions too, so
            // they also give null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
