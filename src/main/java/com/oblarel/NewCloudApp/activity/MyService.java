package com.oblarel.NewCloudApp.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblarel.NewCloudApp.appbywta.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the device's position while the page has it switched on: AboutActivity.getGps stores
 * "isOpenGps" ("true"/"false") and "userid" in the "filename" preferences and starts this service.
 * Each fix is posted as a form (userid, latitude, longitude) to the GpsPostUrl setting. When the
 * switch is off the service stops, and with it the location updates.
 */
public class MyService extends Service {

    private LocationClient mLocationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isOpen()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (isOpen()) {
                        post(location.getLatitude(), location.getLongitude());
                    } else {
                        stopSelf();
                    }
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(10000);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private boolean isOpen() {
        return getSharedPreferences("filename", MODE_PRIVATE).getString("isOpenGps", "").equalsIgnoreCase("true");
    }

    private void post(double latitude, double longitude) {
        final String url = getString(R.string.GpsPostUrl);
        final String userid = getSharedPreferences("filename", MODE_PRIVATE).getString("userid", "");
        final String position = "&latitude=" + latitude + "&longitude=" + longitude;
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(("userid=" + URLEncoder.encode(userid, "UTF-8") + position).getBytes("UTF-8"));
                    out.close();
                    Log.i("MyService", "gps post: " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Log.w("MyService", "gps post failed", e);
                }
            }
        }.start();
    }
}
