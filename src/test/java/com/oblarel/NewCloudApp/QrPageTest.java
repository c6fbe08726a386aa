package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AboutActivity;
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
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QrPageTest {

    /** Serves the PNG of a QR code of text on loopback; its URL. */
    static String serveQr(String text) throws Exception {
        byte[] png = Files.readAllBytes(QrRulesTest.png(QrRulesTest.qr(text, 200, 0xffffffff)).toPath());
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        s.start();
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/qr.png";
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            PageHarness.idle();
        }
    }

    @Test
    public void scanWebImgCallsBackWithText() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().ScanWebImg(serveQr("it's web"), "cb");
        await(() -> h.lastUrl().startsWith("javascript:cb"));
        assertEquals("javascript:cb( 'it\\'s web ');", h.lastUrl());
    }

    @Test
    public void scanLocalImgReadsPickedImage() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().ScanLocalImg("cb");
        File f = QrRulesTest.png(QrRulesTest.qr("local", 200, 0xffffffff));
        shadowOf(h.page).callOnActivityResult(80, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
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
        CaptureActivity.results = "a\"b";
        CaptureActivity.flag = true;
        h.controller.pause().resume();
        assertEquals("javascript:cb(\"a\\\"b\");", h.lastUrl());
        assertFalse(CaptureActivity.flag);
    }

    @Test
    public void tappedPageImageOpensImageViewer() throws Exception {
        PageHarness h = new PageHarness();
        h.bridge().ImageViewState("1");
        PageHarness.idle();
        assertTrue(h.lastUrl().contains("window.imagelistner.openImage(mydata,this.src)"));
        String a = Uri.fromFile(QrRulesTest.png(QrRulesTest.qr("a", 60, 0xffffffff))).toString();
        String b = Uri.fromFile(QrRulesTest.png(QrRulesTest.qr("b", 80, 0xffffffff))).toString();
        h.bridge().openImage("{root:[{title:'',url:\"" + a + "\"},{title:'',url:\"" + b + "\"}]}", b);
        Intent started = shadowOf(h.page).getNextStartedActivity();
        assertEquals(b, started.getStringExtra("imgurl"));
        ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, started).setup().get();
        ImageView image = viewer.findViewById(R.id.show_web_image);
        await(() -> image.getDrawable() != null);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.show_web_image_index)).getText().toString());
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void longPressedImageQrOpensResult() throws Exception {
        PageHarness h = new PageHarness();
        shadowOf(AboutActivity.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, serveQr("pressed")));
        shadowOf(AboutActivity.webView).getOnLongClickListener().onLongClick(AboutActivity.webView);
        await(() -> ReflectionHelpers.getField(h.page, "aboutresult") != null);
        h.page.findViewById(R.id.savezxing).performClick();
        Intent started = shadowOf(h.page).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pressed", started.getStringExtra("saveresult"));
    }
}
