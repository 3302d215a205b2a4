/*
 * Opens a Bluetooth connection to the configured device. It asks for Bluetooth to be turned on,
 * finds the paired device by name and opens its socket, then returns the socket only when both
 * streams can be obtained, otherwise null.
 */
package com.renvanix.tachograph;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;

public class BTManager {

	public static BluetoothSocket OpenBT(Activity aConnect){
		BluetoothSocket socket = null;
		
		// This only starts the enable request. If the adapter is still off when OpenBT runs, that
		// call returns null.
		BluetoothTachograph.EnableBluetooth(aConnect);
		BluetoothDevice btDevice = BluetoothTachograph.FindBTDevices();
		if (btDevice != null) {
			socket = BluetoothTachograph.OpenBT(btDevice);
		}
		if (socket != null) {
			try {
				InputStream mmInputStream = socket.getInputStream();
				OutputStream mmOutputStream = socket.getOutputStream();
				if (mmInputStream != null && mmOutputStream != null) {
					return socket;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
}
