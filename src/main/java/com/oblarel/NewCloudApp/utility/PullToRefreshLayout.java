/*
 * The state runs INIT, then RELEASE_TO_REFRESH once the pull reaches the header's height,
 * REFRESHING on release, DONE when refreshFinish shows the result, and INIT again when hider
 * slides everything back. dispatchTouchEvent drives the first three steps; move shifts the header
 * and the content together. A main-thread handler runs both delayed steps: finisher, scheduled by
 * finishAfter as a timeout, and hider.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.PullableWebView;

/**
 * Holds the page's PullableWebView under a header. Pulling the page down while it is at its top
 * drags the header into view; letting go once the header is fully shown starts a refresh (the
 * listener's onRefresh), which lasts until refreshFinish.
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Values for refreshResult: only SUCCEED shows the success text, any other value shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * The order matters: dispatchTouchEvent tests state <= RELEASE_TO_REFRESH, so only INIT and
     * RELEASE_TO_REFRESH let a drag move the header.
     */
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, DONE = 3;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    private final TextView header;
    private final int headerHeight;
    private OnRefreshListener listener;
    private int state = INIT;
    /**
     * pullY is the offset in pixels that the header and content are moved down by; lastY is the
     * previous touch y, for per-event deltas.
     */
    private float pullY, lastY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        public void run() {
            refreshFinish(SUCCEED);
        }
    };
    private final Runnable hider = new Runnable() {
        public void run() {
            setState(INIT);
            move(0);
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp: the header's height is also the pull distance needed to arm a refresh.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.DKGRAY);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setState(INIT);
        // move(0) puts the header just above the top edge, out of sight.
        move(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: the header shows the result, then slides away. */
    public void refreshFinish(int refreshResult) {
        // Removing finisher first keeps a pending timeout from firing after an earlier finish; the
        // state check makes a second call, or the timeout after the page's own finish, do nothing.
        handler.removeCallbacks(finisher);
        if (state != REFRESHING) {
            return;
        }
        state = DONE;
        header.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        // The result text stays for 500 ms, then hider returns to INIT and slides the header away.
        handler.postDelayed(hider, 500);
    }

    /** Ends the current refresh after delayMillis unless something ends it first. */
    void finishAfter(long delayMillis) {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, delayMillis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                PullableWebView content = content();
                // A drag moves the header only while not refreshing, and only when the header is
                // already out (so dragging up shrinks it) or the finger goes down while the web
                // view is at its top. Example at density 3: header 180px; a 400px downward drag
                // gives pullY 200 ≥ 180, so RELEASE_TO_REFRESH.
                if (state <= RELEASE_TO_REFRESH && content != null
                        && (pullY > 0 || dy > 0 && content.canPullDown())) {
                    move(Math.max(0, pullY + dy / 2));// half the finger's travel: a pull feels heavy
                    setState(pullY >= headerHeight ? RELEASE_TO_REFRESH : INIT);
                    ev.setAction(MotionEvent.ACTION_CANCEL);// the page does not scroll meanwhile
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An armed pull starts the refresh with the header held fully shown; a shorter
                // pull snaps back; during REFRESHING or DONE the header stays put.
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    move(headerHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == INIT) {
                    move(0);
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // Returning true keeps this layout receiving the whole gesture even when no child takes
        // the down event.
        return true;
    }

    private PullableWebView content() {
        for (int i = 0; i < getChildCount(); i++) {
            // The header is a TextView, so it never matches; with no PullableWebView child,
            // pulling is off.
            if (getChildAt(i) instanceof PullableWebView) {
                return (PullableWebView) getChildAt(i);
            }
        }
        return null;
    }

    private void setState(int to) {
        state = to;
        header.setText(to == INIT ? "下拉刷新" : to == RELEASE_TO_REFRESH ? "释放立即刷新" : "正在刷新...");
    }

    private void move(float y) {
        pullY = y;
        // The header sits headerHeight above the content: at y 0 it is hidden, at y headerHeight
        // its top is at the layout's top.
        header.setTranslationY(y - headerHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                child.setTranslationY(y);
            }
        }
    }
}
