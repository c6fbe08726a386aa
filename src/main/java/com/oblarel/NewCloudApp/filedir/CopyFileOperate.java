package com.oblarel.NewCloudApp.filedir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CopyFileOperate {

	/** Copies a file, making the target's folder; false when the source is no file or the copy fails. */
	public static boolean copyFile(String origPath, String trgPath) {
		File orig = new File(origPath);
		File trg = new File(trgPath);
		if (!orig.isFile()) {
			return false;
		}
		// mkdirs answering false, e.g. when the folder already exists, is ignored. Opening the
		// target fails if the folder could not be made.
		trg.getParentFile().mkdirs();
		try {
			InputStream in = new FileInputStream(orig);
			try {
				// An existing target is truncated and replaced. A failure midway leaves a partial
				// target and answers false.
				OutputStream out = new FileOutputStream(trg);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** A size for people: bytes below 1 KB, else KB, MB or GB with two decimals. */
	public static String FormetFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Locale.US keeps the decimal point a dot. For example, 1536 gives "1.50KB" and
			// 1048575 rounds up to "1024.00KB".
			return String.format(Locale.US, "%.2fKB", size / 1024.0);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / 1048576.0);
		}
		return String.format(Locale.US, "%.2fGB", size / 1073741824.0);
	}
}
