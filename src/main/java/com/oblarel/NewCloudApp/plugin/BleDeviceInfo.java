package com.oblarel.NewCloudApp.plugin;

import android.bluetooth.BluetoothDevice;

/** A peripheral a scan found, with the signal strength it was last seen at. */
public class BleDeviceInfo {
	private final BluetoothDevice device;
	/**
	 * As the scan result reports it; each new result replaces the whole entry.
	 */
	private final int rssi;

	public BleDeviceInfo(BluetoothDevice device, int rssi) {
		this.device = device;
		this.rssi = rssi;
	}

	public BluetoothDevice getBluetoothDevice() {
		return device;
	}

	public int getRssi() {
		return rssi;
	}
}
