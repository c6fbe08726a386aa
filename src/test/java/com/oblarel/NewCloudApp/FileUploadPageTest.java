package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.oblarel.NewCloudApp.activity.AboutActivity;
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
        ShadowActivity.IntentForResult started = shadowOf(h.page).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        shadowOf(h.page).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static int shown(PageHarness h, int id) {
        return h.page.findViewById(id).getVisibility();
    }

    @Test
    public void uploadImageSendsPickedPhotoAndCallsShowFun() throws Exception {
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
        assertEquals(View.VISIBLE, shown(h, R.id.releativeselect));
        pickFile(h, photo);
        String body = bodies.poll(20, TimeUnit.SECONDS);
        assertTrue(body.contains("name=\"uid\"\r\n\r\n7\r\n") && body.contains("name=\"key\"\r\n\r\nabc\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\""));
        QrPageTest.await(() -> h.lastUrl().startsWith("javascript:showFun"));
        assertEquals("javascript:showFun( 'done ');", h.lastUrl());
        server.stop(0);
    }

    @Test
    public void chooserPanelOffersTheSourceTypesButtons() {
        PageHarness h = new PageHarness();
        int[][] visible = {{R.id.btn_take_photo}, {R.id.btn_pick_photo}, {R.id.btn_file}};
        for (int type = 1; type <= 3; type++) {
            h.bridge().UploadImage("http://127.0.0.1:1/", "f", "u:1", "k:2", "0", "1", "1", "" + type, "1");
            PageHarness.idle();
            assertEquals(View.VISIBLE, shown(h, R.id.releativeselect));
            for (int id : new int[]{R.id.btn_take_photo, R.id.btn_pick_photo, R.id.btn_file}) {
                assertEquals(id == visible[type - 1][0] ? View.VISIBLE : View.GONE, shown(h, id));
            }
            h.page.findViewById(R.id.releativeselect).performClick();
            assertEquals(View.GONE, shown(h, R.id.releativeselect));
        }
    }

    @Test
    public void pageFileInputReceivesPickedFile() throws Exception {
        PageHarness h = new PageHarness();
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> got[0] = uris;
        shadowOf(AboutActivity.webView).getWebChromeClient().onShowFileChooser(AboutActivity.webView, callback,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"text/plain"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        PageHarness.idle();
        assertEquals(View.VISIBLE, shown(h, R.id.btn_file));
        File doc = File.createTempFile("doc", ".txt");
        pickFile(h, doc);
        assertArrayEquals(new Uri[]{Uri.fromFile(doc)}, got[0]);
    }
}
