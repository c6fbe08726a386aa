/*
 * Exercises the page bridge's location calls on a page started by PageHarness. Robolectric's
 * shadow LocationManager feeds GPS fixes, and a shadow package manager fakes which map apps are
 * installed. Each test calls a bridge method and, where an answer is posted, idles the main looper
 * before reading the javascript: URL the WebView loaded last or the intent that was started. The
 * OpenGPS test swaps the JVM-wide default ProxySelector for one that routes every request to a
 * local HttpServer, and restores it in a finally block.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.MyService;
import com.oblarel.NewCloudApp.appbywta.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Location through the page bridge: GetGPS, OpenGPS/CloseGPS, GpsState, Navigator*. */
@RunWith(RobolectricTestRunner.class)
public class LocationPageTest {
    /**
     * A new harness is built for each test in start(), so no page, bridge or WebView state carries
     * over between tests.
     */
    private PageHarness h;
    private AboutActivity.Javascript js;
    private ShadowLocationManager gps;

    @Before
    public void start() {
        // Granted before the harness creates the page, so the permission is already held when a
        // bridge call asks for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        h = new PageHarness();
        js = h.bridge();
        // Shadow of the page's own LocationManager: simulateLocation delivers to listeners
        // registered on that service, and getLocationUpdateListeners shows whether any are still
        // registered.
        gps = shadowOf((LocationManager) h.page.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a GPS-provider Location that carries only latitude and longitude; every other field
     * keeps its default.
     */
    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    @Test
    public void getGpsHandsTheFirstFixToThePage() {
        // GetGPS only registers a listener, so nothing reaches the page until a fix arrives.
        js.GetGPS("where");
        gps.simulateLocation(fix(31.25, 121.5));
        // The callback URL is loaded through a main-looper post, so it appears only after idling.
        PageHarness.idle();
        // Both coordinates reach the callback as quoted strings: 31.25 and 121.5 become '31.25'
        // and '121.5'.
        assertEquals("javascript:where('31.25','121.5');", h.lastUrl());
        // The listener is gone after the first fix, so GetGPS reports one position and stops.
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void openGpsPostsPositionsUntilCloseGps() throws Exception {
        // GpsPostUrl is fixed at 127.0.0.1:8080: a proxy selector sends its requests to this server.
        final BlockingQueue<String> posts = new ArrayBlockingQueue<String>(4);
        // Port 0 lets the OS pick a free port; server.getAddress() gives the real one to the
        // proxy.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each request is recorded as "URI body"; the \A delimiter makes Scanner return the
            // whole body as a single token.
            posts.add(ex.getRequestURI() + " " + new Scanner(ex.getRequestBody()).useDelimiter("\\A").next());
            // Length -1 sends a 200 with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        // Kept so the finally block can restore it; the default selector is JVM-wide and would
        // otherwise redirect later tests.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) { return Collections.singletonList(proxy); }
            public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            // OpenGPS only records a start request for MyService, which Robolectric does not run
            // by itself; the next line builds the service from that intent and delivers it with
            // startId 1.
            js.OpenGPS("u7");
            ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                    shadowOf(h.page).getNextStartedService()).create().startCommand(0, 1);
            // This fix goes to the listener the service registered, not to the page.
            gps.simulateLocation(fix(31.25, 121.5));
            PageHarness.idle();
            // The post is sent from another thread, so poll waits up to 10 seconds and returns
            // null on timeout, which fails the comparison. The body is form-encoded: userid, then
            // latitude, then longitude.
            assertEquals(h.page.getString(R.string.GpsPostUrl) + " userid=u7&latitude=31.25&longitude=121.5",
                    posts.poll(10, TimeUnit.SECONDS));

            // CloseGPS sends a second intent to the same service, delivered here with startId 2;
            // the service must stop itself in response.
            js.CloseGPS();
            service.withIntent(shadowOf(h.page).getNextStartedService()).startCommand(0, 2);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            // Listeners are checked only after destroy(), once the service has torn down its
            // location updates.
            service.destroy();
            assertTrue(gps.getLocationUpdateListeners().isEmpty());
        } finally {
            // Restored even if an assertion fails, along with stopping the server.
            ProxySelector.setDefault(old);
            server.stop(0);
        }
    }

    @Test
    public void gpsStateFollowsTheSwitch() {
        // GpsState answers '0' for a disabled GPS provider and '1' for an enabled one. Note the
        // space after "javascript:" in these answers.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        js.GpsState("st");
        PageHarness.idle();
        assertEquals("javascript: st('0');", h.lastUrl());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        js.GpsState("st");
        PageHarness.idle();
        assertEquals("javascript: st('1');", h.lastUrl());
    }

    @Test
    public void navigatorInfoNamesInstalledMapApps() {
        // With no map apps installed the list is empty (''); once packages are installed, their
        // short names are joined with commas in the order baidu, google.
        js.NavigatorInfo("maps");
        PageHarness.idle();
        assertEquals("javascript: maps('');", h.lastUrl());
        install("com.baidu.BaiduMap");
        install("com.google.android.apps.maps");
        js.NavigatorInfo("maps");
        PageHarness.idle();
        assertEquals("javascript: maps('baidu,google');", h.lastUrl());
    }

    @Test
    public void mapAppsOpenOnlyWhenInstalled() {
        // Without the Gaode package, no activity starts and the navigator_noapp toast is shown
        // instead.
        js.NavigatorGaode();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(h.page.getString(R.string.navigator_noapp), ShadowToast.getTextOfLatestToast());

        install("com.autonavi.minimap");
        js.NavigatorGaode();
        // After install() registers a launcher activity, the app is opened through that launcher
        // entry.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", open.getComponent().getPackageName());

        // The route URI carries the start and end points as given, with the names percent-encoded
        // ("A B" becomes A%20B) and the intent pinned to the Gaode package.
        js.NavigatorGaodePath("1.5", "2.5", "3.5", "4.5", "A B", "C");
        Intent path = shadowOf(h.page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", path.getPackage());
        assertEquals("amapuri://route/plan/?sourceApplication=%E4%BA%91%E6%89%93%E5%8C%85&slat=1.5&slon=2.5"
                + "&sname=A%20B&dlat=3.5&dlon=4.5&dname=C&dev=0&t=0", path.getDataString());
    }

    @Test
    public void mapRoutesAppsAndSettingsOpenFromThePage() {
        // The Baidu route intent is built while Baidu is not yet installed, so this path does not
        // depend on an installed-app check in this test.
        js.NavigatorBaiduPath("1.5", "2.5", "3.5", "4.5");
        Intent route = shadowOf(h.page).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        assertEquals("bdapp://map/direction?origin=1.5,2.5&destination=3.5,4.5&mode=driving&src=App", route.getDataString());
        install("com.baidu.BaiduMap");
        install("com.google.android.apps.maps");
        js.NavigatorBaidu();
        assertEquals("com.baidu.BaiduMap", shadowOf(h.page).getNextStartedActivity().getComponent().getPackageName());
        js.NavigatorGoogle();
        assertEquals("com.google.android.apps.maps", shadowOf(h.page).getNextStartedActivity().getComponent().getPackageName());
        // Opengps opens the system location-source settings screen.
        js.Opengps();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(h.page).getNextStartedActivity().getAction());
    }

    /**
     * Registers a package plus a launcher ResolveInfo for ACTION_MAIN/CATEGORY_LAUNCHER restricted
     * to that package, so a launcher lookup for pkg resolves to the activity pkg + ".Main".
     */
    private void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new android.content.pm.ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
    }
}
