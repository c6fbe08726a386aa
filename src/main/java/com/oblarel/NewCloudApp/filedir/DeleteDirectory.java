package com.oblarel.NewCloudApp.filedir;

import java.io.File;

public class DeleteDirectory {

	/** Deletes a folder with all it holds (or a file); true when it is gone. */
	public static boolean deleteDir(File dir) {
		// listFiles answers null for a plain file or an unreadable folder, so those go straight to
		// delete.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Child results are ignored. A child that remains makes the final delete fail, so
				// the answer is false.
				deleteDir(child);
			}
		}
		return dir.delete();
	}

	/** Deletes one file or empty folder. */
	public static boolean doDeleteEmptyDir(String path) {
		return new File(path).delete();
	}
}
