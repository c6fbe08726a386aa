package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AndPermission library (com.yanzhenjie:permission), whose served build needs
 * androidx classes this app does not load. Only the chain the app calls is here:
 * {@code AndPermission.with(context).runtime().permission(...).start()} asks the user, through the
 * activity behind the context, for those of the permissions not granted yet.
 */
public class AndPermission {

    private final Context context;
    private String[] permissions = new String[0];

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void start() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity) || android.os.Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (c.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            Activity activity = (Activity) c;
            // A tab's activity cannot show the dialog itself; its host asks instead.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            activity.requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
