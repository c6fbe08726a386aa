/*
 * Adds up the bytes of every file under the app's internal and external cache folders, walking
 * them recursively, then formats the sum.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;

import com.oblarel.NewCloudApp.filedir.CopyFileOperate;

import java.io.File;

public class AppSizeUtils {

	/** The size of the app's caches (internal and external), e.g. "1.50MB". */
	public static String getTotalCacheSize(Context context) throws Exception {
		return CopyFileOperate.FormetFileSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
	}

	private static long sizeOf(File file) {
		if (file == null) {
			return 0;
		}
		// listFiles gives null for a plain file, so that case counts the file's own length.
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
}
