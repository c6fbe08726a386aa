package com.king.photo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the device's images, newest first. Taps mark and unmark them; OK puts the marked ones
 * into {@link Bimp#tempSelectBitmap}, sets {@link #ischoosed} and closes, for the page screen to
 * take up when it resumes.
 */
public class AlbumActivity extends Activity implements View.OnClickListener {

    public static boolean ischoosed = false;

    final List<String> paths = new ArrayList<String>();
    final List<String> chosen = new ArrayList<String>();
    GridView grid;
    Button okButton, cancelButton;
    int cell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cell = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        cancelButton = new Button(this);
        cancelButton.setText(android.R.string.cancel);
        okButton = new Button(this);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(okButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String p = paths.get(position);
                if (!chosen.remove(p)) {
                    chosen.add(p);
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        showCount();
        String perm = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{perm}, 1);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        load();
    }

    void load() {
        paths.clear();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) {
                    paths.add(c.getString(0));
                }
            }
            c.close();
        }
        adapter.notifyDataSetChanged();
    }

    void showCount() {
        okButton.setText(getString(android.R.string.ok) + " (" + chosen.size() + ")");
    }

    @Override
    public void onClick(View v) {
        if (v == okButton && !chosen.isEmpty()) {
            Bimp.tempSelectBitmap.clear();
            for (String p : chosen) {
                Bimp.tempSelectBitmap.add(new ImageItem(p));
            }
            ischoosed = true;
        }
        finish();
    }

    final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return paths.size();
        }

        public Object getItem(int position) {
            return paths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ImageView image = (ImageView) view;
            if (image == null) {
                image = new ImageView(AlbumActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String p = paths.get(position);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(p, opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 1;
            while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= cell) {
                opts.inSampleSize *= 2;
            }
            image.setImageBitmap(BitmapFactory.decodeFile(p, opts));
            // A chosen image gets a blue frame.
            boolean on = chosen.contains(p);
            image.setBackgroundColor(on ? 0xFF2196F3 : 0);
            int pad = on ? cell / 16 : 0;
            image.setPadding(pad, pad, pad, pad);
            return image;
        }
    };
}
