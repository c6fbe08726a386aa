package com.oblarel.NewCloudApp.utility;

/**
 * The page's refresh listener. The page ends a refresh itself when the reloaded page arrives;
 * this ends it anyway after a while, so a refresh the page does not act on (pull refresh switched
 * off, or a load that never ends) does not leave the header spinning.
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {
    private static final int TIMEOUT = 5000;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 5000 ms. If the page ends the refresh sooner, refreshFinish cancels this timer.
        pullToRefreshLayout.finishAfter(TIMEOUT);
    }
}
