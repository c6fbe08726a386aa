/*
 * Checks the bridge's device, network, app, brightness, cache, clipboard and font-size calls on a
 * harness-started page, with Robolectric shadows standing in for system services, settings,
 * preferences and dialogs. Answers arrive as javascript: URLs: some are JSON parsed by answer(),
 * others are compared literally, including the spaces the bridge pads around values. Dialog-based
 * calls are completed by clicking the dialog's own buttons.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.DeviceUtils;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device facts, apps, brightness and cache, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class PageDeviceTest {
	private PageHarness h;
	private AboutActivity.Javascript js;

	@Before
	public void start() {
		h = new PageHarness();
		js = h.bridge();
	}

	/** The JSON that the page's callback cb was handed. */
	private JSONObject answer(String cb) throws Exception {
		// Idles so the posted callback URL is loaded, checks the "javascript: cb('" prefix, and
		// parses the text between the first "('" and the last "')". For example, javascript:
		// mem('{"available":1}'); yields {"available":1}.
		PageHarness.idle();
		String url = h.lastUrl();
		assertTrue(url, url.startsWith("javascript: " + cb + "('"));
		return new JSONObject(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")));
	}

	@Test
	public void deviceFactsReachThePageAsJson() throws Exception {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 4 GiB total and 1 GiB available, written as shifts (1L << 30 = 1073741824).
		mi.totalMem = 4L << 30;
		mi.availMem = 1L << 30;
		shadowOf((ActivityManager) h.page.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		js.GetBaseInfo("base");
		assertEquals(Build.MODEL, answer("base").getString("model"));
		js.GetCpuInfo("cpu");
		assertEquals(Runtime.getRuntime().availableProcessors(), answer("cpu").getInt("cores"));
		js.GetDisplayInfo("screen");
		assertEquals(h.page.getResources().getDisplayMetrics().widthPixels, answer("screen").getInt("width"));
		js.GetMemoryInfo("mem");
		assertEquals(1L << 30, answer("mem").getLong("available"));
		js.GetStorageInfo("disk");
		assertTrue(answer("disk").has("internalTotal"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		js.GetDeviceInformation("id");
		PageHarness.idle();
		// This answer is padded with a space on each side of the id, and the expected id comes
		// from the same DeviceUtils call.
		assertEquals("javascript:id( '" + DeviceUtils.getUniqueDeviceId() + " ');", h.lastUrl());
	}

	@Test
	public void netStateFollowsTheConnection() {
		ConnectivityManager cm = (ConnectivityManager) h.page.getSystemService(Context.CONNECTIVITY_SERVICE);
		// NetState returns 2 when there is no network info at all, 0 when Wi-Fi is connected but
		// no validated active network exists, and 1 once the active network reports
		// NET_CAPABILITY_VALIDATED.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(2, js.NetState());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals(0, js.NetState());
		shadowOf(cm).setActiveNetworkInfo(wifi);
		NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
		shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		// Capabilities are keyed to the network the manager now calls active, which is the Wi-Fi
		// one set just above.
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
		assertEquals(1, js.NetState());
	}

	@Test
	public void appsAreCheckedAndOpened() {
		// Both an installed package and a launcher ResolveInfo are registered, so checkapp finds
		// the app and openapp starts com.example.reader.Main.
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.example.reader";
		shadowOf(h.page.getPackageManager()).installPackage(reader);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.reader";
		launcher.activityInfo.name = "com.example.reader.Main";
		shadowOf(h.page.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.reader"), launcher);
		js.checkapp("com.example.reader", "has");
		PageHarness.idle();
		// Booleans come back as padded strings: 'true ' and 'false '.
		assertEquals("javascript:has( 'true ');", h.lastUrl());
		js.checkapp("com.example.none", "has");
		PageHarness.idle();
		assertEquals("javascript:has( 'false ');", h.lastUrl());
		js.openapp("com.example.reader");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.reader.Main", started.getComponent().getClassName());
		js.checkWX();
		PageHarness.idle();
		// Without WeChat installed, checkWX only shows an install-prompt toast.
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void brightnessGoesToTheWindowAndTheSystem() throws Exception {
		ContentResolver cr = h.page.getContentResolver();
		// Starting in automatic mode shows that SetBrightness also switches the system to manual.
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		js.SetBrightness("0.5");
		// "0.5" becomes 0.5 * 255 = 127.5, truncated to 127. The window gets 127/255f and the
		// system setting gets 127.
		assertEquals(127 / 255f, h.page.getWindow().getAttributes().screenBrightness, 0.0001);
		assertEquals(127, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	@Test
	public void cacheIsMeasuredAndCleared() throws Exception {
		// 2048 bytes in the cache directory are reported as "2.00KB"; after clearing, the report
		// is "0B".
		FileOutputStream out = new FileOutputStream(new File(h.page.getCacheDir(), "page.bin"));
		out.write(new byte[2048]);
		out.close();
		js.GetCacheSize("size");
		PageHarness.idle();
		assertEquals("javascript:size( '2.00KB ');", h.lastUrl());
		// ClearCache only shows a confirmation dialog; the cache is emptied when its confirm
		// button is clicked.
		js.ClearCache();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.dialogconfirms).performClick();
		js.GetCacheSize("size");
		PageHarness.idle();
		assertEquals("javascript:size( '0B ');", h.lastUrl());
	}

	@Test
	public void appInfoPushIdAndSsidReachTheCallbacks() {
		// commit() writes synchronously, so the values are in place before GetAppInfo reads them.
		h.page.getSharedPreferences("filename", Context.MODE_PRIVATE).edit()
				.putString("createtime", "2024-01-02 03:04").putString("clientid", "cid42").commit();
		js.GetAppInfo("info");
		PageHarness.idle();
		// createtime comes back as digits only, with its separators removed, and appid is inserted
		// unquoted from the appsid string resource.
		assertEquals("javascript:info({\"createtime\":\"202401020304\",\"appid\":"
				+ h.page.getString(R.string.appsid) + "});", h.lastUrl());
		js.GetClientIDOfGetui("cid");
		PageHarness.idle();
		assertEquals("javascript:cid( 'cid42 ');", h.lastUrl());
		WifiManager wm = (WifiManager) h.page.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(wm).setConnectionInfo(info);
		// Wi-Fi is switched off first; the last assertion shows GetWifiSsid turns it back on.
		wm.setWifiEnabled(false);
		js.GetWifiSsid("ssid");
		PageHarness.idle();
		// The expected text is taken from getSSID() rather than written out, and the next line
		// only checks that it contains the name.
		assertEquals("javascript:ssid( '" + info.getSSID() + " ');", h.lastUrl());
		assertTrue(info.getSSID().contains("home"));
		assertTrue(wm.isWifiEnabled());
	}

	@Test
	public void copyPasteboardTextFillsTheClipboard() {
		js.copyPasteboardText("invite 42");
		ClipboardManager cm = (ClipboardManager) h.page.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text arrives as the first item of the primary clip.
		assertEquals("invite 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void setFontSizeSetsTheTextZoomOrCancels() throws Exception {
		Thread bridge = new Thread(js::SetFontSize); // page script calls on the bridge's thread
		// join() makes sure the call has returned before idling runs the dialog it posted to the
		// main looper.
		bridge.start();
		bridge.join();
		PageHarness.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dahao button sets the WebView's text zoom to 150 and dismisses the dialog.
		dialog.findViewById(R.id.dahao).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(150, AboutActivity.webView.getSettings().getTextZoom());
		js.SetFontSize();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel dismisses the dialog and leaves the zoom at the 150 set earlier.
		dialog.findViewById(R.id.dialogcancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(150, AboutActivity.webView.getSettings().getTextZoom());
	}

	@Test
	public void checkZfbOpensAlipayOrAsksForIt() {
		// With no Alipay package installed, checkZFB shows an install-prompt toast; once the
		// package and its launcher entry are registered, it starts com.alipay.Main.
		js.checkZFB();
		PageHarness.idle();
		assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(h.page.getPackageManager()).installPackage(alipay);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = alipay.packageName;
		main.activityInfo.name = "com.alipay.Main";
		shadowOf(h.page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(alipay.packageName), main);
		js.checkZFB();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.alipay.Main", started.getComponent().getClassName());
	}
}
