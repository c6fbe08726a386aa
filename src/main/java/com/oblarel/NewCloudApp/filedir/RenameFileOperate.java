/*
 * Renames a folder or a file only when the source really is that kind and nothing exists at the
 * new path; false covers a wrong kind, a taken target or a refused renameTo.
 */
package com.oblarel.NewCloudApp.filedir;

import java.io.File;

public class RenameFileOperate {

	public static boolean renameDirectory(String origPath, String newPath) {
		File orig = new File(origPath);
		return orig.isDirectory() && rename(orig, new File(newPath));
	}

	public static boolean renameFile(String origPath, String newPath) {
		File orig = new File(origPath);
		return orig.isFile() && rename(orig, new File(newPath));
	}

	/** Never over an existing file or folder. */
	private static boolean rename(File orig, File target) {
		return !target.exists() && orig.renameTo(target);
	}
}
