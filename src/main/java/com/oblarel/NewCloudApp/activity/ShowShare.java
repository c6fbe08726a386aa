package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The local image a share falls back on when the page gives no image URL: the app's icon,
 * written once as a PNG to the app's (external, else internal) files folder.
 */
public class ShowShare {
    private static final String FILE_NAME = "share_icon.png";
    private static final int SIZE = 144;

    public ShowShare(Activity activity) {
    }

    /** Returns the path of the icon file, writing it first when it is missing; "" when it can't be written. */
    public String initImagePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, FILE_NAME);
        if (file.length() > 0) {
            return file.getAbsolutePath();
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, SIZE, SIZE);
        icon.draw(new Canvas(bitmap));
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
