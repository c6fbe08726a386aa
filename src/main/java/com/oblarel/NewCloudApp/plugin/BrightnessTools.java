package com.oblarel.NewCloudApp.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/** Screen brightness, 0-255: the window's own, and the system setting (needs the user's leave to write settings). */
public class BrightnessTools {

	public static boolean isAutoBrightness(ContentResolver resolver) {
		// A device without the mode setting reads as manual, so it counts as not automatic.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public static void stopAutoBrightness(Activity activity) {
		putSetting(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static int getScreenBrightness(Activity activity) {
		// 255 (full) when the system brightness cannot be read.
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** Sets this window's brightness (on the main thread, as page script calls from another). */
	public static void setBrightness(final Activity activity, final int brightness) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// The window takes 0.0 to 1.0, so 0-255 is scaled: 255 gives 1.0, 128 gives about
				// 0.5.
				lp.screenBrightness = brightness / 255f;
				activity.getWindow().setAttributes(lp);
			}
		});
	}

	public static void saveBrightness(ContentResolver resolver, int brightness) {
		putSetting(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	/** Without the user's leave (WRITE_SETTINGS) the system refuses; the window's own brightness still holds. */
	private static void putSetting(ContentResolver resolver, String name, int value) {
		// A refused write is dropped without a sign, so callers cannot tell whether the setting
		// changed.
		try {
			Settings.System.putInt(resolver, name, value);
		} catch (SecurityException e) {
		}
	}
}
