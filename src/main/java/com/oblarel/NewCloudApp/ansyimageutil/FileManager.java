package com.oblarel.NewCloudApp.ansyimageutil;

import android.os.Environment;

import java.io.File;

/** Where the app saves the photos it takes, crops and uploads. */
public class FileManager {

    /**
     * The app's folder under the shared Pictures folder, created when missing. It is reached from
     * the storage root, which the camera FileProvider's external-path shares.
     */
    public static String getSaveFilePath() {
        // Starts from the storage root, which the camera FileProvider shares. mkdirs does nothing
        // when the folder already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/NewCloudApp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
