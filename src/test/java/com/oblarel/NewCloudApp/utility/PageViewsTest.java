/*
 * Wraps a PullableWebView in a PullToRefreshLayout inside a bare Robolectric activity and drives
 * it with synthetic touch streams from pull. The tests check the refresh count and the page's
 * vertical translation, which shows how far the header is open. The header is 60 dp, turned into
 * pixels by header(). Robolectric's main looper runs timed work only when idleFor advances it, so
 * each check of a return animation or a delayed finish comes after such a call. NetUtil is tested
 * against shadowed ConnectivityManager state, and the last test uses the real page from
 * PageHarness to switch drag refresh on and off.
 */
package com.oblarel.NewCloudApp.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.oblarel.NewCloudApp.PageHarness;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.PullableWebView;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The rules the page's pull-to-refresh and network checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class PageViewsTest {
    private Activity activity;
    private PullToRefreshLayout layout;
    private PullableWebView page;
    /**
     * This counts only calls to the listener set in setUp; tests that replace the listener don't
     * change it.
     */
    private int refreshes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity, null);
        page = new PullableWebView(activity, null);
        layout.addView(page);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout l) {
                refreshes++;
            }
        });
    }

    /** Drags a finger down the layout by dy pixels and lets go. */
    static void pull(PullToRefreshLayout layout, float dy) {
        // Every event shares the down time t, and each event time moves on by 1 ms so the layout
        // sees an ordered stream.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // The ten moves cover dy in even steps; for dy of three headers, each move adds 0.3 of
            // a header.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + dy * i / 10, 0));
        }
        // The release at the final position is where the layout decides between refreshing and
        // springing back.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    private float header() {
        // For example, a density of 2.0 gives 120 px.
        return 60 * activity.getResources().getDisplayMetrics().density;
    }

    @Test
    public void pullPastHeaderRefreshesOnceUntilFinished() {
        pull(layout, header() * 3);
        assertEquals(1, refreshes);
        // After a release past the header, the page is held at exactly the header's height for as
        // long as the refresh lasts.
        assertEquals(header(), page.getTranslationY(), 0.5f);
        pull(layout, header() * 3);// still refreshing: no second refresh
        assertEquals(1, refreshes);

        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        // One second is long enough for the header's closing animation to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, page.getTranslationY(), 0.5f);
        pull(layout, header() * 3);
        assertEquals(2, refreshes);
    }

    @Test
    public void shortPullOrScrolledPageDoesNotRefresh() {
        // Because the drag counts only half, a pull of exactly one header length never opens the
        // header fully, so the release springs back without a refresh.
        pull(layout, header());// half of it moves the header: not all of it shows
        assertEquals(0, refreshes);
        assertEquals(0, page.getTranslationY(), 0.5f);

        page.scrollTo(0, 200);// not at the top of the page: the page scrolls instead
        pull(layout, header() * 3);
        assertEquals(0, refreshes);
        assertEquals(0, page.getTranslationY(), 0.5f);
    }

    @Test
    public void myListenerEndsARefreshNobodyFinishes() {
        // With MyListener, the header stays open at full height through the first 3 s, and it is
        // closed by 6 s without anyone calling refreshFinish.
        layout.setOnRefreshListener(new MyListener());
        pull(layout, header() * 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(header(), page.getTranslationY(), 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, page.getTranslationY(), 0.5f);
    }

    @Test
    public void netUtilFollowsTheConnectivityService() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is connected and will be the active network, while mobile is disconnected.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // These capabilities lack NET_CAPABILITY_VALIDATED, which is the state the first detect
        // check expects to be false.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertTrue(NetUtil.isNetworkConnected(activity));
        assertTrue(NetUtil.isWifiContected(activity));
        // This is false in this state, with wifi active and only the mobile network disconnected.
        assertFalse(NetUtil.isNetContected(activity));
        assertFalse(NetUtil.detect(activity));// connected, but not through to the internet

        // Changing the same capabilities object is enough, so detect reads them at call time.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertTrue(NetUtil.detect(activity));

        // With no active network, both the connection check and detect report false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetUtil.isNetworkConnected(activity));
        assertFalse(NetUtil.detect(activity));
    }

    /** The page's job: pulling it down reloads it, unless the page switched drag refresh off. */
    @Test
    public void pullingThePageReloadsItUnlessSwitchedOff() {
        PageHarness h = new PageHarness();
        PullToRefreshLayout refresh = (PullToRefreshLayout) h.page.findViewById(R.id.refresh_view);
        // "1" switches drag refresh on for the page.
        h.bridge().SetDragRefresh("1");
        pull(refresh, header() * 3);
        // Reloads are counted on the static AboutActivity.webView, the view that the page's pull
        // reloads.
        assertEquals(1, shadowOf(AboutActivity.webView).getReloadInvocations());

        // Letting the open refresh close means the next pull is not turned away as "still
        // refreshing", so the second pull can only be blocked by the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));// no page load ends it here
        h.bridge().SetDragRefresh("0");
        pull(refresh, header() * 3);
        // The count stays at 1: with the switch off, the pull triggers no reload.
        assertEquals(1, shadowOf(AboutActivity.webView).getReloadInvocations());
    }
}
