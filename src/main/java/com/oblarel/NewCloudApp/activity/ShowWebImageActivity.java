/*
 * Shows web images full-screen. onCreate reads the url list from the "image" extra's root array,
 * finds the tapped "imgurl" in it (putting it first when it is absent), then calls show for that
 * position. A GestureDetector, fed every touch by onTouchEvent, turns a horizontal fling into the
 * next or previous index and a confirmed single tap into finish. Each show updates the counter,
 * clears the view and downloads the bitmap on a new thread, sending along the WebView's cookies.
 * The result is posted to the UI thread and is only used if that url is still the current one.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the page image tapped (extra "imgurl") and pages through the page's images (extra "image",
 * the page's list {root:[{title:'..',url:".."},..]}) with a swipe; a tap closes it.
 */
public class ShowWebImageActivity extends Activity {
    /**
     * index is the position on screen; after onCreate only show changes it, and show rejects
     * positions outside the list.
     */
    private final List<String> urls = new ArrayList<String>();
    private int index;
    private ImageView imageView;
    private TextView indexView;
    private GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_web_image);
        imageView = (ImageView) findViewById(R.id.show_web_image);
        indexView = (TextView) findViewById(R.id.show_web_image_index);
        String imgurl = getIntent().getStringExtra("imgurl");
        try {
            // Any failure here (no extra, bad JSON, an entry without "url") ends in the catch
            // below, which drops urls that were already read.
            JSONArray root = new JSONObject(getIntent().getStringExtra("image")).getJSONArray("root");
            for (int i = 0; i < root.length(); i++) {
                urls.add(root.getJSONObject(i).getString("url"));
            }
        } catch (Exception e) {
            urls.clear(); // no readable list: show the tapped image alone
        }
        // indexOf compares with equals, so the tapped url must match an entry exactly; e.g. list
        // [a,b,c] with imgurl b gives index 1 and shows 2/3, while an unmatched url is put first
        // and shows 1/4.
        index = urls.indexOf(imgurl);
        if (index < 0) {
            urls.add(0, imgurl);
            index = 0;
        }
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative horizontal velocity (finger moving left) means the next image; at
                // either end show ignores the out-of-range index, so the same image stays.
                show(velocityX < 0 ? index + 1 : index - 1);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                finish();
                return true;
            }
        });
        show(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event to recognise flings and taps; events it does not
        // consume go to the default handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void show(int i) {
        if (i < 0 || i >= urls.size()) {
            return;
        }
        index = i;
        indexView.setText((i + 1) + "/" + urls.size());
        // Clearing first keeps the previous image from staying under the new counter while the
        // download runs.
        imageView.setImageBitmap(null);
        final String url = urls.get(i);
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    URLConnection conn = new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    // Cookies come from the WebView's store so that images needing the page's
                    // session load too; urls not starting with "http" get none.
                    String cookie = url.startsWith("http") ? CookieManager.getInstance().getCookie(url) : null;
                    if (cookie != null) {
                        conn.setRequestProperty("Cookie", cookie);
                    }
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After quick swipes, downloads can finish out of order, so only a bitmap
                        // whose url is still current is shown. A failed download passes null,
                        // which leaves the view empty.
                        if (url.equals(urls.get(index))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }.start();
    }
}
