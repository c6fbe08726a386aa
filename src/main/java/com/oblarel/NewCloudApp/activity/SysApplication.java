package com.oblarel.NewCloudApp.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's open screens so that leaving the app can finish them all. */
public class SysApplication {
    /**
     * One list for the whole process. Activities stay referenced here until exit() runs.
     */
    private static final SysApplication instance = new SysApplication();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static SysApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every registered screen, then empties the list so a later exit does not finish them
     * again.
     */
    public void exit() {
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();
    }
}
