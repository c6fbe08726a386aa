package com.oblarel.NewCloudApp.utility;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.filedir.ReadFromFile;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpDataUtils {

	/**
	 * Sends the page's push settings (jsMsg, as given) to the push server setting, with this app's id and
	 * this device's id, as a form POST (appsid, deviceid, msg). Answers the server's reply; "" when it
	 * can't be reached.
	 */
	public static String PushMsgConnection(String jsMsg, Context context) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(R.string.PushServerUrl)).openConnection();
			try {
				// With output switched on, HttpURLConnection sends a POST.
				conn.setDoOutput(true);
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Each value is URL-encoded as UTF-8, so '&' or '=' in jsMsg cannot split the
				// form.
				String body = "appsid=" + URLEncoder.encode(context.getString(R.string.appsid), "UTF-8")
						+ "&deviceid=" + URLEncoder.encode(DeviceUtils.getUniqueDeviceId(), "UTF-8")
						+ "&msg=" + URLEncoder.encode(jsMsg, "UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
				int code = conn.getResponseCode();
				// Replies of 400 and up come from the error stream, so their body is still
				// answered.
				return ReadFromFile.read(code < 400 ? conn.getInputStream() : conn.getErrorStream(), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return "";
		}
	}
}
