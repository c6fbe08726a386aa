package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The file behind a picked file:// or content:// Uri. */
public class GetPathFromUri {

    /**
     * @return the file's path: a file:// Uri's own path, a content:// Uri's readable media file, or,
     * when the provider shows no readable file (documents, scoped storage), a copy of the content in
     * the cache folder under the content's name; null when it cannot be read
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String data = null;
        // Fallback name when the provider gives no DISPLAY_NAME. A null last segment becomes the
        // text "null".
        String name = String.valueOf(uri.getLastPathSegment());
        Cursor cursor = null;
        try {
            // A null projection asks for every column, so DATA and DISPLAY_NAME are found when the
            // provider has them.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int i = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0) {
                    data = cursor.getString(i);
                }
                i = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (i >= 0 && cursor.getString(i) != null) {
                    name = cursor.getString(i);
                }
            }
        } catch (Exception e) {
            // the provider has no such columns: copy below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A DATA path is used only if this app can read it; otherwise the content is copied.
        if (data != null && new File(data).canRead()) {
            return data;
        }
        // The time prefix keeps copies of files with the same name apart. '/' is replaced so the
        // name stays a single file in the cache folder.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // A partly written copy is removed. A null stream from openInputStream also ends here,
            // because in.read throws.
            copy.delete();
            return null;
        }
    }
}
