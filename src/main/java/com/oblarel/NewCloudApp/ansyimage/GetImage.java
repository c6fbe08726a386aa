package com.oblarel.NewCloudApp.ansyimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Prepares chosen images for cropping and uploading, as copies in the app's cache. */
public class GetImage {

    private final Context context;

    public GetImage(Context context) {
        this.context = context;
    }

    /** A working copy of the image at path, for cropping; the original when it can't be copied. */
    public File DisplayImage(String path) {
        // Fresh cache file with a nanoTime name, keeping the original extension, so cropping never
        // writes to the original.
        File out = newFile(path);
        try (InputStream in = new FileInputStream(path); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            Log.i("GetImage", "copy failed " + e);
            // Returns the original so cropping can still go ahead on it.
            return new File(path);
        }
    }

    /**
     * A JPEG copy of the image at path, shrunk (never enlarged) to fit within w x h with its
     * proportions kept; returns the copy's path, or path itself when it can't be read.
     * type is the caller's mode; "0" (the only one in use) means this plain scaling.
     */
    public String displayImage(String path, int w, int h, String type) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0 || w <= 0 || h <= 0) {
            return path;
        }
        // Capped at 1 so images are never enlarged. For example, 4000x3000 into 1000x1000 gives
        // min(0.25, 0.333) = 0.25, i.e. 1000x750.
        float scale = Math.min(1f, Math.min(w / (float) opts.outWidth, h / (float) opts.outHeight));
        int sample = 1;
        // Picks the largest power-of-two sample that still decodes at or above the target on both
        // sides, to save memory. For 4000x3000 at 0.25: /4 gives 1000x750 and still fits, /8 would
        // be too small, so the sample is 4.
        while (opts.outWidth / (sample * 2) >= opts.outWidth * scale && opts.outHeight / (sample * 2) >= opts.outHeight * scale) {
            sample *= 2;
        }
        // At least 1 pixel, since createScaledBitmap rejects a zero size.
        int tw = Math.max(1, Math.round(opts.outWidth * scale));
        int th = Math.max(1, Math.round(opts.outHeight * scale));
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        if (bm == null) {
            return path;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bm, tw, th, true);
        // The name only supplies the ".jpg" extension.
        File out = newFile("x.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.i("GetImage", "compress failed " + e);
            return path;
        }
    }

    private File newFile(String path) {
        String name = new File(path).getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        File dir = new File(context.getCacheDir(), "upload");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ext);
    }
}
