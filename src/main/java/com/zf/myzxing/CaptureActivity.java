/*
 * Runs the camera preview in portrait and hands at most one frame at a time to a background
 * HandlerThread, where zxing looks for a code. A found text comes back to the UI thread, where
 * onFound stores it or opens a screen before the activity finishes. The camera is opened in
 * onResume and released in onPause. The preview can only start once both the camera and the
 * surface exist, so openCamera and surfaceCreated each start it when they come second.
 */
package com.zf.myzxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import java.util.List;

/**
 * Reads a code from the camera preview. Started with extra "DoWithScan" (the page's callback), it
 * leaves the text in {@link #results} with {@link #flag} set for the page's onResume; started
 * without it, it opens the result itself: a link as a web page, other text on the result screen.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Static so the starting page can read them after this activity has finished; in this class
     * they are written only in onFound and never cleared.
     */
    public static boolean flag = false;
    public static String results;

    private SurfaceHolder holder;
    /**
     * Tracks the surface's life so openCamera knows whether the preview can start now or must wait
     * for surfaceCreated.
     */
    private boolean hasSurface;
    private Camera camera;
    private int frameWidth, frameHeight;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * True while a frame is being decoded; read and written only on the UI thread, so frames that
     * arrive meanwhile are dropped instead of queued.
     */
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.zxing_capture);
        holder = ((SurfaceView) findViewById(R.id.zxing_preview)).getHolder();
        holder.addCallback(this);
        // Decoding runs on this thread so zxing's work on a full preview frame never blocks the UI
        // thread; the thread lives until onDestroy.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 23 the manifest grant is enough. On a denial, onRequestPermissionsResult
        // finishes the activity, and the onResume that follows the dialog sees isFinishing and
        // does not ask again. On a grant, that same onResume opens the camera.
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!isFinishing()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            if (camera == null) { // no back camera
                finish();
                return;
            }
            // Rotates only the on-screen preview to match the portrait lock; the bytes passed to
            // onPreviewFrame keep the sensor's landscape layout.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the device lists it; otherwise the default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read after setParameters so frameWidth and frameHeight match the frames that will
            // arrive; the decoder reads the first width times height bytes of each frame as grey
            // levels.
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            camera.setPreviewCallback(this);
            if (hasSurface) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera c) {
        // Only one decode at a time: while one runs, or once the activity is finishing, frames are
        // skipped.
        if (decoding || isFinishing()) {
            return;
        }
        decoding = true;
        // Copied into finals so the background runnable uses this frame's size without reading the
        // fields from another thread.
        final int width = frameWidth, height = frameHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // The whole frame is read as one luminance plane, with no crop and no
                    // mirroring; a frame without a code throws and leaves text null.
                    text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
                } catch (Exception e) {
                    // no code in this frame: try the next one
                }
                final String found = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared whether or not a code was found, which lets the next frame
                        // through; the isFinishing check stops a second result from a decode that
                        // completes after the first one.
                        decoding = false;
                        if (found != null && !isFinishing()) {
                            onFound(found);
                        }
                    }
                });
            }
        });
    }

    private void onFound(String text) {
        results = text;
        flag = getIntent().hasExtra("DoWithScan");
        if (!flag) {
            Intent intent = new Intent();
            // Any text starting with http, such as an https link, goes to the web page; other
            // text, e.g. "ABC123", goes to ResultActivity under the extra saveresult.
            if (text.startsWith("http")) {
                intent.putExtra("weburl", text);
                intent.setClass(this, NewAboutActivity.class);
            } else {
                intent.putExtra("saveresult", text);
                intent.setClass(this, ResultActivity.class);
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before release so no frame reaches onPreviewFrame for a
            // released camera; nulling camera keeps surfaceCreated from starting a preview on it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the decode looper; a decode still waiting in its queue is dropped.
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }
}
