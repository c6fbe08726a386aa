package com.oblarel.NewCloudApp.plugin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BleUtil {

	/** Whether the app may scan for and connect to LE peripherals on this Android version. */
	public static boolean isBlePermission(Context context) {
		// From API 31, scanning and connecting each need their own runtime permission, and the
		// older pair is not checked.
		if (Build.VERSION.SDK_INT >= 31) {
			return granted(context, Manifest.permission.BLUETOOTH_SCAN)
					&& granted(context, Manifest.permission.BLUETOOTH_CONNECT);
		}
		// Before Android 12 a scan finds nothing without location permission.
		return granted(context, Manifest.permission.BLUETOOTH)
				&& granted(context, Manifest.permission.BLUETOOTH_ADMIN)
				&& (Build.VERSION.SDK_INT < 23 || granted(context, Manifest.permission.ACCESS_FINE_LOCATION));
	}

	/** Whether the device has Bluetooth LE and an adapter to drive it. */
	public static boolean isBleSupported(Context context) {
		// The feature flag alone is not enough: getDefaultAdapter answers null when the device has
		// no adapter.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
				&& BluetoothAdapter.getDefaultAdapter() != null;
	}

	private static boolean granted(Context context, String permission) {
		// Checks this app's own grant, or the caller's while handling an IPC call.
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
