/*
 * Shared helpers and rules for the upload code. server starts a local HTTP endpoint that records
 * each request, upload sends one file through UploadUtil and waits for its listener, and image
 * writes a striped PNG; FileUploadPageTest reuses all three. The tests check the multipart body
 * UploadUtil writes and what it reports on a refused connection or an error status. They also
 * check that GetImage.displayImage shrinks but never enlarges, and what CropImageActivity saves
 * when OK is tapped.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.oblarel.NewCloudApp.activity.CropImageActivity;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileUploadRulesTest {

    static HttpServer server(int status, String answer, BlockingQueue<String> bodies) throws Exception {
        // Port 0 lets the system pick a free port, which tests read back through getAddress.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read()) >= 0; ) b.write(n);
            // Each request is recorded as its Content-Type header, a newline, then the body, so
            // tests can take the multipart boundary from the first line; add throws when the queue
            // is full.
            bodies.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n" + b.toString("UTF-8"));
            byte[] out = answer.getBytes("UTF-8");
            // The status is sent as given, so a test can answer 500 with a short body.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        s.start();
        return s;
    }

    /** Uploads one file to url; the message handed to onUploadDone. */
    static String upload(String path, String url) throws Exception {
        BlockingQueue<String> done = new ArrayBlockingQueue<>(1);
        UploadUtil u = UploadUtil.getInstance();
        // The listener is set on each call because getInstance hands out the instance that serves
        // every upload; only onUploadDone feeds the result.
        u.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            public void onUploadDone(int code, String message) { done.add(message); }
            public void onUploadProcess(int size) { }
            public void initUpload(int size) { }
        });
        u.uploadFile(new String[]{path}, "file", url, Collections.singletonMap("uid", "7"));
        // Null when no result arrives within 20 seconds.
        return done.poll(20, TimeUnit.SECONDS);
    }

    static String image(int w, int h, int... stripes) throws Exception {
        int[] px = new int[w * h];
        // Column x gets stripes[x * n / w]: for w = 400 and four colours, columns 0-99 get the
        // first, 100-199 the second, 200-299 the third and 300-399 the fourth, the same in every
        // row.
        for (int i = 0; i < px.length; i++) px[i] = stripes[(i % w) * stripes.length / w];
        Bitmap bm = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        File f = File.createTempFile("img", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getPath();
    }

    @Test
    public void uploadSendsMultipartPartsAndReportsFailures() throws Exception {
        File f = File.createTempFile("pic", ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { o.write("JPEGDATA".getBytes()); }
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(5);
        HttpServer ok = server(200, "{\"url\":\"x\"}", bodies);
        String url = "http://127.0.0.1:" + ok.getAddress().getPort() + "/up";
        assertEquals("{\"url\":\"x\"}", upload(f.getPath(), url));
        String body = bodies.poll(5, TimeUnit.SECONDS);
        // The boundary is whatever follows "boundary=" on the recorded header line, up to the
        // newline the server added.
        String boundary = body.substring(body.indexOf("boundary=") + 9, body.indexOf('\n'));
        assertTrue(body.startsWith("multipart/form-data"));
        assertTrue(body.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n7\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + f.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEGDATA\r\n"));
        assertTrue(body.endsWith("--" + boundary + "--\r\n"));
        ok.stop(0);
        // With the server stopped the connection fails, and the message must carry the failure
        // text; an HTTP 500 instead must report only the status code as text.
        assertTrue(upload(f.getPath(), url).contains("上传失败"));
        HttpServer limit = server(500, "too big", bodies);
        assertEquals("500", upload(f.getPath(), "http://127.0.0.1:" + limit.getAddress().getPort() + "/up"));
        limit.stop(0);
    }

    @Test
    public void displayImageShrinksToFitButNeverEnlarges() throws Exception {
        GetImage g = new GetImage(RuntimeEnvironment.getApplication());
        // 400 x 200 into 100 x 100: the width limits, so the scale is 1/4 and the result is 100 x
        // 50; 40 x 20 already fits and stays 40 wide.
        Bitmap big = BitmapFactory.decodeFile(g.displayImage(image(400, 200, Color.RED), 100, 100, "0"));
        assertEquals(100, big.getWidth());
        assertEquals(50, big.getHeight());
        Bitmap small = BitmapFactory.decodeFile(g.displayImage(image(40, 20, Color.RED), 100, 100, "0"));
        assertEquals(40, small.getWidth());
    }

    @Test
    public void cropSavesTheFramedMiddleAtTheAskedSize() throws Exception {
        // Four 100-pixel stripes of green, red, blue and green; the output's left side must be red
        // and its right side blue, so the saved frame covers the middle two stripes.
        Intent i = new Intent().putExtra("path", image(400, 200, Color.GREEN, Color.RED, Color.BLUE, Color.GREEN))
                .putExtra("width", "100").putExtra("height", "100");
        CropImageActivity a = Robolectric.buildActivity(CropImageActivity.class, i).setup().get();
        // The static flag is reset so the assertion below proves that this tap set it.
        CropImageActivity.flag = false;
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        // The OK button is found by its text, the platform's ok string.
        a.getWindow().getDecorView().findViewsWithText(ok, a.getString(android.R.string.ok), android.view.View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(CropImageActivity.flag && a.isFinishing());
        Bitmap out = BitmapFactory.decodeFile(CropImageActivity.imagepicPath);
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(Color.RED, near(out.getPixel(10, 50)));
        assertEquals(Color.BLUE, near(out.getPixel(90, 50)));
    }

    /** The pure colour a JPEG pixel stands for. */
    static int near(int c) {
        // Rounds each channel to 0 or 255 so small JPEG errors don't fail the colour check; e.g.
        // (250, 4, 10) gives Color.RED.
        return Color.rgb(Color.red(c) > 128 ? 255 : 0, Color.green(c) > 128 ? 255 : 0, Color.blue(c) > 128 ? 255 : 0);
    }
}
