/*
 * Checks the QR pieces: DecodeImage on bitmaps drawn by qr, CaptureActivity on one synthetic
 * camera preview frame, and GetPathFromUri on file and content URIs. qr and png build fixtures
 * with ZXing's QRCodeWriter. scan grants the camera, starts the activity, reads its camera field
 * by reflection, pushes one frame through the shadow camera's preview callback, and then polls
 * until the activity finishes or 100 tries pass. CaptureActivity's flag and results are static, so
 * the test resets flag before scanning, and every scan that decodes overwrites them. The Media
 * provider answers each query with one row whose _data column is the static mediaData, which the
 * test sets before each lookup.
 */
package com.zf.myzxing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.oblarel.NewCloudApp.utility.GetPathFromUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class QrRulesTest {

    /** A QR code of text, black on the given background. */
    public static Bitmap qr(String text, int size, int background) throws Exception {
        // The UTF-8 hint lets non-ASCII text survive encoding and decoding.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) b.setPixel(x, y, m.get(x, y) ? 0xff000000 : background);
        return b;
    }

    public static File png(Bitmap b) throws Exception {
        // The file is created in the app's cache directory, so its path is readable both through a
        // file URI and as the provider's _data.
        File f = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    @Test
    public void decodeImageReadsQrAndGivesNullWhenNone() throws Exception {
        assertEquals("你好 B", DecodeImage.handleQRCodeFormBitmap(qr("你好 B", 200, 0xffffffff)).getText());
        // Decoding still works when the light modules are transparent black (0) rather than white.
        assertEquals("clear", DecodeImage.handleQRCodeFormBitmap(qr("clear", 200, 0)).getText()); // transparent = white
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        // An image with no code, and a null bitmap, both give null rather than an exception.
        assertNull(DecodeImage.handleQRCodeFormBitmap(blank));
        assertNull(DecodeImage.handleQRCodeFormBitmap(null));
    }

    /** Starts the scanner with the camera allowed, feeds it one preview frame holding text (or none). */
    static ActivityController<CaptureActivity> scan(Intent intent, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        // "camera" is a private field of the activity, reached by reflection.
        Camera camera = ReflectionHelpers.getField(c.get(), "camera");
        Camera.Size s = camera.getParameters().getPreviewSize();
        // The frame is one luminance byte per pixel plus half as many chroma bytes; a 640x480
        // preview would give 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[s.width * s.height * 3 / 2];
        // A luminance of 255 is white, so a frame with no text holds no code.
        java.util.Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // The code is a square with the preview's height as its side, drawn into the top-left
            // of the luminance plane at index y * width + x.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s.height, s.height);
            for (int y = 0; y < s.height; y++)
                for (int x = 0; x < s.height; x++) if (m.get(x, y)) frame[y * s.width + x] = 0;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The loop ends as soon as the activity finishes; otherwise it gives up after about 2 s
        // and leaves the check to the caller.
        for (int i = 0; i < 100 && !c.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return c;
    }

    @Test
    public void captureActivityDecodesPreviewFrame() throws Exception {
        // flag is static and can be left true by an earlier scan, so it is reset first.
        CaptureActivity.flag = false;
        Intent forPage = new Intent().putExtra("DoWithScan", "cb");
        // A frame with no code leaves the activity open and scanning.
        assertFalse(scan(forPage, null).get().isFinishing());
        // With the DoWithScan extra, a decoded frame finishes the activity, sets flag and stores
        // the text in results.
        assertTrue(scan(forPage, "frame text").get().isFinishing());
        assertTrue(CaptureActivity.flag);
        assertEquals("frame text", CaptureActivity.results);
        // started by Scan() (no callback): shows the text itself
        CaptureActivity c = scan(new Intent(), "plain").get();
        // Without the DoWithScan extra, flag stays false; the text goes to ResultActivity under
        // "saveresult" instead.
        assertFalse(CaptureActivity.flag);
        Intent shown = shadowOf(c).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("plain", shown.getStringExtra("saveresult"));
    }

    /**
     * This is static because Robolectric creates the provider instance, and the provider must
     * still see the value the test sets.
     */
    static String mediaData;

    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_display_name"});
            // The row is the same for every URI and projection; "pic.png" is the display name that
            // the copy takes.
            c.addRow(new Object[]{mediaData, "pic.png"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void getPathOfFileAndContentUris() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File f = png(qr("x", 50, 0xffffffff));
        // A file URI gives back its own path.
        assertEquals(f.getPath(), GetPathFromUri.getPath(context, Uri.fromFile(f)));
        Robolectric.setupContentProvider(Media.class, "media");
        Uri image = Uri.parse("content://media/external/images/media/7");
        mediaData = f.getPath();
        assertEquals(f.getPath(), GetPathFromUri.getPath(context, image));
        // no readable file behind the uri: its content is copied
        mediaData = "/nowhere/pic.png";
        // With _data pointing at no file, the path comes from copying the resolver's stream for
        // the URI.
        shadowOf(context.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("abc".getBytes()));
        String copy = GetPathFromUri.getPath(context, image);
        // The copy is named after _display_name, and its content is the three registered bytes.
        assertTrue(copy.endsWith("pic.png"));
        assertEquals("abc", new String(Files.readAllBytes(new File(copy).toPath())));
    }
}
