/*
 * Static helpers for the device's Bluetooth link, sharing one adapter field and one open socket
 * across calls. FindBTDevices picks the paired device whose name equals the "tachoDeviceName"
 * config value. OpenBT closes any earlier socket before connecting a new RFCOMM socket to that
 * device, so only the latest socket stays open. Other helpers turn the adapter on or off, start
 * discovery or remove every pairing.
 */
package com.renvanix.tachograph;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;

import com.renvanix.helpers.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class BluetoothTachograph {

	/**
	 * Set lazily by FindBTDevices and refreshed by IsEnable, EnableBluetooth and StartDiscoveryBT.
	 * RemoveBTDevices reads it without setting it, so one of those must run first.
	 */
	static BluetoothAdapter mBluetoothAdapter;
	
	/**
	 * Last socket handed out by OpenBT. It is closed and replaced on the next OpenBT call.
	 */
	static BluetoothSocket mmSocket = null;
    /**
     * Request code the calling activity receives in onActivityResult for the enable prompt.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    public static BluetoothDevice FindBTDevices() {
    	BluetoothDevice mmDevice;
		
    	String mDeviceName=Config.GetValue("tachoDeviceName");
		Config.GetValue("tachoDeviceMac");
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		
		if (mBluetoothAdapter == null) {
			mmDevice = null;
		} else {
	    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					// A null configured name never matches, so in that case the method returns
					// null.
					if (mDeviceName != null && mDeviceName.equals(device.getName()))
					{
						mmDevice = device;
						return mmDevice; 
					}
				}
			}
			mmDevice = null;
		}
		return mmDevice; 
	}
    
    /**
     * Calls unpairDevice on every bonded device, and the return value is always null.
     */
    public static BluetoothDevice RemoveBTDevices() {
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				unpairDevice(device);
			}
		}
		return null;
	}

    public static void unpairDevice(BluetoothDevice device) {
        try {
            // removeBond is looked up by reflection because it is not in the public
            // BluetoothDevice API. Any failure is logged, and the loop in RemoveBTDevices moves on
            // to the next device.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            Log.e("BT", "Unpair: " + device.getName());
        } catch (Exception e) {
        	Log.e("BT", "Unpair failed", e);
        }
    }

    public static Boolean IsEnable() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return (mBluetoothAdapter != null) ? mBluetoothAdapter.isEnabled() : false;
	}
	
	public static void EnableBluetooth(Activity aConnect) {
		if (aConnect == null) {
			return;
		}
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				aConnect.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}	
	}
	
	public static void DisableBluetooth() {
		// This is a local variable, so the shared static field is left unchanged here.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.disable();
			}
		}
	}

	public static void StartDiscoveryBT(){
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.startDiscovery();
		}	
	}
	
    public static BluetoothSocket OpenBT(BluetoothDevice mmDevice) {	
    	
    	BluetoothSocket localSocket = null;
		// IsEnable also refreshes the shared adapter field before the check.
		if (!IsEnable()) {
			Log.d("BT","Bluetooth is disable");
			return localSocket;
		}

		if (mmDevice != null) {			
			// Closing the previous socket first keeps at most one connection open through this
			// class.
			if (mmSocket != null) {
				try {
					mmSocket.close();
				} catch (IOException ex) {
					System.err.println();
				}
			}			
			
			//Device UUID							
			UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
				
				if (mmSocket !=null)
				{
					// connect blocks until the link is made or fails. A failure lands in the catch
					// below, and the method returns null.
					mmSocket.connect();
				}
						
				OutputStream mmOutputStream = mmSocket.getOutputStream();
				InputStream mmInputStream = mmSocket.getInputStream();

				if (mmInputStream != null && mmOutputStream != null) {
					Log.d("BT","BT connected");
					localSocket = mmSocket;
				}
			} catch (Exception e) {
				localSocket = null;
			}
		}
		return localSocket;
	}

}
