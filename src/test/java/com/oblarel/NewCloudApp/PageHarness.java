package com.oblarel.NewCloudApp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.ZitianNewsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts a tab page the way the app does: the launcher ZitianNewsActivity, then AboutActivity for
 * the intent of the host's current tab, with the host as its parent (Robolectric's
 * LocalActivityManager cannot start tab activities, so this does its part).
 */
public class PageHarness {
    public final ZitianNewsActivity host;
    public final ActivityController<AboutActivity> controller;
    public final AboutActivity page;

    /** The first tab's page. */
    public PageHarness() {
        this(0);
    }

    /**
     * The page of tab, chosen as a user would and in a device's order: TabHost.setCurrentTab
     * resumes the chosen tab's page before it tells the host's tab listener, if it has one.
     */
    public PageHarness(int tab) {
        host = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
        TabHost tabs = (TabHost) host.findViewById(android.R.id.tabhost);
        // TabHost has no getter for its listener, so it is read from the shadow's "listener"
        // field.
        TabHost.OnTabChangeListener tabListener = ReflectionHelpers.getField(Shadow.extract(tabs), "listener");
        // The listener is detached so that switching tabs cannot reach the host before the tab's
        // page exists.
        tabs.setOnTabChangedListener(null);
        if (tab != 0) tabs.setCurrentTab(tab);
        controller = Robolectric.buildActivity(AboutActivity.class, tabIntent(tabs));
        // The parent must be set before setup, so the page sees the host as parent from onCreate
        // on.
        shadowOf(controller.get()).setParent(host);
        controller.setup();
        page = controller.get();
        tabs.setOnTabChangedListener(tabListener);
        // The listener is restored and called only after the page is resumed, keeping the device's
        // order.
        if (tab != 0 && tabListener != null) tabListener.onTabChanged(tabs.getCurrentTabTag());
        // Runs what the page posted during setup, so tests start with it done.
        idle();
    }

    /** The intent the host gave its current tab. */
    public static Intent tabIntent(TabHost tabs) {
        ShadowTabHost shadow = Shadow.extract(tabs);
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadow.getCurrentTabSpec())).getContentAsIntent();
    }

    /** The tab view (name and badge) the host made with tab tag (menu name + index). */
    public static View tabView(TabHost tabs, String tag) {
        ShadowTabHost shadow = Shadow.extract(tabs);
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadow.getSpecByTag(tag))).getIndicatorAsView();
    }

    /** The object page script calls as YdbOpenJs. */
    public AboutActivity.Javascript bridge() {
        // AboutActivity.webView is static, so this is the bridge of the page built last.
        return (AboutActivity.Javascript) shadowOf(AboutActivity.webView).getJavascriptInterface("YdbOpenJs");
    }

    /** Runs what is posted to the main looper (the page's handlers). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The URL (or javascript: callback) the page's WebView loaded last. */
    public String lastUrl() {
        // This reads the static WebView as well, so it reflects the page built last.
        return shadowOf(AboutActivity.webView).getLastLoadedUrl();
    }
}
