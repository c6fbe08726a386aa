/*
 * Scan results fill a map keyed by device address, connect opens one GATT client per address, and
 * the GATT callback keeps the set of addresses whose link is up. Every later call goes through
 * find, which needs the address in both connected and gatts, and services to exist, so connect,
 * the link coming up and discoverService must come first. Reads and writes block the calling
 * thread in io until the matching callback releases a latch or three seconds pass. Service
 * discovery answers later by posting a javascript: URL to AboutActivity.mHandleres; every other
 * call answers its JSON string directly.
 */
package com.oblarel.NewCloudApp.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Message;
import android.os.ParcelUuid;

import com.oblarel.NewCloudApp.activity.AboutActivity;

/**
 * IBle over Android's BluetoothAdapter, LE scanner and BluetoothGatt. Peripherals are named by
 * address. Failures answer {"status":false,"code":n} like the bridge's own checks, n naming the
 * argument that found nothing (1 peripheral not connected, 2 service, 3 characteristic,
 * 4 descriptor or unusable value, 5 unusable descriptor value); a refused or unanswered GATT
 * request answers {"status":false}.
 */
public class AndroidBle implements IBle {
	/**
	 * The standard Client Characteristic Configuration descriptor, which setNotify writes to
	 * switch notifications or indications on.
	 */
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * How long io waits for a GATT callback before answering null.
	 */
	private static final long TIMEOUT_MS = 3000;

	private final Activity activity;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Insertion-ordered, so getPeripheral lists peripherals in the order first seen; a repeat
	 * result for an address replaces its entry with the fresh RSSI but keeps its place. Guarded by
	 * synchronized(peripherals) because scan results arrive on another thread.
	 */
	private final Map<String, BleDeviceInfo> peripherals = new LinkedHashMap<String, BleDeviceInfo>();
	/**
	 * Holds every open client, including ones whose link is not up yet; connected holds only
	 * addresses reported STATE_CONNECTED.
	 */
	private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<String, BluetoothGatt>();
	private final Set<String> connected = Collections.synchronizedSet(new HashSet<String>());
	private BluetoothLeScanner scanner;
	private volatile boolean scanning;
	// The one GATT read/write in flight: GATT runs one request at a time.
	private volatile CountDownLatch pending;
	/**
	 * Set by done on the callback thread and read by io after the latch opens; volatile makes the
	 * writes visible to the waiting thread.
	 */
	private volatile byte[] pendingValue;
	private volatile boolean pendingOk;

	public AndroidBle(Activity activity) {
		this.activity = activity;
	}

	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			synchronized (peripherals) {
				peripherals.put(result.getDevice().getAddress(), new BleDeviceInfo(result.getDevice(), result.getRssi()));
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			// A failed scan no longer counts as running, so stopScan skips calling the scanner.
			scanning = false;
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Any state other than connected drops the address, so find answers code 1 until the
			// link comes back.
			String address = gatt.getDevice().getAddress();
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connected.add(address);
			} else {
				connected.remove(address);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Same form as the bridge's own failure answer to this callback: {"status":"false"}.
			StringBuilder json = new StringBuilder("{\"status\":\"" + (status == BluetoothGatt.GATT_SUCCESS) + "\",\"services\":[");
			if (status == BluetoothGatt.GATT_SUCCESS) {
				List<BluetoothGattService> services = gatt.getServices();
				for (int i = 0; i < services.size(); i++) {
					json.append(i > 0 ? ",\"" : "\"").append(services.get(i).getUuid()).append('"');
				}
			}
			json.append("]}");
			// Message what 0 carrying a script call, e.g.
			// javascript:<sdisInfo>('{"status":"true","services":["…"]}'); status is a quoted
			// string here, unlike the bare booleans of the other answers.
			Message.obtain(AboutActivity.mHandleres, 0, "javascript:" + AboutActivity.sdisInfo + "('" + json + "');").sendToTarget();
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			// Both read overloads are implemented: the older one takes the value from the
			// characteristic, the newer one gets it as an argument; either releases io.
			done(status, c.getValue());
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
			done(status, value);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			// Writes carry no value, so done gets null and io answers an empty array for success.
			done(status, null);
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
			done(status, d.getValue());
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status, byte[] value) {
			done(status, value);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
			done(status, null);
		}
	};

	@Override
	public void scan(UUID[] uuids) {
		// The scan callback object is reused, so any running scan is stopped before a new one
		// starts.
		stopScan();
		scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
		if (scanner == null) {	// Bluetooth is off
			return;
		}
		synchronized (peripherals) {
			// Results from an earlier scan are dropped, so connect only accepts addresses found by
			// this one.
			peripherals.clear();
		}
		List<ScanFilter> filters = null;	// no filter: every peripheral
		if (uuids != null) {
			filters = new ArrayList<ScanFilter>();
			for (UUID u : uuids) {
				// One filter per UUID; the scanner reports peripherals matching any of them.
				filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(u)).build());
			}
		}
		scanning = true;
		scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
	}

	@Override
	public void stopScan() {
		if (scanning && scanner != null) {
			scanner.stopScan(scanCallback);
		}
		scanning = false;
	}

	@Override
	public boolean isScanning() {
		return scanning;
	}

	@Override
	public Map<String, BleDeviceInfo> getPeripheral() {
		synchronized (peripherals) {
			// A copy, so the caller can iterate while new results keep arriving.
			return new LinkedHashMap<String, BleDeviceInfo>(peripherals);
		}
	}

	@Override
	public String connect(Context context, String peripheralUUID) {
		// An address already up answers "true" without opening another client.
		if (connected.contains(peripheralUUID)) {
			return "true";
		}
		BleDeviceInfo info;
		synchronized (peripherals) {
			info = peripherals.get(peripheralUUID);
		}
		if (info == null) {
			return "false";
		}
		// A client left from an earlier attempt is closed before the new one replaces it.
		BluetoothGatt old = gatts.remove(peripheralUUID);
		if (old != null) {
			old.close();
		}
		// autoConnect false asks for a direct connection; "true" only means the attempt began, and
		// connected fills in later through onConnectionStateChange.
		BluetoothGatt gatt = info.getBluetoothDevice().connectGatt(activity, false, gattCallback);
		if (gatt == null) {
			return "false";
		}
		gatts.put(peripheralUUID, gatt);
		return "true";
	}

	@Override
	public void disconnect(Context context, String peripheralUUID) {
		// The address leaves connected at once, so find answers code 1 from here on.
		connected.remove(peripheralUUID);
		BluetoothGatt gatt = gatts.remove(peripheralUUID);
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
	}

	@Override
	public boolean isConnected(String peripheralUUID) {
		return connected.contains(peripheralUUID);
	}

	@Override
	public String discoverService(Context context, String peripheralUUID) {
		BluetoothGatt gatt = connected.contains(peripheralUUID) ? gatts.get(peripheralUUID) : null;
		// "true" only means discovery began; the list arrives through onServicesDiscovered. ""
		// when not connected or the request is refused.
		return gatt != null && gatt.discoverServices() ? "true" : "";
	}

	@Override
	public String discoverCharacteristics(Context context, String peripheralUUID, String serviceUUID) {
		Object found = find(peripheralUUID, serviceUUID, null, null);
		if (found instanceof String) {
			return (String) found;
		}
		StringBuilder json = new StringBuilder("{\"status\":true,\"characteristics\":[");
		List<BluetoothGattCharacteristic> list = ((BluetoothGattService) found).getCharacteristics();
		for (int i = 0; i < list.size(); i++) {
			BluetoothGattCharacteristic c = list.get(i);
			// properties is the platform bit mask, e.g. read (2) plus notify (16) gives 18.
			json.append(i > 0 ? "," : "").append("{\"uuid\":\"").append(c.getUuid())
					.append("\",\"serviceUUID\":\"").append(c.getService().getUuid())
					.append("\",\"properties\":").append(c.getProperties()).append('}');
		}
		return json.append("]}").toString();
	}

	@Override
	public String discoverDescriptorsForCharacteristic(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID) {
		Object found = find(peripheralUUID, serviceUUID, characteristicUUID, null);
		if (found instanceof String) {
			return (String) found;
		}
		BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) found;
		StringBuilder json = new StringBuilder("{\"status\":true,\"descriptors\":[");
		List<BluetoothGattDescriptor> list = c.getDescriptors();
		for (int i = 0; i < list.size(); i++) {
			json.append(i > 0 ? "," : "").append("{\"uuid\":\"").append(list.get(i).getUuid())
					.append("\",\"serviceUUID\":\"").append(c.getService().getUuid())
					.append("\",\"characteristicUUID\":\"").append(c.getUuid()).append("\"}");
		}
		return json.append("]}").toString();
	}

	@Override
	public String readValueForCharacteristic(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID) {
		Object found = find(peripheralUUID, serviceUUID, characteristicUUID, null);
		if (found instanceof String) {
			return (String) found;
		}
		BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) found;
		// Blocks the caller for up to TIMEOUT_MS.
		byte[] value = io(gatts.get(peripheralUUID), c, null);
		// The value in lowercase hex, e.g. bytes 0x0A, 0xFF give "0aff".
		return value == null ? "{\"status\":false}" : "{\"status\":true,\"characteristic\":{\"uuid\":\"" + c.getUuid()
				+ "\",\"serviceUUID\":\"" + c.getService().getUuid() + "\",\"value\":\"" + hex(value) + "\"}}";
	}

	@Override
	public String writeValueForCharacteristic(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID, String valueStrHex) {
		Object found = find(peripheralUUID, serviceUUID, characteristicUUID, null);
		// The value is parsed first, but a lookup error is answered before a bad value is
		// reported.
		byte[] value = bytes(valueStrHex);
		if (found instanceof String) {
			return (String) found;
		}
		if (value == null) {
			return error(4);
		}
		// A successful write returns an empty array, which is non-null, so it answers true.
		return io(gatts.get(peripheralUUID), found, value) == null ? "{\"status\":false}" : "{\"status\":true}";
	}

	@Override
	public String setNotify(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID) {
		Object found = find(peripheralUUID, serviceUUID, characteristicUUID, null);
		if (found instanceof String) {
			return (String) found;
		}
		BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) found;
		BluetoothGatt gatt = gatts.get(peripheralUUID);
		// Switches on local delivery of this characteristic's changes; a refusal answers at once.
		if (!gatt.setCharacteristicNotification(c, true)) {
			return "{\"status\":false}";
		}
		// The peripheral sends changes only once its client configuration descriptor asks for them.
		BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
		// Notification is asked for when the characteristic offers it, indication otherwise.
		byte[] on = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
				? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
		// Without a configuration descriptor the answer is true after the local switch alone; with
		// one, its write must succeed within the timeout.
		return config != null && io(gatt, config, on) == null ? "{\"status\":false}" : "{\"status\":true}";
	}

	@Override
	public String readValueForDescriptor(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID, String descriptorUUID) {
		Object found = find(peripheralUUID, serviceUUID, characteristicUUID, descriptorUUID);
		if (found instanceof String) {
			return (String) found;
		}
		BluetoothGattDescriptor d = (BluetoothGattDescriptor) found;
		byte[] value = io(gatts.get(peripheralUUID), d, null);
		return value == null ? "{\"status\":false}" : "{\"status\":true,\"descriptor\":{\"uuid\":\"" + d.getUuid()
				+ "\",\"serviceUUID\":\"" + d.getCharacteristic().getService().getUuid()
				+ "\",\"characteristicUUID\":\"" + d.getCharacteristic().getUuid() + "\",\"value\":\"" + hex(value) + "\"}}";
	}

	@Override
	public String writeValueForDescriptor(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID, String descriptorUUID, String valueStrHex) {
		Object found = find(peripheralUUID, serviceUUID, characteristicUUID, descriptorUUID);
		byte[] value = bytes(valueStrHex);
		if (found instanceof String) {
			return (String) found;
		}
		if (value == null) {
			// Code 5 marks an unusable descriptor value, keeping it apart from code 4 for a
			// missing descriptor.
			return error(5);
		}
		return io(gatts.get(peripheralUUID), found, value) == null ? "{\"status\":false}" : "{\"status\":true}";
	}

	/** The service, characteristic or descriptor named (the deepest one given), or the error answer. */
	private Object find(String peripheralUUID, String serviceUUID, String characteristicUUID, String descriptorUUID) {
		// Both a missing connected entry and a missing client give code 1.
		BluetoothGatt gatt = connected.contains(peripheralUUID) ? gatts.get(peripheralUUID) : null;
		if (gatt == null) {
			return error(1);
		}
		UUID u = uuid(serviceUUID);
		BluetoothGattService s = u == null ? null : gatt.getService(u);
		if (s == null) {
			return error(2);
		}
		// Lookup stops at the deepest UUID given: a null characteristic answers the service, a
		// null descriptor the characteristic.
		if (characteristicUUID == null) {
			return s;
		}
		u = uuid(characteristicUUID);
		BluetoothGattCharacteristic c = u == null ? null : s.getCharacteristic(u);
		if (c == null) {
			return error(3);
		}
		if (descriptorUUID == null) {
			return c;
		}
		u = uuid(descriptorUUID);
		BluetoothGattDescriptor d = u == null ? null : c.getDescriptor(u);
		return d == null ? error(4) : d;
	}

	/** Reads (value null) or writes a characteristic or descriptor and waits for the answer: the value read, or null. */
	private synchronized byte[] io(BluetoothGatt gatt, Object target, byte[] value) {
		// A fresh latch per request; done counts down whichever latch is current, and synchronized
		// keeps a second request from replacing it mid-wait.
		pending = new CountDownLatch(1);
		// Cleared so a result left by the previous request cannot be taken for this one.
		pendingOk = false;
		pendingValue = null;
		boolean started;
		if (target instanceof BluetoothGattCharacteristic) {
			BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) target;
			// For writes the bytes are set on the object first; a false from setValue or from the
			// request means no callback will come, so waiting is skipped.
			started = value == null ? gatt.readCharacteristic(c) : c.setValue(value) && gatt.writeCharacteristic(c);
		} else {
			BluetoothGattDescriptor d = (BluetoothGattDescriptor) target;
			started = value == null ? gatt.readDescriptor(d) : d.setValue(value) && gatt.writeDescriptor(d);
		}
		try {
			// Null on a refused start, on timeout, or on a non-success status.
			if (started && pending.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) && pendingOk) {
				// Writes bring no value, so an empty array marks their success.
				return pendingValue != null ? pendingValue : new byte[0];
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag that await cleared, then falls through to null.
			Thread.currentThread().interrupt();
		}
		return null;
	}

	private void done(int status, byte[] value) {
		// The status and value are stored before countDown, so io sees both once await returns.
		pendingOk = status == BluetoothGatt.GATT_SUCCESS;
		pendingValue = value;
		pending.countDown();
	}

	private static String error(int code) {
		return "{\"status\":false,\"code\":" + code + "}";
	}

	/** A full UUID, or a 16-bit one ("FFE0") on the Bluetooth base UUID; null when it is neither. */
	private static UUID uuid(String text) {
		try {
			// Four characters are taken as a 16-bit UUID, e.g. "FFE0" becomes
			// 0000FFE0-0000-1000-8000-00805f9b34fb; any other length must be the full form.
			return UUID.fromString(text.length() == 4 ? "0000" + text + "-0000-1000-8000-00805f9b34fb" : text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String hex(byte[] value) {
		StringBuilder sb = new StringBuilder();
		for (byte b : value) {
			// Two lowercase digits per byte, high nibble first; masking with 15 drops sign
			// extension, so byte -1 gives "ff".
			sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}

	private static byte[] bytes(String hex) {
		// An odd length cannot split into whole bytes.
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			// Character.digit answers -1 for a non-hex character, so "0G" gives null; either case
			// is accepted, e.g. "1A" gives 26.
			int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			b[i] = (byte) (hi * 16 + lo);
		}
		return b;
	}
}
