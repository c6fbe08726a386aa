/*
 * Each public method gathers one group of device values into a LinkedHashMap, so the JSON keys
 * come out in the order they are put, and fastjson turns the map into a JSON text. Build and
 * Runtime supply the fixed facts; DisplayMetrics, ActivityManager.MemoryInfo and StatFs supply the
 * live ones. The context is read only by the display, memory and storage groups.
 */
package com.oblarel.NewCloudApp.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The device's facts for the page, each set as a JSON object (sizes in bytes). */
public class PhoneInfo {

	public static String getBaseInfo(Context context) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		// osVersion is the user-visible release string, while sdkInt is the API level as a JSON
		// number.
		info.put("brand", Build.BRAND);
		info.put("manufacturer", Build.MANUFACTURER);
		info.put("model", Build.MODEL);
		info.put("device", Build.DEVICE);
		info.put("product", Build.PRODUCT);
		info.put("osVersion", Build.VERSION.RELEASE);
		info.put("sdkInt", Build.VERSION.SDK_INT);
		info.put("buildId", Build.DISPLAY);
		return JSON.toJSONString(info);
	}

	public static String getCpuInfo(Context context) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("cores", Runtime.getRuntime().availableProcessors());
		// Wrapped as a list so fastjson writes a JSON array of ABI strings, in the system's order
		// of preference.
		info.put("abis", Arrays.asList(Build.SUPPORTED_ABIS));
		info.put("hardware", Build.HARDWARE);
		return JSON.toJSONString(info);
	}

	public static String getDisplayInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("width", dm.widthPixels);
		info.put("height", dm.heightPixels);
		// density is the scale factor (1.0 at 160 dpi), densityDpi the density as dots per inch,
		// and xdpi/ydpi the physical pixels per inch.
		info.put("density", dm.density);
		info.put("densityDpi", dm.densityDpi);
		info.put("xdpi", dm.xdpi);
		info.put("ydpi", dm.ydpi);
		return JSON.toJSONString(info);
	}

	public static String getMemoryInfo(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("total", mi.totalMem);
		info.put("available", mi.availMem);
		// lowMemory is true when the system considers available memory at or under threshold;
		// appMax is this process's heap limit, not device memory.
		info.put("threshold", mi.threshold);
		info.put("lowMemory", mi.lowMemory);
		info.put("appMax", Runtime.getRuntime().maxMemory());
		return JSON.toJSONString(info);
	}

	public static String getStorageInfo(Context context) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		space(info, "internal", Environment.getDataDirectory());
		// When external storage is not mounted the JSON has only internalTotal and
		// internalAvailable.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			space(info, "external", Environment.getExternalStorageDirectory());
		}
		return JSON.toJSONString(info);
	}

	/**
	 * Writes two keys built from name: "internal" gives "internalTotal" and "internalAvailable";
	 * available counts only the space apps may use.
	 */
	private static void space(Map<String, Object> info, String name, File dir) {
		StatFs fs = new StatFs(dir.getPath());
		info.put(name + "Total", fs.getTotalBytes());
		info.put(name + "Available", fs.getAvailableBytes());
	}
}
