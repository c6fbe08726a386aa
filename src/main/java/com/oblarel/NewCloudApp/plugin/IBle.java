package com.oblarel.NewCloudApp.plugin;

import java.util.Map;
import java.util.UUID;

import android.content.Context;

/**
 * The Bluetooth LE central the page's BL* bridge methods drive. Peripherals are named by their
 * address. The String results are JSON texts the bridge hands to the page as they are.
 */
public interface IBle {

	/** Starts a scan; uuids, when not null, limits it to peripherals offering those services. */
	void scan(UUID[] uuids);

	void stopScan();

	boolean isScanning();

	/** The peripherals the current scan found, by address. */
	Map<String, BleDeviceInfo> getPeripheral();

	/** "true" when a connection to a scanned peripheral was started, else "false". */
	String connect(Context context, String peripheralUUID);

	void disconnect(Context context, String peripheralUUID);

	/**
	 * peripheralUUID, here and below, is the peripheral's address (a key of getPeripheral), not a
	 * service UUID.
	 */
	boolean isConnected(String peripheralUUID);

	/**
	 * Starts service discovery and answers "true", or "" when it cannot start. The services found
	 * reach the page later through AboutActivity.mHandleres and the callback in AboutActivity.sdisInfo.
	 */
	String discoverService(Context context, String peripheralUUID);

	/**
	 * serviceUUID, characteristicUUID and descriptorUUID name the GATT attributes by their UUID
	 * text.
	 */
	String discoverCharacteristics(Context context, String peripheralUUID, String serviceUUID);

	String discoverDescriptorsForCharacteristic(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID);

	String readValueForCharacteristic(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID);

	/**
	 * valueStrHex carries the bytes to write as hex text.
	 */
	String writeValueForCharacteristic(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID, String valueStrHex);

	String setNotify(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID);

	String readValueForDescriptor(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID, String descriptorUUID);

	String writeValueForDescriptor(Context context, String peripheralUUID, String serviceUUID, String characteristicUUID, String descriptorUUID, String valueStrHex);
}
