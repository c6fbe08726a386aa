package com.oblarel.NewCloudApp.activity;

/** One item of the app's menu (a bottom tab), read from a {@code <menu>} element of myxml.xml. */
public class MenuInfo {
    private final String name, weburl, refresh;

    public MenuInfo(String name, String weburl, String refresh) {
        this.name = name;
        this.weburl = weburl;
        this.refresh = refresh == null ? "0" : refresh;
    }

    public String getName() { return name; }

    public String getWeburl() { return weburl; }

    /** How the tab reloads when selected again: "0" root page if it has history, "1" in place, "2" keeps the cache, "3" always the root page. */
    public String getRefreshMenu() { return refresh; }
}
