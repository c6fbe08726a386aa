package com.oblarel.NewCloudApp.ansyimageutil;

import android.os.Environment;

import java.io.File;

/** Where the app saves the photos it takes, crops and uploads. */
public class FileManager {

    /** The app's folder under the shared Pictures folder, created when missing. */
    public static String getSaveFilePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NewCloudApp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
