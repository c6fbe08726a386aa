package com.oblarel.NewCloudApp.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.CollectCach;
import com.oblarel.NewCloudApp.utility.Detail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher and host: a tab per menu item of myxml.xml (each an AboutActivity for the item's
 * weburl, tag = name + index), a title bar (back, titles, close text, "more"), the bottom tab bar
 * with badges and a preload cover. The page drives these views through the static members.
 */
public class ZitianNewsActivity extends TabActivity implements View.OnClickListener {
    /** The preload cover is still up. */
    public static boolean isviewpager = true;
    public static boolean isgoback, flag, isgetcache, isonkeydown, isonresume;
    public static boolean isfix = true, isRightMenu = true;
    /** Tag of the current tab, its refresh flag, the page's package id. */
    public static String name = "", IsRefreshMenu = "0", package_id = "3", packageName;
    public static RelativeLayout releativeviewpager;
    static String shareset = "1";
    static ZitianNewsActivity main;

    TabHost tabHost;
    List<MenuInfo> menu;
    View titlebar, tabs;
    ImageView backimage, moreimage;
    TextView maintitle, pagetitle, closetext;
    List<TextView> badges = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every static member below reaches the views through main, so they work only after
        // onCreate has set it.
        main = this;
        packageName = getPackageName();
        // Static fields outlive the activity within the process, so the preload-cover state is
        // reset for each new launch.
        isviewpager = true;
        SysApplication.getInstance().addActivity(this);
        List<Map<String, String>> settings = new ArrayList<Map<String, String>>();
        menu = BaseActivity.readXml(this, R.xml.myxml, BaseActivity.unzipPath(this) + "myxml.xml", settings);
        Detail.setCache(settings);
        setContentView(R.layout.zt_main);
        titlebar = findViewById(R.id.zt_titlebar);
        tabs = findViewById(android.R.id.tabs);
        backimage = (ImageView) findViewById(R.id.zt_back);
        moreimage = (ImageView) findViewById(R.id.zt_more);
        maintitle = (TextView) findViewById(R.id.zt_maintitle);
        pagetitle = (TextView) findViewById(R.id.zt_pagetitle);
        closetext = (TextView) findViewById(R.id.zt_close);
        releativeviewpager = (RelativeLayout) findViewById(R.id.zt_cover);
        backimage.setOnClickListener(this);
        moreimage.setOnClickListener(this);
        closetext.setOnClickListener(this);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        for (int i = 0; i < menu.size(); i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.zt_tab, null);
            ((TextView) tab.findViewById(R.id.zt_tabname)).setText(menu.get(i).getName());
            badges.add((TextView) tab.findViewById(R.id.zt_badge));
            Intent intent = new Intent(this, AboutActivity.class).putExtra("weburl", menu.get(i).getWeburl());
            // Adding the index to the tag keeps tags distinct when two menu items share a name.
            // The tag matches the name that tabChosen sets.
            tabHost.addTab(tabHost.newTabSpec(menu.get(i).getName() + i).setIndicator(tab).setContent(intent));
        }
        tabHost.setCurrentTab(0);
        // Tabs.setCurrentTab skips tabChosen when the tab is already current, so the first tab's
        // name and refresh flag are set here directly.
        tabChosen(0);
        flag = false;
        // badges the page set before (AboutActivity.getMap keeps them in "headbar" and rewrites it
        // from CollectCach's list, so they go back into that list too)
        SharedPreferences sp = getSharedPreferences("headbar", MODE_PRIVATE);
        // These are two parallel comma lists, paired by position. With index "2,0" and countes
        // "5,3", tab 2 gets 5 and tab 0 gets 3. Extra entries in the longer list are ignored.
        String[] index = sp.getString("index", "").split(","), count = sp.getString("countes", "").split(",");
        // The list is emptied first so each saved pair ends up in it once.
        CollectCach.getCache(null).clear();
        for (int i = 0; i < index.length && i < count.length; i++) {
            // An empty saved string splits to one empty entry, which is skipped here.
            if (index[i].length() == 0) continue;
            // Every saved index must parse as an int. Indexes beyond the tab count are ignored by
            // getqipao.
            getqipao(index[i], count[i]);
            Map<String, String> badge = new HashMap<String, String>();
            badge.put("index", index[i]);
            badge.put("count", count[i]);
            CollectCach.setCache(badge);
        }
    }

    /** A tab is chosen, before its page resumes: the page reloads as the tab's refresh flag says. */
    void tabChosen(int index) {
        name = menu.get(index).getName() + index;
        IsRefreshMenu = menu.get(index).getRefreshMenu();
        flag = true;
    }

    /**
     * The tab host of zt_main.xml. setCurrentTab resumes the chosen tab's page before it tells any
     * listener, and a tab chosen again calls neither, so the choice is taken here, before the page.
     */
    public static class Tabs extends TabHost {
        public Tabs(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setCurrentTab(int index) {
            if (index != getCurrentTab()) ((ZitianNewsActivity) getContext()).tabChosen(index);
            super.setCurrentTab(index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backimage) {
            pageBack();
        } else if (v == closetext) {
            AboutActivity.getpath();
        } else if (v == moreimage) {
            gettopmenu();
        }
    }

    /** Back key the tab did not take: the page goes back if it can, else the app closes. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        // While isonkeydown is set, one back press does nothing but clear it. Otherwise the page
        // goes back, and the app exits only when it can't.
        if (!isonkeydown && !pageBack()) SysApplication.getInstance().exit();
        isonkeydown = false;
        return true;
    }

    static boolean pageBack() {
        // webView is null before any page has been created.
        if (AboutActivity.webView == null || !AboutActivity.webView.canGoBack()) return false;
        AboutActivity.webView.goBack();
        return true;
    }

    static void show(final View v, final boolean visible) {
        // Callers may be off the UI thread, so every view change is posted to it.
        main.runOnUiThread(() -> v.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    public static void getTopvisible(boolean visible) { show(main.titlebar, visible); }

    /** Shows the title bar again (after a swipe or full screen). */
    public static void getTop() { show(main.titlebar, true); }

    /** Hides the bottom bar (a swipe up). */
    public static void getBottom() { show(main.tabs, false); }

    /**
     * Any value other than "0", null included, shows the bottom bar.
     */
    public static void getBottomvisible(String visible) { show(main.tabs, !"0".equals(visible)); }

    /** The "more" image: "0" hides it; it shows only while the page has a right menu. */
    public static void getimageset(String visible) { show(main.moreimage, !"0".equals(visible) && isRightMenu); }

    public static void getbackimage(boolean visible) { show(main.backimage, visible); }

    /** true: the app's main title; false: the page's title. */
    public static void getmaintitle(boolean showMain) {
        show(main.maintitle, showMain);
        show(main.pagetitle, !showMain);
    }

    public static void setmaintitle(final String title) {
        main.runOnUiThread(() -> main.pagetitle.setText(title));
    }

    /** The title bar's colour ("" leaves it). */
    public static void setmaintitlecolor(String color) {
        if (TextUtils.isEmpty(color)) return;
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other text. Parsing before posting makes the caller see that
        // error.
        final int c = Color.parseColor(color);
        main.runOnUiThread(() -> main.titlebar.setBackgroundColor(c));
    }

    public static void getclosetextview(boolean visible) { show(main.closetext, visible); }

    public static void closetext(final String text) {
        main.runOnUiThread(() -> main.closetext.setText(text));
    }

    /** The badge of tab index: count, hidden for "0" or "". */
    public static void getqipao(String index, final String count) {
        // The index must be a number. An index outside the tabs is ignored.
        final int i = Integer.parseInt(index);
        if (i < 0 || i >= main.badges.size()) return;
        main.runOnUiThread(() -> {
            main.badges.get(i).setText(count);
            main.badges.get(i).setVisibility(TextUtils.isEmpty(count) || count.equals("0") ? View.GONE : View.VISIBLE);
        });
    }

    /** The right menu: refresh the page and, unless the page turned it off, share its link. */
    public static void gettopmenu() {
        main.runOnUiThread(() -> {
            PopupMenu popup = new PopupMenu(main, main.moreimage);
            // The listener treats id 1 as refresh and any other id as share.
            popup.getMenu().add(0, 1, 0, R.string.zt_refresh);
            // shareset is read each time the menu opens, so setshareset takes effect on the next
            // open.
            if (!"0".equals(shareset)) popup.getMenu().add(0, 2, 0, R.string.share);
            popup.setOnMenuItemClickListener(item -> {
                // With no page yet, a menu click does nothing.
                if (AboutActivity.webView == null) return false;
                if (item.getItemId() == 1) {
                    AboutActivity.webView.reload();
                } else {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, AboutActivity.webView.getUrl());
                    main.startActivity(Intent.createChooser(send, main.getString(R.string.share)));
                }
                return true;
            });
            popup.show();
        });
    }

    /** true hides the preload cover. */
    public static void getreleativeviewpager(boolean hide) { show(releativeviewpager, !hide); }

    /** "1" follows the sensor, "2" landscape, else portrait. */
    public static void setoreatation(final String way) {
        main.runOnUiThread(() -> {
            main.setRequestedOrientation("1".equals(way) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    : "2".equals(way) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });
    }

    /** "1" hides the status bar, else shows it. */
    public static void setfullscreen(final String full) {
        main.runOnUiThread(() -> {
            if ("1".equals(full)) main.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else main.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        });
    }

    public static void setStatusBarCorlor(String color) {
        final int c = Color.parseColor(color);
        main.runOnUiThread(() -> main.getWindow().setStatusBarColor(c));
    }

    /** The status bar's text colour: dark icons for a dark colour, light ones otherwise. */
    public static void setFontColor(String color) {
        int c = Color.parseColor(color);
        // This is luma weighted 299/587/114, scaled by 1000, so 128000 is a level of 128.
        // "#000000" gives 0 (dark, so dark icons). "#808080" gives 128000, which is not below the
        // threshold, so light icons.
        final boolean dark = Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
        main.runOnUiThread(() -> {
            View decor = main.getWindow().getDecorView();
            // Only the light-status-bar bit is changed. The other system UI flags already set are
            // kept.
            int ui = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(dark ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui);
        });
    }

    /** Title bar height and top padding in dp ("" leaves a value). */
    public static void setTitleBarHeight(String heights, String top) { size(main.titlebar, heights, top, ""); }

    /** Bottom bar height, top padding (dp) and colour ("" leaves a value). */
    public static void setBottomBarHeight(String heights, String top, String color) { size(main.tabs, heights, top, color); }

    static void size(final View v, String heights, String top, String color) {
        float d = main.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded to the nearest pixel. For example, "24.5" at density 1.5
        // gives 36.75 + 0.5, which truncates to 37. -1 means the value is left as it is.
        final int h = TextUtils.isEmpty(heights) ? -1 : (int) (Float.parseFloat(heights) * d + 0.5f);
        final int t = TextUtils.isEmpty(top) ? -1 : (int) (Float.parseFloat(top) * d + 0.5f);
        // null leaves the background colour as it is.
        final Integer c = TextUtils.isEmpty(color) ? null : Color.parseColor(color);
        main.runOnUiThread(() -> {
            if (h >= 0) v.getLayoutParams().height = h;
            if (t >= 0) v.setPadding(v.getPaddingLeft(), t, v.getPaddingRight(), v.getPaddingBottom());
            if (c != null) v.setBackgroundColor(c);
            // Height is changed on the existing layout params in place, which does not trigger a
            // layout by itself.
            v.requestLayout();
        });
    }

    /** "0" takes the share item off the right menu. */
    public static void setshareset(String state) { shareset = state; }

    /** "1" keeps the bottom bar fixed under the keyboard (pan), else it rides above it (resize). */
    public static void getisFixKeyboard(final String fix) {
        main.runOnUiThread(() -> {
            main.getWindow().setSoftInputMode("1".equals(fix) ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        });
    }

    /** Clears the app's caches: the pages' WebView cache and the cache folders (packageName: the app whose caches, this one). */
    public static void clearsize(Context context, String packageName) {
        if (AboutActivity.webView != null) AboutActivity.webView.clearCache(true);
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    static void delete(File dir) {
        // A null folder (no external storage) or a non-folder gives no listing and is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Children go first so each folder is empty when deleted. The top folder itself is
            // kept.
            delete(f);
            f.delete();
        }
    }
}
