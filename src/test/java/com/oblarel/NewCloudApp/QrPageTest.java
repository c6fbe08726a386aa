/*
 * Robolectric tests of the page's QR features, as page script and the user reach them: scanning an
 * image from a URL, an image picked from storage or the camera's result, and tapping or
 * long-pressing images in the page. QR images are made as PNGs with QrRulesTest helpers. Where the
 * page must download them, a small HttpServer serves them on a loopback port. Asynchronous work is
 * awaited with await, which polls a condition and calls PageHarness.idle between polls. Each test
 * builds its own PageHarness and checks what the page loaded through lastUrl.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.activity.ShowWebImageActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.sun.net.httpserver.HttpServer;
import com.zf.myzxing.CaptureActivity;
import com.zf.myzxing.QrRulesTest;
import com.zf.myzxing.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QrPageTest {

    /** Serves the PNG of a QR code of text on loopback; its URL. */
    static String serveQr(String text) throws Exception {
        // Passes 200 and 0xffffffff to QrRulesTest.qr unchanged. The returned URL ends in /qr.png,
        // but the context on "/" answers any path with the same bytes.
        return serve(QrRulesTest.qr(text, 200, 0xffffffff));
    }

    static String serve(Bitmap image) throws Exception {
        // The PNG bytes are read once, before the server starts, so every request gets identical
        // content.
        byte[] png = Files.readAllBytes(QrRulesTest.png(image).toPath());
        // Port 0 lets the system choose a free port, which is read back from getAddress to build
        // the URL; backlog 0 takes the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // The exact body length is sent before the bytes, and the exchange is then closed so
            // the client sees a complete response.
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        s.start();
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/qr.png";
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 200 times with 20 ms sleeps, about 4 seconds in all. The condition is
        // checked before the first sleep. Running out of time returns quietly, so the caller's
        // next assertion is what fails.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            PageHarness.idle();
        }
    }

    @Test
    public void scanWebImgCallsBackWithText() throws Exception {
        PageHarness h = new PageHarness();
        // ScanWebImg is given the served URL, and the callback name "cb" is expected to come back
        // as a javascript: URL once the download and decode finish.
        h.bridge().ScanWebImg(serveQr("it's web"), "cb");
        await(() -> h.lastUrl().startsWith("javascript:cb"));
        // The decoded text comes back inside single quotes, with a space on each side and its
        // apostrophe escaped as \'.
        assertEquals("javascript:cb( 'it\\'s web ');", h.lastUrl());
    }

    @Test
    public void scanLocalImgReadsPickedImage() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().ScanLocalImg("cb");
        File f = QrRulesTest.png(QrRulesTest.qr("local", 200, 0xffffffff));
        // 80 is the request code the page is expected to use for its image pick. The result
        // carries a file URI of a QR PNG, as a gallery pick would.
        shadowOf(h.page).callOnActivityResult(80, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // A single idle pass, with no polling, is expected to be enough for the local decode to
        // reach the page.
        PageHarness.idle();
        assertEquals("javascript:cb( 'local ');", h.lastUrl());
    }

    @Test
    public void getScanHandsCameraResultToPage() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().GetScan("cb");
        Intent started = shadowOf(h.page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cb", started.getStringExtra("DoWithScan"));
        // Sets the capture screen's static results and flag as a finished scan would leave them.
        // The page is expected to pick them up when it resumes.
        CaptureActivity.results = "a\"b";
        CaptureActivity.flag = true;
        h.controller.pause().resume();
        // Camera results use double quotes with the inner quote escaped, unlike the single-quoted
        // form used by the image scans.
        assertEquals("javascript:cb(\"a\\\"b\");", h.lastUrl());
        // The page is expected to clear flag after delivering, so a later resume does not resend
        // the same result.
        assertFalse(CaptureActivity.flag);
    }

    @Test
    public void tappedPageImageOpensImageViewer() throws Exception {
        PageHarness h = new PageHarness();
        // "1" is expected to make the page inject script that routes each image's click to
        // window.imagelistner.openImage.
        h.bridge().ImageViewState("1");
        PageHarness.idle();
        assertTrue(h.lastUrl().contains("window.imagelistner.openImage(mydata,this.src)"));
        String a = Uri.fromFile(QrRulesTest.png(QrRulesTest.qr("a", 60, 0xffffffff))).toString();
        String b = Uri.fromFile(QrRulesTest.png(QrRulesTest.qr("b", 80, 0xffffffff))).toString();
        // The first argument is the image list in the loose JSON-like form the page script sends.
        // The second is the tapped image, here the second of two.
        h.bridge().openImage("{root:[{title:'',url:\"" + a + "\"},{title:'',url:\"" + b + "\"}]}", b);
        Intent started = shadowOf(h.page).getNextStartedActivity();
        assertEquals(b, started.getStringExtra("imgurl"));
        // The viewer is built from the started intent, so it receives the same imgurl extra.
        ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, started).setup().get();
        ImageView image = viewer.findViewById(R.id.show_web_image);
        await(() -> image.getDrawable() != null);
        // "2/2" is the tapped image's 1-based position over the list length.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.show_web_image_index)).getText().toString());
        // The two QR images differ in width (60 and 80), so a width of 80 shows that the tapped
        // image was loaded and not the first.
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    static void longPress(String url) {
        // Makes the WebView report an image under the finger, then fires its long-click listener
        // directly. AboutActivity.webView is static, so no harness handle is needed.
        shadowOf(AboutActivity.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(AboutActivity.webView).getOnLongClickListener().onLongClick(AboutActivity.webView);
    }

    @Test
    public void longPressedImageQrOpensResult() throws Exception {
        PageHarness h = new PageHarness();
        longPress(serveQr("pressed"));
        // Waits until the private field aboutresult has been set, read through reflection, before
        // pressing savezxing.
        await(() -> ReflectionHelpers.getField(h.page, "aboutresult") != null);
        h.page.findViewById(R.id.savezxing).performClick();
        Intent started = shadowOf(h.page).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pressed", started.getStringExtra("saveresult"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressedImageSavesThroughDcimIntoGallery() throws Exception {
        // Saving is expected to require mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        PageHarness h = new PageHarness();
        longPress(serve(red));
        h.page.findViewById(R.id.save).performClick();
        // Presses confirm on the dialog that the save button opens.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogconfirm).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(h.page.getString(R.string.saveimgtip), ShadowToast.getTextOfLatestToast());
        // The saved path is taken from the media-scanner broadcast that the save is expected to
        // send.
        Intent scan = shadowOf(h.page.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        File saved = new File(scan.getData().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "NewCloudAppPhoto"), saved.getParentFile());
        // The name must be digits only, followed by .png.
        assertTrue(saved.getName().matches("\\d+\\.png"));
        // the image decoded from the written file went into the gallery under that name
        ContentValues v = shadowOf(h.page.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getName(), v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void scanWithoutCallbackOpensScannedLinkItself() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().Scan();
        Intent started = shadowOf(h.page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("DoWithScan"));
        ActivityController<CaptureActivity> c = ReflectionHelpers.callStaticMethod(QrRulesTest.class, "scan",
                ClassParameter.from(Intent.class, started), ClassParameter.from(String.class, "http://127.0.0.1/s"));
        // With no DoWithScan extra, the capture screen itself opens the link in NewAboutActivity.
        Intent shown = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(NewAboutActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("http://127.0.0.1/s", shown.getStringExtra("weburl"));
        h.controller.pause().resume();
        // After the page resumes, it must not load the scanned link, because no callback was asked
        // for.
        assertFalse(h.lastUrl().contains("127.0.0.1/s"));
    }
}
