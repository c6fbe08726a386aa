/*
 * Drives the web page tab through the WebView's clients, the JavaScript bridge returned by
 * PageHarness.bridge(), touch and key events and system broadcasts, and checks what the host and
 * page activities then show. Each test builds a fresh PageHarness and then reaches the WebView
 * through the static AboutActivity.webView, so the helpers act on whatever page last stored that
 * field. Client callbacks are called directly in place of a real load. PageHarness.idle() or a
 * looper idleFor then runs what was posted to the main thread before the assertions read the
 * views. Started activities are taken one at a time from the application's shadow, so each test
 * checks them in the order they were started.
 */
package com.oblarel.NewCloudApp;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.activity.ZitianNewsActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The page jobs, driven through the page's clients, its bridge and its keys. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    /**
     * The tab's first page: tests pass it to onPageFinished as the root page, and GoTop is
     * expected to load it again.
     */
    static final String URL = "http://127.0.0.1:8080/index.html";

    static int vis(Activity a, int id) { return a.findViewById(id).getVisibility(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * The view's background must be a ColorDrawable, otherwise the cast throws ClassCastException.
     */
    static int background(Activity a, int id) { return ((ColorDrawable) a.findViewById(id).getBackground()).getColor(); }

    /**
     * The WebView comes from a static field, so it is not tied to a particular harness; a page
     * built later in a test can replace it.
     */
    static WebView web() { return AboutActivity.webView; }

    static WebViewClient client() { return shadowOf(web()).getWebViewClient(); }

    static WebChromeClient chrome() { return shadowOf(web()).getWebChromeClient(); }

    /**
     * Takes the next recorded start off the application's shadow and consumes it; gives null when
     * nothing more was started, which is how tests check that a link stayed in the page.
     */
    static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * Registers a bare package with the shadow package manager, with the app info's package name
     * set to match, so a lookup made afterwards finds the package installed.
     */
    static void install(String packageName) {
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** The action and address of the next started activity. */
    static String viewed() {
        // An activity must have been started before this is called; with none, started() gives
        // null and getAction throws.
        Intent i = started();
        return i.getAction() + " " + i.getDataString();
    }

    /** A short tap on the page (what marks the next link as the user's). */
    static void tap(Activity page) {
        // Both events share the down time t. The up event comes 50 ms later and lands 2 and 5
        // pixels away, a move small enough to still count as a tap.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 55, 0));
    }

    @Test
    public void titleAndProgressDriveHostAndLoaderViews() {
        PageHarness h = new PageHarness();
        chrome().onReceivedTitle(web(), "News");
        assertEquals("News", text(h.host, R.id.zt_pagetitle));
        // An empty title is replaced by the app's error string.
        chrome().onReceivedTitle(web(), "");
        assertEquals(h.page.getString(R.string.error), text(h.host, R.id.zt_pagetitle));
        // LoaderImageType 2: the numbered bar
        assertEquals(VISIBLE, vis(h.page, R.id.releativelayoutprogress));
        assertEquals(GONE, vis(h.page, R.id.releativegif));
        ProgressBar bar = (ProgressBar) h.page.findViewById(R.id.progressabout);
        // SetHardware is called mid-load, but the layer type is only checked once progress reaches
        // 100.
        h.bridge().SetHardware("0");
        chrome().onProgressChanged(web(), 40);
        assertEquals(40, bar.getProgress());
        // Below 100 percent the bar shows the value passed in and the host's cover stays up.
        assertEquals(VISIBLE, vis(h.host, R.id.zt_cover));
        client().onPageFinished(web(), URL);
        // onPageFinished followed by progress 100 hides both the bar and the cover.
        chrome().onProgressChanged(web(), 100);
        assertEquals(GONE, bar.getVisibility());
        assertEquals(GONE, vis(h.host, R.id.zt_cover));
        assertEquals(View.LAYER_TYPE_SOFTWARE, web().getLayerType()); // SetHardware("0")
        // the first tab's root page shows the app title, a page with history the back image
        assertEquals(VISIBLE, vis(h.host, R.id.zt_maintitle));
        assertEquals(GONE, vis(h.host, R.id.zt_back));
        // Once the WebView has history, the next full progress swaps the app title for the back
        // image and the page title.
        shadowOf(web()).setCanGoBack(true);
        h.bridge().SetHardware("1");
        chrome().onProgressChanged(web(), 100);
        assertEquals(View.LAYER_TYPE_HARDWARE, web().getLayerType());
        assertEquals(VISIBLE, vis(h.host, R.id.zt_back));
        assertEquals(VISIBLE, vis(h.host, R.id.zt_pagetitle));
        assertEquals(GONE, vis(h.host, R.id.zt_maintitle));
        h.bridge().SetReturnButtonMode("0");
        // Mode 0 hides the back image at the next full progress, while mode 1 shows it at once,
        // with no further progress call.
        chrome().onProgressChanged(web(), 100);
        assertEquals(GONE, vis(h.host, R.id.zt_back));
        h.bridge().SetReturnButtonMode("1");
        assertEquals(VISIBLE, vis(h.host, R.id.zt_back));
        // LoaderImageType 3: the frame animation
        Detail.getCache(null).get(0).put("LoaderImageType", "3");
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class,
                PageHarness.tabIntent((TabHost) h.host.findViewById(android.R.id.tabhost)));
        shadowOf(c.get()).setParent(h.host);
        c.setup();
        // Runs what setup posted before the views are read.
        PageHarness.idle();
        assertEquals(VISIBLE, vis(c.get(), R.id.releativegif));
        assertEquals(GONE, vis(c.get(), R.id.releativelayoutprogress));
    }

    @Test
    public void errorPanelRetriesOnTapAndClearsWhenLoaded() {
        PageHarness h = new PageHarness();
        // After a host lookup error and an idle, the error panel shows with its retry image, and
        // the back layout is hidden.
        client().onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "down", URL);
        PageHarness.idle();
        assertEquals(VISIBLE, vis(h.page, R.id.releativeerror));
        assertEquals(VISIBLE, vis(h.page, R.id.releativeview));
        assertEquals(VISIBLE, vis(h.page, R.id.imageView));
        assertEquals(GONE, vis(h.page, R.id.back_layout));
        int reloads = shadowOf(web()).getReloadInvocations();
        // A tap on the retry image reloads the page exactly once and swaps the retry view for the
        // back layout, while the panel itself stays up.
        h.page.findViewById(R.id.imageView).performClick();
        assertEquals(reloads + 1, shadowOf(web()).getReloadInvocations());
        assertEquals(GONE, vis(h.page, R.id.releativeview));
        assertEquals(VISIBLE, vis(h.page, R.id.back_layout));
        assertEquals(VISIBLE, vis(h.page, R.id.releativeerror));
        // Full progress hides only the back layout. The panel goes after onPageFinished plus 300
        // ms of looper time, so its hiding is delayed.
        chrome().onProgressChanged(web(), 100);
        assertEquals(GONE, vis(h.page, R.id.back_layout));
        client().onPageFinished(web(), URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(GONE, vis(h.page, R.id.releativeerror));
    }

    @Test
    public void slowPageOffersReloadAfterRemindTime() throws Exception {
        PageHarness h = new PageHarness();
        // The reminder time is set in the shared settings cache before the first start.
        Detail.getCache(null).get(0).put("RemindTime", "1");
        client().onPageStarted(web(), URL, null);
        chrome().onProgressChanged(web(), 90); // loaded far enough: no reminder
        // Real time has to pass here; idling the main looper afterwards runs whatever was posted
        // to it in the meantime.
        Thread.sleep(1300);
        PageHarness.idle();
        assertNull(ShadowDialog.getLatestDialog());
        // A second start with no progress after it. The loop polls up to 100 times with 30 ms
        // sleeps, about three seconds in all, until a dialog shows up.
        client().onPageStarted(web(), URL, null);
        Dialog d = null;
        for (int i = 0; i < 100 && d == null; i++) {
            Thread.sleep(30);
            PageHarness.idle();
            d = ShadowDialog.getLatestDialog();
        }
        assertTrue(d.isShowing());
        int reloads = shadowOf(web()).getReloadInvocations();
        // The dialog's reload view reloads the page once and dismisses the dialog.
        d.findViewById(R.id.releativereload).performClick();
        assertEquals(reloads + 1, shadowOf(web()).getReloadInvocations());
        assertFalse(d.isShowing());
    }

    @Test
    public void pageDialogsAnswerTheirResults() {
        // Only the chrome client is needed, so the harness is not kept.
        new PageHarness();
        // The receiver lambdas do nothing; the assertions read the state of the result objects
        // themselves.
        JsResult alert = new JsResult(r -> { });
        assertTrue(chrome().onJsAlert(web(), URL, "Hi", alert));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Hi", ((TextView) d.findViewById(R.id.savetext)).getText().toString());
        // An alert hides the cancel button, and confirming sets the result to true and closes the
        // dialog.
        assertEquals(GONE, d.findViewById(R.id.dialogcancels).getVisibility());
        d.findViewById(R.id.dialogconfirms).performClick();
        assertTrue(alert.getResult());
        assertFalse(d.isShowing());

        JsResult confirm = new JsResult(r -> { });
        chrome().onJsConfirm(web(), URL, "Sure?", confirm);
        d = ShadowDialog.getLatestDialog();
        // A confirm hides the text field, and cancel marks the result as cancelled.
        assertEquals(GONE, d.findViewById(R.id.edittextreleative).getVisibility());
        d.findViewById(R.id.dialogcancels).performClick();
        assertTrue(shadowOf(confirm).wasCancelled());
        assertFalse(d.isShowing());

        JsPromptResult prompt = new JsPromptResult(r -> { });
        chrome().onJsPrompt(web(), URL, "Name?", "Bo", prompt);
        d = ShadowDialog.getLatestDialog();
        EditText field = (EditText) d.findViewById(R.id.edittext);
        // The prompt's field starts with the default value, and whatever text it holds on confirm
        // becomes the string result.
        assertEquals("Bo", field.getText().toString());
        field.setText("Ann");
        d.findViewById(R.id.dialogconfirms).performClick();
        assertEquals("Ann", prompt.getStringResult());
    }

    @Test
    public void newWindowsOpenNewAboutActivityWithChosenAnimation() {
        PageHarness h = new PageHarness();
        // AnimationWay("1", "3") leads to the from_down_up pair. The pair is passed in the intent
        // as R3 and R4 and is also used for the host's own pending transition.
        h.bridge().AnimationWay("1", "3");
        // OpenNewWindow applies to a single link, and that link must follow a tap so that it
        // counts as the user's.
        h.bridge().OpenNewWindow();
        tap(h.page);
        client().shouldOverrideUrlLoading(web(), "http://127.0.0.1:8080/n.html");
        Intent i = started();
        assertEquals(NewAboutActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/n.html", i.getStringExtra("weburl"));
        assertEquals(R.anim.from_down_up_in, i.getIntExtra("R3", 0));
        assertEquals(R.anim.from_down_up_out, i.getIntExtra("R4", 0));
        assertEquals(R.anim.from_down_up_in, shadowOf(h.host).getPendingTransitionEnterAnimationResourceId());
        // only the one link: the next stays in the page
        tap(h.page);
        assertFalse(client().shouldOverrideUrlLoading(web(), "http://127.0.0.1:8080/m.html"));
        assertNull(started());
        // target=_blank: the window the page asks for hands its link to NewAboutActivity
        WebView.WebViewTransport transport = web().new WebViewTransport();
        // The transport travels as the message's obj. onCreateWindow must return true and place a
        // new WebView in the transport, and that WebView's own client then sends its links to
        // NewAboutActivity.
        Message m = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(chrome().onCreateWindow(web(), false, true, m));
        WebView child = transport.getWebView();
        assertTrue(shadowOf(child).getWebViewClient().shouldOverrideUrlLoading(child, "http://127.0.0.1:8080/b.html"));
        i = started();
        assertEquals(NewAboutActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/b.html", i.getStringExtra("weburl"));
    }

    @Test
    public void outsideLinksAndDownloadsGoToOtherApps() {
        PageHarness h = new PageHarness();
        // view is the prefix that viewed() puts before an address.
        String view = Intent.ACTION_VIEW + " ", u = "http://127.0.0.1:8080/u.html";
        // A weixin link is handed to another app as ACTION_VIEW and not loaded, while a plain http
        // link returns false, stays in the page and starts nothing.
        assertTrue(client().shouldOverrideUrlLoading(web(), "weixin://dl/scan"));
        assertEquals(view + "weixin://dl/scan", viewed());
        assertFalse(client().shouldOverrideUrlLoading(web(), u));
        assertNull(started());
        // With outer apps off, the weixin link is still kept out of the page (true), but nothing
        // is started.
        h.bridge().EnableOuterApp("0");
        assertTrue(client().shouldOverrideUrlLoading(web(), "weixin://dl/scan"));
        assertNull(started());
        // payment links open their app whatever EnableOuterApp says
        client().shouldOverrideUrlLoading(web(), "alipays://platformapi/startapp?appId=1");
        assertTrue(started().hasCategory(Intent.CATEGORY_BROWSABLE));
        // A download is handed out as a view of its address, the same way an outside link is.
        shadowOf(web()).getDownloadListener().onDownloadStart(u + ".apk", "ua", "", "application/octet-stream", 9);
        assertEquals(view + u + ".apk", viewed());
        h.bridge().OpenWithSafari(u);
        assertEquals(view + u, viewed());
        // The target depends on what is installed. With neither package present the intent has no
        // component, so any browser may take it. With the stock browser installed it goes there,
        // and once the second package is installed that package is preferred over the stock
        // browser.
        h.bridge().OpenByBrowser("uc", u);
        assertNull(started().getComponent()); // neither UC nor the stock browser: any browser
        install("com.android.browser");
        h.bridge().OpenByBrowser("uc", u);
        assertEquals("com.android.browser.BrowserActivity", started().getComponent().getClassName());
        install("com.UCMobile");
        h.bridge().OpenByBrowser("uc", u);
        Intent i = started();
        assertEquals("com.UCMobile.main.UCMobile", i.getComponent().getClassName());
        assertEquals(u, i.getDataString());
    }

    @Test
    public void ydbSetUrlSettingsChangeTheBars() {
        PageHarness h = new PageHarness();
        // The YDB parameters sit in the query alongside an ordinary one. The title is
        // percent-encoded UTF-8 and is asserted in decoded form.
        client().onPageStarted(web(), "http://127.0.0.1:8080/p.html?x=1&YDBSetTitle=%E8%AE%A2%E5%8D%95"
                + "&YDBSetHeadBar=0&YDBSetMoreButton=0&YDBPopUp=2,7", null);
        // The settings take effect after full progress and an idle.
        chrome().onProgressChanged(web(), 100);
        PageHarness.idle();
        assertEquals("订单", text(h.host, R.id.zt_pagetitle));
        assertEquals(GONE, vis(h.host, R.id.zt_titlebar));
        assertEquals(GONE, vis(h.host, R.id.zt_more));
        // YDBPopUp=2,7 puts 7 on the badge of the tab that is looked up by its label.
        TextView badge = PageHarness.tabView((TabHost) h.host.findViewById(android.R.id.tabhost), "我的2").findViewById(R.id.zt_badge);
        assertEquals("7", badge.getText().toString());
        chrome().onReceivedTitle(web(), "Other"); // the URL's title stays
        assertEquals("订单", text(h.host, R.id.zt_pagetitle));
    }

    @Test
    public void setGlobalHidesTitleBarExceptListedPagesAndIsKept() {
        PageHarness h = new PageHarness();
        // The last of the nine arguments carries the close text and the green that the middle
        // layout takes. The title bar hides, and keep.html is the page listed as an exception.
        h.bridge().SetGlobal("0", "0", "http://127.0.0.1:8080/keep.html", "", "15", "m", "0", "1", "%E8%BF%94%E5%9B%9E,0,#00ff00");
        PageHarness.idle();
        assertEquals(GONE, vis(h.host, R.id.zt_titlebar));
        assertEquals(Color.GREEN, background(h.page, R.id.layout_middle));
        int reloads = shadowOf(web()).getReloadInvocations();
        // The refresh listener is called directly, as a drag would call it; no reload follows.
        h.page.listener.onRefresh((PullToRefreshLayout) h.page.findViewById(R.id.refresh_view));
        assertEquals(reloads, shadowOf(web()).getReloadInvocations()); // drag refresh off
        // The listed page shows the bar as soon as it starts, and any other page hides it again at
        // full progress.
        client().onPageStarted(web(), "http://127.0.0.1:8080/keep.html", null);
        assertEquals(VISIBLE, vis(h.host, R.id.zt_titlebar));
        client().onPageStarted(web(), "http://127.0.0.1:8080/other.html", null);
        chrome().onProgressChanged(web(), 100);
        assertEquals(GONE, vis(h.host, R.id.zt_titlebar));
        // the next start keeps the settings: no title bar, the given close text
        PageHarness again = new PageHarness();
        assertEquals(GONE, vis(again.host, R.id.zt_titlebar));
        assertEquals("返回", text(again.host, R.id.zt_close));
    }

    @Test
    public void menuBarAutoHideShowsBarsAgainOnTouch() {
        PageHarness h = new PageHarness();
        // With auto-hide on, getBottom and getTopvisible(false) hide the bars, and a single tap
        // brings both back.
        h.bridge().MenuBarAutoHide("1");
        ZitianNewsActivity.getBottom(); // hidden by a swipe
        ZitianNewsActivity.getTopvisible(false);
        tap(h.page);
        assertEquals(VISIBLE, vis(h.host, android.R.id.tabs));
        assertEquals(VISIBLE, vis(h.host, R.id.zt_titlebar));
        ZitianNewsActivity.getBottom();
        // Turning auto-hide off shows the tabs at once; after that, a tap does not restore tabs
        // that getBottom hid.
        h.bridge().MenuBarAutoHide("0");
        assertEquals(VISIBLE, vis(h.host, android.R.id.tabs));
        ZitianNewsActivity.getBottom();
        tap(h.page);
        assertEquals(GONE, vis(h.host, android.R.id.tabs));
    }

    @Test
    public void statusBarFollowsPage() {
        PageHarness h = new PageHarness();
        LayoutParams attrs = h.host.getWindow().getAttributes();
        // statusBarHidden("1") sets the full-screen flag right away.
        h.bridge().statusBarHidden("1");
        assertTrue((attrs.flags & LayoutParams.FLAG_FULLSCREEN) != 0);
        client().onPageStarted(web(), URL, null); // a new page takes the app's IsClosePhoneState again
        chrome().onProgressChanged(web(), 100);
        assertEquals(0, attrs.flags & LayoutParams.FLAG_FULLSCREEN);
        h.bridge().SetStatusCorlor("#ff0000");
        assertEquals(Color.RED, h.host.getWindow().getStatusBarColor());
        View decor = h.host.getWindow().getDecorView();
        // A dark font color sets the light-status-bar flag, which gives dark icons; a white font
        // color clears the flag.
        h.bridge().SetFontColor("#000000");
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        h.bridge().SetFontColor("#ffffff");
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void orientationFollowsPageAndFullScreenVideo() {
        PageHarness h = new PageHarness();
        // "2" requests landscape and "0" portrait, each applied after an idle.
        h.bridge().screenOrientation("2");
        PageHarness.idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, h.host.getRequestedOrientation());
        h.bridge().screenOrientation("0");
        PageHarness.idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, h.host.getRequestedOrientation());
        // A one-element array lets the lambdas count how often the custom-view callback is called.
        int[] hidden = {0};
        View video = new View(h.page);
        // With IsShowLandcape off, the video view is not attached and the orientation stays
        // portrait. With it on, the view goes into framelayout, landscape is requested and the
        // title bar hides.
        h.bridge().IsShowLandcape("0");
        chrome().onShowCustomView(video, () -> hidden[0]++);
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, h.host.getRequestedOrientation());
        h.bridge().IsShowLandcape("1");
        chrome().onShowCustomView(video, () -> hidden[0]++);
        assertSame(h.page.findViewById(R.id.framelayout), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, h.host.getRequestedOrientation());
        assertEquals(GONE, vis(h.host, R.id.zt_titlebar));
        // Back while a video is showing calls its callback once, detaches the view and returns to
        // portrait.
        h.page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, hidden[0]);
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, h.host.getRequestedOrientation());
    }

    @Test
    public void rightMenuFollowsPage() {
        PageHarness h = new PageHarness();
        // isRightMenu toggles the host's more button, and ShowTopRightMenu opens a popup menu.
        h.bridge().isRightMenu("0");
        assertEquals(GONE, vis(h.host, R.id.zt_more));
        h.bridge().isRightMenu("1");
        assertEquals(VISIBLE, vis(h.host, R.id.zt_more));
        h.bridge().ShowTopRightMenu();
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
    }

    @Test
    public void keyboardModeAndBackgroundFollowPage() {
        PageHarness h = new PageHarness();
        LayoutParams attrs = h.host.getWindow().getAttributes();
        // "1" makes the window pan over the keyboard and "0" makes it resize; only the adjust bits
        // of softInputMode are compared.
        h.bridge().IsFixedBottomMenu("1");
        assertEquals(LayoutParams.SOFT_INPUT_ADJUST_PAN, attrs.softInputMode & LayoutParams.SOFT_INPUT_MASK_ADJUST);
        h.bridge().IsFixedBottomMenu("0");
        assertEquals(LayoutParams.SOFT_INPUT_ADJUST_RESIZE, attrs.softInputMode & LayoutParams.SOFT_INPUT_MASK_ADJUST);
        // After an idle, one SetBgColor call colours both the middle layout and the error panel.
        h.bridge().SetBgColor("#0000ff");
        PageHarness.idle();
        assertEquals(Color.BLUE, background(h.page, R.id.layout_middle));
        assertEquals(Color.BLUE, background(h.page, R.id.releativeerror));
    }

    @Test
    public void goTopReturnsToTabsFirstPageWithBars() {
        PageHarness h = new PageHarness();
        // A deeper page is loaded and both bars are hidden first. This way GoTop is seen to load
        // the tab's first page again and bring both bars back.
        web().loadUrl("http://127.0.0.1:8080/a/deeper/page.html");
        h.bridge().SetHeadBar("0");
        h.bridge().SetMenuBar("0");
        h.bridge().GoTop();
        PageHarness.idle();
        assertEquals(URL, h.lastUrl());
        assertEquals(VISIBLE, vis(h.host, R.id.zt_titlebar));
        assertEquals(VISIBLE, vis(h.host, android.R.id.tabs));
    }

    @Test
    public void homeAndRecentKeysCallThePage() {
        PageHarness h = new PageHarness();
        // The reason extra of ACTION_CLOSE_SYSTEM_DIALOGS picks the script that is run in the
        // page, which is read back as the last URL loaded.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        PageHarness.idle();
        assertEquals("javascript:YdbOnHome();", h.lastUrl());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        PageHarness.idle();
        assertEquals("javascript:YdbOnTask();", h.lastUrl());
    }

    /** A back key as a device hands it on: the tab's page first, then (if it left it) the host. */
    static void back(PageHarness h) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        h.page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        h.host.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Runs whatever either onKeyDown posted before the caller checks the result.
        PageHarness.idle();
    }

    @Test
    public void backKeyGoesBackPageByPageAndClosesTheAppAtTheTabsFirstPage() {
        PageHarness h = new PageHarness();
        String base = "http://127.0.0.1:8080/";
        for (String p : new String[] {"index.html", "a.html", "b.html"}) { // tapped links
            // Each page goes into the shadow history and is also reported finished, so the page
            // has seen it loaded.
            shadowOf(web()).pushEntryToHistory(base + p);
            client().onPageFinished(web(), base + p);
        }
        // One back from b.html lands on a.html, and the host keeps running.
        back(h);
        assertEquals(base + "a.html", web().getUrl());
        client().onPageFinished(web(), web().getUrl());
        assertFalse(h.host.isFinishing());
        h.host.findViewById(R.id.zt_close).performClick(); // the tab's first page, history cleared
        client().onPageFinished(web(), URL);
        // At the first page with no history, back finishes the host.
        back(h);
        assertTrue(h.host.isFinishing());
    }
}
