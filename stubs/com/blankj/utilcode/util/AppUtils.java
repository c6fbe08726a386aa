/* Stand-in for the utilcodex library, which can't load here: see Utils. */
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;

public final class AppUtils {

	public static boolean isAppInstalled(String packageName) {
		try {
			Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the app's launcher activity; nothing when it has none. */
	public static void launchApp(String packageName) {
		Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
