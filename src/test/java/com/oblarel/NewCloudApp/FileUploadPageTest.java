/*
 * Robolectric tests of the page's upload flows. They cover the chooser panel that the bridge's
 * UploadImage call opens, the web page's file input and the system camera path. Each flow is
 * checked through the intents the page starts and the results fed back to it. Each test builds a
 * fresh PageHarness, drives its page and runs pending main-thread work with PageHarness.idle
 * before asserting. Uploads go to a local HttpServer from FileUploadRulesTest that records each
 * request body. Camera and storage permissions are granted before every test, so no prompt stands
 * between a tap and the intent it starts.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.TakephotoActivity;
import com.oblarel.NewCloudApp.ansyimageutil.FileManager;
import com.oblarel.NewCloudApp.appbywta.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileUploadPageTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the panel's "file" button and answers the picker it opens (request 100) with file. */
    static void pickFile(PageHarness h, File file) {
        h.page.findViewById(R.id.btn_file).performClick();
        // The picker must be the next activity started for a result, with request code 100;
        // answering that code with the file's Uri is how the choice reaches the page.
        ShadowActivity.IntentForResult started = shadowOf(h.page).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        shadowOf(h.page).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static int shown(PageHarness h, int id) {
        return h.page.findViewById(id).getVisibility();
    }

    /** Page script's file input (accepting type, capture or not) asks for a file; what it gets. */
    static Uri[][] fileInput(String type, boolean capture) {
        Uri[][] got = new Uri[1][];
        // A one-element array lets the lambda record the Uris; got[0] stays null until the page
        // answers.
        ValueCallback<Uri[]> callback = uris -> got[0] = uris;
        // Calls the chrome client of the static AboutActivity.webView directly, as the WebView
        // would when a page input asks for a file; only the accept type and the capture flag carry
        // the test's values.
        shadowOf(AboutActivity.webView).getWebChromeClient().onShowFileChooser(AboutActivity.webView, callback,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{type}; }
                    public boolean isCaptureEnabled() { return capture; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        PageHarness.idle();
        return got;
    }

    @Test
    public void uploadImageSendsPickedPhotoAndCallsShowFun() throws Exception {
        // Holds the one recorded request; poll below waits up to 20 seconds for the upload thread
        // to deliver it.
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        HttpServer server = FileUploadRulesTest.server(200, "done", bodies);
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        PageHarness h = new PageHarness();
        h.bridge().UploadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/up", "showFun",
                "uid:7", "key:abc", "0", "800", "1280");
        PageHarness.idle();
        // UploadImage must first show the chooser panel; the file button inside it opens the
        // picker.
        assertEquals(View.VISIBLE, shown(h, R.id.releativeselect));
        pickFile(h, photo);
        String body = bodies.poll(20, TimeUnit.SECONDS);
        // The arguments "uid:7" and "key:abc" must reach the server as multipart fields uid = 7
        // and key = abc, next to the picked file's part.
        assertTrue(body.contains("name=\"uid\"\r\n\r\n7\r\n") && body.contains("name=\"key\"\r\n\r\nabc\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\""));
        QrPageTest.await(() -> h.lastUrl().startsWith("javascript:showFun"));
        // The server's answer "done" must reach showFun inside quotes padded with one space on
        // each side, exactly as in this string.
        assertEquals("javascript:showFun( 'done ');", h.lastUrl());
        server.stop(0);
    }

    @Test
    public void chooserPanelOffersTheSourceTypesButtons() {
        PageHarness h = new PageHarness();
        // Row type - 1 holds the one button each source type must show: type 1 shows take-photo, 2
        // shows pick-photo and 3 shows file, and the other two must be GONE.
        int[][] visible = {{R.id.btn_take_photo}, {R.id.btn_pick_photo}, {R.id.btn_file}};
        for (int type = 1; type <= 3; type++) {
            h.bridge().UploadImage("http://127.0.0.1:1/", "f", "u:1", "k:2", "0", "1", "1", "" + type, "1");
            PageHarness.idle();
            assertEquals(View.VISIBLE, shown(h, R.id.releativeselect));
            for (int id : new int[]{R.id.btn_take_photo, R.id.btn_pick_photo, R.id.btn_file}) {
                assertEquals(id == visible[type - 1][0] ? View.VISIBLE : View.GONE, shown(h, id));
            }
            // A tap on the panel itself must hide it, so the next loop pass starts from a closed
            // panel.
            h.page.findViewById(R.id.releativeselect).performClick();
            assertEquals(View.GONE, shown(h, R.id.releativeselect));
        }
    }

    @Test
    public void pageFileInputReceivesPickedFile() throws Exception {
        PageHarness h = new PageHarness();
        // A plain-text input without capture must open the chooser with the file button visible,
        // and the picked file's Uri must be the single value the input receives.
        Uri[][] got = fileInput("text/plain", false);
        assertEquals(View.VISIBLE, shown(h, R.id.btn_file));
        File doc = File.createTempFile("doc", ".txt");
        pickFile(h, doc);
        assertArrayEquals(new Uri[]{Uri.fromFile(doc)}, got[0]);
    }

    @Test
    public void imageInputWithCaptureTakesPhotoWithSystemCamera() {
        PageHarness h = new PageHarness();
        Uri[][] got = fileInput("image/*", true);
        // An image input with capture skips the panel and starts the system camera with request
        // 50, asking it to write into a FileProvider Uri under the app's camera_photos authority.
        ShadowActivity.IntentForResult camera = shadowOf(h.page).getNextStartedActivityForResult();
        assertEquals(50, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(h.page.getPackageName() + ".camera_photos.fileprovider", out.getAuthority());
        // The result has no data because the camera writes to the EXTRA_OUTPUT Uri; the input must
        // get the path of that file under FileManager.getSaveFilePath.
        shadowOf(h.page).callOnActivityResult(50, Activity.RESULT_OK, null);
        assertEquals(new File(FileManager.getSaveFilePath(), out.getLastPathSegment()).getPath(), got[0][0].getPath());
    }

    @Test
    public void takePhotoButtonHandsTakephotoResultToShowFun() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().UploadImage("http://127.0.0.1:1/", "showFun", "u:1", "k:2", "0", "100", "100", "1", "0");
        PageHarness.idle();
        h.page.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(h.page).getNextStartedActivityForResult();
        // The take-photo button must start TakephotoActivity with request 110; the result extra
        // "result" then carries the photo's path, here a 400 x 200 red PNG.
        assertEquals(110, started.requestCode);
        assertEquals(TakephotoActivity.class.getName(), started.intent.getComponent().getClassName());
        String photo = FileUploadRulesTest.image(400, 200, Color.RED);
        shadowOf(h.page).callOnActivityResult(110, Activity.RESULT_OK, new Intent().putExtra("result", photo));
        PageHarness.idle();
        String url = h.lastUrl();
        // The path sits between "javascript:showFun( '" (21 characters) and " ');" (4 characters),
        // which the substring below strips.
        assertTrue(url.startsWith("javascript:showFun( '") && url.endsWith(" ');"));
        // istoupload "0": the page gets the local copy, scaled to fit its 100 x 100, not an upload
        assertEquals(100, BitmapFactory.decodeFile(url.substring(21, url.length() - 4)).getWidth());
    }
}
