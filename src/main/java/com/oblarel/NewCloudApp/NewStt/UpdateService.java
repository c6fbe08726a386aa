package com.oblarel.NewCloudApp.NewStt;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Update check: the setting "UpdateUrl" (myxml.xml) answers the latest version name as plain
 * text; when it is newer than the installed one the user is told. An empty setting stops at once.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        List<Map<String, String>> settings = Detail.getCache(null);
        final String url = settings == null || settings.isEmpty() ? null : settings.get(0).get("UpdateUrl");
        if (url == null || url.trim().length() == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            check(url.trim());
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    void check(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            final String latest = in.readLine().trim();
            in.close();
            String mine = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (isNewer(latest, mine)) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this,
                        getString(R.string.zt_newversion, latest), Toast.LENGTH_LONG).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Dotted version names compared part by part as numbers ("1.10" is newer than "1.9"). */
    static boolean isNewer(String latest, String mine) {
        String[] a = latest.split("\\."), b = mine.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = part(a, i) - part(b, i);
            if (d != 0) return d > 0;
        }
        return false;
    }

    static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
