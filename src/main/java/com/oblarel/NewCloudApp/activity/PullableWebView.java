package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The page's WebView. PullToRefreshLayout asks it whether a pull may start: down only while the
 * page is scrolled to its top, up only while it is scrolled to its bottom.
 */
public class PullableWebView extends WebView {

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    public boolean canPullUp() {
        return getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
    }
}
