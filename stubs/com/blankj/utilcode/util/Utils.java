/*
 * Stand-in for the utilcodex library (com.blankj.utilcode.util), which is served but can't load here
 * (it needs androidx.lifecycle): only the members the app calls, over Android's own APIs.
 */
package com.blankj.utilcode.util;

import android.app.Application;

/** The running application, which these static helpers work in (the process's ActivityThread knows it). */
final class Utils {

	static Application getApp() {
		try {
			return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
