/* Stand-in for the utilcodex library, which can't load here: see Utils. */
package com.blankj.utilcode.util;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {

	/** The device's ANDROID_ID, or else an id made once and kept in the app's preferences. */
	public static String getUniqueDeviceId() {
		String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = Utils.getApp().getSharedPreferences("utilcode_device", 0);
		id = sp.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("uuid", id).apply();
		}
		return id;
	}
}
