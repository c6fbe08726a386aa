/*
 * Robolectric tests of the ZitianNewsActivity host: its tab menu built from the XML config, the
 * AboutActivity pages inside the tabs, and the title-bar, back, close and exit controls driven by
 * page script and keys. Further tests cover badges kept across restarts, an unzipped myxml.xml on
 * external storage replacing the built-in config, the NewAboutActivity window, and the
 * UpdateService version check against a loopback HttpServer. Much of the state checked lives in
 * static fields of ZitianNewsActivity and AboutActivity and in the Detail and CollectCach caches.
 * Most tests therefore start from a new PageHarness.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblarel.NewCloudApp.NewStt.UpdateService;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.activity.ZitianNewsActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.CollectCach;
import com.oblarel.NewCloudApp.utility.Detail;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The host, its config and its helper screens. */
@RunWith(RobolectricTestRunner.class)
public class ZtHostTest {
    /**
     * One back key-down event, reused for every onKeyDown call.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    static int visibility(PageHarness h, int id) {
        // Looks in the host's view tree, where the title bar, tabs and badges are found.
        return h.host.findViewById(id).getVisibility();
    }

    @Test
    public void startShowsMenuTabsWithPagesInsideHost() {
        PageHarness h = new PageHarness();
        TabHost tabs = (TabHost) h.host.findViewById(android.R.id.tabhost);
        Intent first = PageHarness.tabIntent(tabs);
        assertEquals(AboutActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/index.html", first.getStringExtra("weburl"));
        // name holds the current tab's tag, here the first tab's label with index suffix 0.
        assertEquals("首页0", ZitianNewsActivity.name);
        // The page activity's parent is the host, so it runs embedded in a tab.
        assertSame(h.host, h.page.getParent());
        assertNotNull(h.bridge());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, AboutActivity.webView.getSettings().getMixedContentMode());
        // Row 0 of Detail's cache holds the config settings. TitleBarIsShow "1" matches the title
        // bar being visible.
        assertEquals("1", Detail.getCache(null).get(0).get("TitleBarIsShow"));
        assertEquals(View.VISIBLE, visibility(h, R.id.zt_cover));
        assertEquals(View.VISIBLE, visibility(h, R.id.zt_titlebar));
        // Switching to the third tab is expected to update name, IsRefreshMenu and flag.
        tabs.setCurrentTab(2);
        assertEquals("我的2", ZitianNewsActivity.name);
        assertEquals("3", ZitianNewsActivity.IsRefreshMenu);
        assertTrue(ZitianNewsActivity.flag);
    }

    @Test
    public void backGoesBackInPageElseClosesApp() {
        PageHarness h = new PageHarness();
        ShadowWebView web = shadowOf(AboutActivity.webView);
        web.setCanGoBack(true);
        // Four back actions are sent while the page can go back, and exactly three goBack calls
        // are expected from them.
        h.bridge().GoBack();
        PageHarness.idle();
        h.host.findViewById(R.id.zt_back).performClick();
        h.page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        h.host.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(3, web.getGoBackInvocations());
        ZitianNewsActivity.isonkeydown = true; // the tab took this one
        h.host.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // With isonkeydown set, the host's back key neither goes back nor closes the host.
        assertEquals(3, web.getGoBackInvocations());
        assertFalse(h.host.isFinishing());
        web.setCanGoBack(false);
        // With no history left, back through the page and then the host finishes the host.
        h.page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        h.host.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(h.host.isFinishing());
    }

    @Test
    public void pageScriptDrivesTitleAndTabBars() {
        PageHarness h = new PageHarness();
        AboutActivity.Javascript js = h.bridge();
        // Each "0" hides a bar or button. SetTitleColor takes a hex colour, and getTitleContent
        // sets the host's title text.
        js.SetHeadBar("0");
        js.SetMenuBar("0");
        js.SetMoreButton("0");
        js.SetTitleColor("#ff0000");
        js.getTitleContent("Hello");
        js.PopUp("1", "5");
        // The bar changes are checked only after an idle pass.
        PageHarness.idle();
        assertEquals(View.GONE, visibility(h, R.id.zt_titlebar));
        assertEquals(View.GONE, visibility(h, android.R.id.tabs));
        assertEquals(View.GONE, visibility(h, R.id.zt_more));
        assertEquals(Color.RED, ((ColorDrawable) h.host.findViewById(R.id.zt_titlebar).getBackground()).getColor());
        assertEquals("Hello", ((TextView) h.host.findViewById(R.id.zt_pagetitle)).getText().toString());
        js.SetHeadBar("1");
        PageHarness.idle();
        assertEquals(View.VISIBLE, visibility(h, R.id.zt_titlebar));
    }

    @Test
    public void badgesSurviveEveryRestartOfTheApp() {
        // PopUp takes comma lists of tab indexes and counts, so here tab 0 gets 3 and tab 2 gets
        // 5.
        new PageHarness().bridge().PopUp("0,2", "3,5");
        CollectCach.getCache(null).clear(); // a new process
        // A later PopUp for tab 1 must add 7 without erasing the earlier two badges, so all three
        // show after another restart.
        new PageHarness().bridge().PopUp("1", "7");
        CollectCach.getCache(null).clear();
        TabHost tabs = (TabHost) Robolectric.buildActivity(ZitianNewsActivity.class).setup().get().findViewById(android.R.id.tabhost);
        PageHarness.idle();
        String[] tags = {"首页0", "发现1", "我的2"}, counts = {"3", "7", "5"};
        for (int i = 0; i < 3; i++) {
            TextView badge = PageHarness.tabView(tabs, tags[i]).findViewById(R.id.zt_badge);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(counts[i], badge.getText().toString());
        }
    }

    @Test
    public void chosenTabsPageResumesWithThatTabsNameAndRefresh() {
        PageHarness h = new PageHarness(1); // 发现: refresh 1 reloads the page in place
        ShadowWebView web = shadowOf(AboutActivity.webView);
        // Opening on tab 1 reloads the page exactly once.
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.VISIBLE, visibility(h, R.id.zt_pagetitle)); // not the first tab's root page
        assertFalse(ZitianNewsActivity.flag);
        h.controller.pause().resume(); // back from another screen: no reload
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void closeTextReturnsToTabsFirstPage() {
        PageHarness h = new PageHarness();
        // Loads a different page first, so the close button has another page to return from.
        AboutActivity.webView.loadUrl("http://127.0.0.1:8080/other.html");
        h.host.findViewById(R.id.zt_close).performClick();
        assertEquals("http://127.0.0.1:8080/index.html", h.lastUrl());
    }

    @Test
    public void exitAppFinishesEveryScreen() {
        PageHarness h = new PageHarness();
        h.bridge().ExitApp();
        assertTrue(h.page.isFinishing());
        assertTrue(h.host.isFinishing());
    }

    @Test
    public void unzippedConfigTakesThePlaceOfBuiltInOne() throws Exception {
        PageHarness h = new PageHarness();
        // The replacement config is read from <external storage>/<package name>/logo/myxml.xml.
        File dir = new File(Environment.getExternalStorageDirectory(), h.host.getPackageName() + "/logo");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "myxml.xml"))) {
            w.write("<config><setting TitleBarIsShow=\"0\"/><menu name=\"A\" weburl=\"http://127.0.0.1:8080/a.html\" refresh=\"1\"/></config>");
        }
        // With true, the single menu entry from the file is returned. With false, the three
        // entries of the built-in config are returned.
        assertEquals("A", h.page.getXmlInfo(R.xml.myxml, true, "myxml.xml").get(0).getName());
        assertEquals(3, h.page.getXmlInfo(R.xml.myxml, false, "myxml.xml").size());
        // A new host takes both the TitleBarIsShow setting and the first tab's URL from the file.
        ZitianNewsActivity host = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
        assertEquals("0", Detail.getCache(null).get(0).get("TitleBarIsShow"));
        assertEquals("http://127.0.0.1:8080/a.html",
                PageHarness.tabIntent((TabHost) host.findViewById(android.R.id.tabhost)).getStringExtra("weburl"));
    }

    @Test
    public void newWindowHonoursHeadBarsAndLeavesWithGivenTransition() {
        // HeadBars "0" hides the bar. R3 and R4 are the enter and exit animations expected when
        // the back button finishes the window.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewAboutActivity.class)
                .putExtra("weburl", "http://127.0.0.1:8080/n.html").putExtra("HeadBars", "0")
                .putExtra("R3", R.anim.from_up_down_in).putExtra("R4", R.anim.from_up_down_out);
        NewAboutActivity a = Robolectric.buildActivity(NewAboutActivity.class, i).setup().get();
        assertEquals("http://127.0.0.1:8080/n.html", shadowOf((android.webkit.WebView) a.findViewById(R.id.zt_nweb)).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.zt_nbar).getVisibility());
        a.findViewById(R.id.zt_nback).performClick();
        assertTrue(a.isFinishing());
        assertEquals(R.anim.from_up_down_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.from_up_down_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void updateCheckStopsWithoutUrlAndTellsOnlyOfNewerVersion() throws Exception {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("UpdateUrl", "");
        Detail.setCache(Collections.singletonList(settings));
        // An empty UpdateUrl makes the service stop itself at once.
        assertTrue(shadowOf(Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).get()).isStoppedBySelf());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array, so the handler lambda serves whatever version the test writes into
        // it later.
        String[] latest = {"1.0"};
        server.createContext("/v", x -> {
            x.sendResponseHeaders(200, latest[0].length());
            x.getResponseBody().write(latest[0].getBytes());
            x.close();
        });
        server.start();
        settings.put("UpdateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/v");
        try {
            // Serving the same version as the installed one must produce no toast.
            assertNull(check()); // installed 1.0
            latest[0] = "1.10";
            // A newer served version produces a toast that ends with that version.
            assertEquals("发现新版本：1.10", check());
        } finally {
            server.stop(0);
        }
    }

    static String check() throws Exception {
        // Clears earlier toasts, so one from a previous check is not read as this check's result.
        ShadowToast.reset();
        UpdateService s = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).get();
        // Polls at most 200 times at 25 ms, about 5 seconds, for the service to stop itself. It
        // then idles once and returns the latest toast text.
        for (int i = 0; i < 200 && !shadowOf(s).isStoppedBySelf(); i++) Thread.sleep(25);
        PageHarness.idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
