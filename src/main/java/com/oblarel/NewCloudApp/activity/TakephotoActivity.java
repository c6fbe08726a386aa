/*
 * Launches the camera once, asking it to write into a new timestamped JPEG in FileManager's folder
 * through a FileProvider uri, and reports the outcome in onActivityResult. photoPath is kept in
 * onSaveInstanceState and read back in onCreate, so the result still finds the file if the
 * activity is recreated while the camera is in front.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.oblarel.NewCloudApp.ansyimageutil.FileManager;

import java.io.File;

/**
 * Takes one photo with the camera into the app's photo folder and hands its path back to the
 * caller as extra "result" (RESULT_OK); RESULT_CANCELED when no photo was taken.
 */
public class TakephotoActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance already has its camera request outstanding; launching again here
        // would start a second capture.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        photoPath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
        // The camera app is given a content uri rather than a file path; this authority must name
        // a FileProvider whose paths cover the photo folder, and the flags below let the camera
        // read and write it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".camera_photos.fileprovider", new File(photoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // When no app handles the capture intent this throws, and the caller gets
            // RESULT_CANCELED right away.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File photo = new File(photoPath);
        // An OK result with a missing or empty file (length 0) still counts as no photo, and the
        // file is deleted so empty JPEGs don't build up in the folder.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("result", photoPath));
        } else {
            photo.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
