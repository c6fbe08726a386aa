package com.oblarel.NewCloudApp.wxpay;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** HTTP calls of the WeChat sign-in: the WeChat API (GET) and the app's own sign-in address (POST). */
public class HttpUtil {
    /**
     * Used for both the connect and each read, so one call can wait longer than 15 s in total.
     */
    private static final int TIMEOUT_MS = 15000;

    /** The response body of a GET, or null on failure. */
    public static String httpsGet(String url) {
        try {
            // Decoded as UTF-8 whatever charset the server declares.
            return new String(request(url, null, null), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * POSTs the WeChat sign-in to the app's server as form fields info (the user info, or the
     * access token), openid, sign (the app's SignKey), additions (the token answer, or "false")
     * and token (the PigWxToken setting). Returns the server's answer, or "error" on failure.
     */
    public static String httpUrlConnection(String url, String info, String openId, Context context,
            String sign, String additions, String token) {
        try {
            String form = "info=" + enc(info) + "&openid=" + enc(openId) + "&sign=" + enc(sign)
                    + "&additions=" + enc(additions) + "&token=" + enc(token);
            return new String(request(url, "application/x-www-form-urlencoded; charset=utf-8", form), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * A null field is sent as an empty value, so every field name is always present in the form.
     */
    private static String enc(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /** GET when body is null, else POST of body; the response body, or IOException on a non-2xx answer. */
    static byte[] request(String url, String contentType, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Only a 2xx status counts. It is checked before getInputStream so the exception
            // carries the status code.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toByteArray();
        } finally {
            // Runs also when the status check or the read throws, so the connection is always
            // released.
            conn.disconnect();
        }
    }
}
