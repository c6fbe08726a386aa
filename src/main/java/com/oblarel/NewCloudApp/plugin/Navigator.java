/*
 * Each public method turns a page request into an intent for one of three map packages, picked by
 * index from PACKAGES. The three launch methods go through open, which shows the "no app" toast
 * when the package cannot be launched. aMapPath builds a route Uri and pins it to Gaode's package.
 * install checks each package with the package manager and reports its NAMES entry.
 */
package com.oblarel.NewCloudApp.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.oblarel.NewCloudApp.appbywta.R;

/** Opens the map apps (Baidu, Gaode/Amap, Google) for the page's Navigator* calls. */
public class Navigator {

    /**
     * NAMES[i] is the name install reports for PACKAGES[i], so both arrays must keep the same
     * order and length; a new app goes into both at the same index.
     */
    static final String[] NAMES = {"baidu", "gaode", "google"};
    static final String[] PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.google.android.apps.maps"};

    public static void bMapNavigation(Context context) {
        open(context, PACKAGES[0]);
    }

    public static void aMapNavigation(Context context) {
        open(context, PACKAGES[1]);
    }

    public static void gMapNavigation(Context context) {
        open(context, PACKAGES[2]);
    }

    /** Gaode's route from the start to the end point, through its documented amapuri:// scheme. */
    public static void aMapPath(Activity activity, String appName, String slat, String slng,
                                String elat, String elng, String sname, String ename) {
        // Every value goes through Uri.encode, so spaces, '&' or non-ASCII place names cannot
        // break the query string; dev=0 and t=0 are passed as they are.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication="
                + Uri.encode(appName) + "&slat=" + Uri.encode(slat) + "&slon=" + Uri.encode(slng)
                + "&sname=" + Uri.encode(sname) + "&dlat=" + Uri.encode(elat) + "&dlon=" + Uri.encode(elng)
                + "&dname=" + Uri.encode(ename) + "&dev=0&t=0"));
        // With the package set, a device without Gaode makes startActivity throw
        // ActivityNotFoundException instead of offering another app, and the catch turns that into
        // the toast.
        intent.setPackage(PACKAGES[1]);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.navigator_noapp, Toast.LENGTH_SHORT).show();
        }
    }

    /** The installed map apps, comma-separated from "baidu", "gaode", "google"; "" when none. */
    public static String install(Context context) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < PACKAGES.length; i++) {
            try {
                context.getPackageManager().getPackageInfo(PACKAGES[i], 0);
                // A comma goes only before the second and later names: with Baidu and Google
                // installed the result is "baidu,google".
                names.append(names.length() == 0 ? "" : ",").append(NAMES[i]);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return names.toString();
    }

    private static void open(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, R.string.navigator_noapp, Toast.LENGTH_SHORT).show();
            return;
        }
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
