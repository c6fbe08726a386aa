package com.oblarel.NewCloudApp.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/** The device's GPS switch, for the page's GpsState and Opengps. */
public class GpsInfo {

    /** "1" when the GPS is switched on, "0" when it is off. */
    public static String gpsState(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location alone still answers "0".
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "1" : "0";
    }

    /** Opens the system's location settings, where the user can switch the GPS on. */
    public static void opengps(Activity activity) {
        // No package is named, so whichever app handles the location settings action opens.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
