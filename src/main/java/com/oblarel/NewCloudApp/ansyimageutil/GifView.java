/*
 * Decodes a GIF raw resource into a Movie and, while playing, redraws it every animation frame.
 * onMeasure takes its size from setShowDimension, or else from the Movie's own size, plus padding.
 * onDraw scales the Movie to fill the content area and picks the frame from the time elapsed since
 * the first frame drawn after showAnimation. Until setGifImage succeeds, the view measures only
 * its padding and draws nothing.
 */
package com.oblarel.NewCloudApp.ansyimageutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/** Plays a GIF resource (the page's loading animation), scaled to its view. */
public class GifView extends View {
    private Movie movie;
    /**
     * A value of 0 or less means the Movie's own width or height is used.
     */
    private int showWidth = -1, showHeight = -1;
    /**
     * Uptime in ms of the first frame drawn after showAnimation; 0 means not yet set, and onDraw
     * then records the current time.
     */
    private long start;
    private boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);// Movie draws on software canvases only
    }

    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        requestLayout();
        invalidate();
    }

    /** The size the GIF is shown at, in pixels, padding not included. */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void showAnimation() {
        playing = true;
        // Zero makes the next onDraw take the current time as the start, so playback restarts from
        // the first frame.
        start = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth > 0 ? showWidth : movie != null ? movie.width() : 0;
        int h = showHeight > 0 ? showHeight : movie != null ? movie.height() : 0;
        // resolveSize lets an exact or at-most size from the parent override the desired size.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0) {
            start = now;
        }
        // A duration of 0 becomes 1000 ms so the modulo has a nonzero divisor; e.g. duration 800
        // with 1900 ms elapsed gives time 300.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(playing ? (int) ((now - start) % duration) : 0);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Each axis is scaled on its own, so a content area with a different aspect ratio
        // stretches the GIF; e.g. a 64x64 GIF in 128x96 is drawn at 2 by 1.5.
        canvas.scale((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) movie.width(),
                (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Another frame is requested only while playing and shown, so a hidden view stops looping
        // until something invalidates it again.
        if (playing && isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
