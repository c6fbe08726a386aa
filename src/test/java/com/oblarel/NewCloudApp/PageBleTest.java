/*
 * Drives the BL* bridge methods against Robolectric's Bluetooth adapter, LE scanner and GATT
 * shadows. Each call answers its named callback with a JSON string in a javascript: URL, which
 * answer() reads after idling the main looper. connected() builds the shared path: grant
 * permissions, declare LE support, power on, scan a named device, connect, give the shadow GATT
 * one service with one characteristic and its configuration descriptor, then request discovery.
 * The tests then cover discovery, reads, writes and notification by short or full UUID, and the
 * numeric failure codes.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;

import com.oblarel.NewCloudApp.activity.AboutActivity;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BL* bridge over Robolectric's Bluetooth adapter, LE scanner and GATT. */
@RunWith(RobolectricTestRunner.class)
public class PageBleTest {
	/**
	 * The device address also serves as the peripheral's "uuid" in scan results and selects the
	 * device in every later call.
	 */
	private static final String ADDR = "00:11:22:33:AA:BB";
	/**
	 * Full 128-bit forms. The bridge also accepts the 4-hex-digit short forms in either case, as
	 * "FFE0" and "ffe1" show in the read test. CCCD is the client characteristic configuration
	 * descriptor, 0x2902.
	 */
	private static final String SVC = "0000ffe0-0000-1000-8000-00805f9b34fb", CHR = "0000ffe1-0000-1000-8000-00805f9b34fb",
			CCCD = "00002902-0000-1000-8000-00805f9b34fb";
	private PageHarness h;
	private AboutActivity.Javascript js;
	private BluetoothAdapter adapter;
	/**
	 * Set by connected() so tests can give it a value or allow notifications on the same object
	 * the shadow GATT serves.
	 */
	private BluetoothGattCharacteristic chr;

	@Before
	public void start() {
		h = new PageHarness();
		js = h.bridge();
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Callbacks are posted to the main looper, so it is idled before reading the last URL.
	 */
	private String answer() {
		PageHarness.idle();
		return h.lastUrl();
	}

	private void grantAndPowerOn() {
		// The three steps clear, in turn, the unauthorized, unsupported and poweredOff states
		// checked in initReportsPermissionSupportAndPower.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
	}

	/** Scans, finds the peripheral "Band", connects and discovers its one service; answers its GATT. */
	private BluetoothGatt connected() {
		grantAndPowerOn();
		js.BLinitManager("i");
		BluetoothDevice device = adapter.getRemoteDevice(ADDR);
		shadowOf(device).setName("Band");
		// RSSI -60 is the value the peripheral list later reports.
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
		js.BLscan("s");
		js.BLconnect(ADDR, "c");
		assertEquals("javascript:c('{\"status\":\"true\"}');", answer());
		// The GATT the bridge opened when it connected: the first one the device recorded.
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
		BluetoothGattService svc = new BluetoothGattService(UUID.fromString(SVC), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		chr = new BluetoothGattCharacteristic(UUID.fromString(CHR), BluetoothGattCharacteristic.PROPERTY_READ
				| BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(UUID.fromString(CCCD), BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
		chr.addDescriptor(cccd);
		svc.addCharacteristic(chr);
		// The service is only discoverable until connect() lets the peripheral answer; the
		// discovery answer "ds" is left for the caller to read.
		shadowOf(gatt).addDiscoverableService(svc);
		gatt.connect();	// the peripheral answers
		js.BLdiscoverService(ADDR, "ds");
		return gatt;
	}

	@Test
	public void initReportsPermissionSupportAndPower() {
		// State is chosen in this order: no permissions gives unauthorized; permissions without
		// the LE feature give unsupported; with both, the adapter state decides between poweredOff
		// and poweredOn.
		js.BLinitManager("i");
		assertEquals("javascript:i('{\"state\":\"unauthorized\"}');", answer());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		js.BLinitManager("i");
		assertEquals("javascript:i('{\"state\":\"unsupported\"}');", answer());
		grantAndPowerOn();
		shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
		js.BLinitManager("i");
		assertEquals("javascript:i('{\"state\":\"poweredOff\"}');", answer());
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		js.BLinitManager("i");
		assertEquals("javascript:i('{\"state\":\"poweredOn\"}');", answer());
	}

	@Test
	public void scanListsPeripheralsUntilStopped() {
		grantAndPowerOn();
		js.BLinitManager("i");
		BluetoothDevice d = adapter.getRemoteDevice(ADDR);
		shadowOf(d).setName("Bob's Band");
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(d, null, -60, 0));
		js.BLscan("s");
		assertEquals("javascript:s('{\"status\":\"true\"}');", answer());
		js.BLgetPeripheral("p");
		// The apostrophe in "Bob's Band" is why the expected argument uses the JSONObject.quote
		// form (double-quoted and escaped) instead of the single-quoted string the other answers
		// use.
		assertEquals("javascript:p(" + JSONObject.quote("{\"peripherals\":[{\"uuid\":\"" + ADDR + "\",\"name\":\"Bob's Band\",\"rssi\":-60}]}") + ");", answer());
		js.BLisScanning("sc");
		assertEquals("javascript:sc('{\"status\":\"true\"}');", answer());
		// BLstopScan takes no callback, so the next isScanning answer shows its effect.
		js.BLstopScan();
		js.BLisScanning("sc");
		assertEquals("javascript:sc('{\"status\":\"false\"}');", answer());
	}

	@Test
	public void connectedPeripheralsServicesReachThePageLaterThroughTheStaticHandler() {
		BluetoothGatt gatt = connected();
		assertEquals("javascript:ds('{\"status\":\"true\",\"services\":[\"" + SVC + "\"]}');", answer());
		js.BLisConnected(ADDR, "ic");
		assertEquals("javascript:ic('{\"status\":\"true\"}');", answer());
		js.BLdiscoverCharacteristics(ADDR, SVC, "dc");
		// properties 26 is READ (2) | WRITE (8) | NOTIFY (16).
		assertEquals("javascript:dc('{\"status\":true,\"characteristics\":[{\"uuid\":\"" + CHR + "\",\"serviceUUID\":\"" + SVC
				+ "\",\"properties\":26}]}');", answer());
		// Disconnecting closes the GATT, after which connection checks and service discovery for
		// the address both answer false.
		js.BLdisconnect(ADDR, "dd");
		js.BLisConnected(ADDR, "ic");
		assertEquals("javascript:ic('{\"status\":\"false\"}');", answer());
		assertTrue(shadowOf(gatt).isClosed());
		js.BLdiscoverService(ADDR, "ds");
		assertEquals("javascript:ds('{\"status\":\"false\"}');", answer());
	}

	@Test
	public void readsWritesAndSubscribesByShortOrFullUuid() {
		BluetoothGatt gatt = connected();
		// Bytes 0x12, 0xab are reported as the lowercase hex string "12ab".
		chr.setValue(new byte[] {0x12, (byte) 0xab});
		js.BLreadValueForCharacteristic(ADDR, "FFE0", "ffe1", "r");
		assertEquals("javascript:r('{\"status\":true,\"characteristic\":{\"uuid\":\"" + CHR + "\",\"serviceUUID\":\"" + SVC
				+ "\",\"value\":\"12ab\"}}');", answer());
		// The hex string "0102" is written as the bytes {1, 2}.
		js.BLwriteValueForCharacteristic(ADDR, SVC, CHR, "0102", "w");
		assertEquals("javascript:w('{\"status\":true}');", answer());
		assertArrayEquals(new byte[] {1, 2}, shadowOf(gatt).getLatestWrittenBytes());
		// The shadow refuses notification on a characteristic unless it is allowed first; on
		// success the bridge writes ENABLE_NOTIFICATION_VALUE to the descriptor.
		shadowOf(gatt).allowCharacteristicNotification(chr);
		js.BLsetNotify(ADDR, SVC, CHR, "n");
		assertEquals("javascript:n('{\"status\":true}');", answer());
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
		// The descriptor now reads back as "0100", the hex of ENABLE_NOTIFICATION_VALUE written by
		// BLsetNotify.
		js.BLreadValueForDescriptor(ADDR, SVC, CHR, "2902", "rd");
		assertTrue(answer().contains("\"characteristicUUID\":\"" + CHR + "\",\"value\":\"0100\"}"));
		// Writing "0000" stores {0, 0}, which turns notifications back off.
		js.BLwriteValueForDescriptor(ADDR, SVC, CHR, CCCD, "0000", "wd");
		assertEquals("javascript:wd('{\"status\":true}');", answer());
		assertArrayEquals(new byte[] {0, 0}, shadowOf(gatt).getLatestWrittenBytes());
	}

	@Test
	public void failuresNameTheArgumentThatFoundNothing() {
		BluetoothGatt gatt = connected();
		// The code is the 1-based position of the first argument that failed. An unknown address
		// gives 1, an unknown service 2, and a characteristic that is not a UUID 3. A missing
		// descriptor gives 4, bad hex as the fourth argument of a characteristic write also gives
		// 4, and odd-length hex as the fifth argument of a descriptor write gives 5.
		js.BLreadValueForCharacteristic("00:11:22:33:44:55", SVC, CHR, "e");
		assertEquals("javascript:e('{\"status\":false,\"code\":1}');", answer());
		js.BLreadValueForCharacteristic(ADDR, "FFF0", CHR, "e");
		assertEquals("javascript:e('{\"status\":false,\"code\":2}');", answer());
		js.BLdiscoverDescriptorsForCharacteristic(ADDR, SVC, "not-a-uuid", "e");
		assertEquals("javascript:e('{\"status\":false,\"code\":3}');", answer());
		js.BLreadValueForDescriptor(ADDR, SVC, CHR, "2901", "e");
		assertEquals("javascript:e('{\"status\":false,\"code\":4}');", answer());
		js.BLwriteValueForCharacteristic(ADDR, SVC, CHR, "0g", "e");
		assertEquals("javascript:e('{\"status\":false,\"code\":4}');", answer());
		js.BLwriteValueForDescriptor(ADDR, SVC, CHR, CCCD, "123", "e");
		assertEquals("javascript:e('{\"status\":false,\"code\":5}');", answer());
		// When the GATT write itself fails, status is false with no code, because no argument is
		// at fault.
		shadowOf(gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
		js.BLwriteValueForCharacteristic(ADDR, SVC, CHR, "01", "e");
		assertEquals("javascript:e('{\"status\":false}');", answer());
	}
}
