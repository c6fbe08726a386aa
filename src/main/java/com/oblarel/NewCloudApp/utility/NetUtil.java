package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/** What the device's connectivity service says about its networks. */
public class NetUtil {

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Some network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // null when no network is active.
        return info != null && info.isConnected();
    }

    /** Wi-Fi is connected. */
    public static boolean isWifiContected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /** Mobile data is connected. */
    public static boolean isNetContected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /** The network in use reaches the internet (the system has validated it). */
    public static boolean detect(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            // Counts any connected network as reaching the internet.
            return isNetworkConnected(context);// older systems do not validate networks
        }
        ConnectivityManager manager = manager(context);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        // A connected network the system has not validated (no internet behind it, a sign-in page)
        // answers false here, while isNetworkConnected answers true.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    private static boolean isConnected(Context context, int type) {
        // By type: a connected network of that type counts even when another network is the active
        // one.
        NetworkInfo info = manager(context).getNetworkInfo(type);
        return info != null && info.isConnected();
    }
}
