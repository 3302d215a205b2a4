/*
 * Wraps the device's default Bluetooth adapter in static helpers: checking or requesting the
 * enabled state, starting discovery, finding or unbonding paired devices, and opening an RFCOMM
 * socket. The adapter and the last opened socket sit in static fields shared by every caller.
 * IsEnable, EnableBluetooth and StartDiscoveryBT refresh the adapter field. FindBTDevices and
 * RemoveBTDevices read that field without refreshing it, so one of those three must run first.
 * OpenBT closes the previously opened socket before creating a new one, so one connection is kept
 * at a time.
 */
package com.renvanix.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;

import com.renvanix.helpers.Exceptions;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

public class Bluetooth 
{

	private static final int REQUEST_ENABLE_BT = 1;
	static BluetoothAdapter mBluetoothAdapter;
	static BluetoothSocket mmSocket = null;
	
	
	/**
	 * Compares the MAC string exactly, with equals, against each bonded device's address, so
	 * letter case must match; returns null when nothing matches or no device is bonded.
	 */
	static public BluetoothDevice FindBTDevices(String mac)
	{
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	String address =  device.getAddress();
            	if(address.equals(mac))
            		return device;
            }
        }
		return null;
	}
	/**
	 * Unbonds every bonded device in turn and always returns null.
	 */
	static public BluetoothDevice RemoveBTDevices()
	{
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	unpairDevice(device);
            }
        }
		return null;
	}
	
	static public void unpairDevice(BluetoothDevice device) 
	{
		  try 
		  {
		        // removeBond is called by reflection; any failure, including a missing method, is
		        // caught and logged, so one device failing does not stop RemoveBTDevices.
		        Method m = device.getClass().getMethod("removeBond", (Class[]) null);
		        m.invoke(device, (Object[]) null);
		        Log.e("BT", "Unpair: "+device.getName());
		  } catch (Exception e) 
		  {
			  Log.e("BT", "Unpair failed", e);
		  }
	}	
	
	static public Boolean IsEnable()
	{
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) 
		{
			return mBluetoothAdapter.isEnabled();
		}
		return false;
	}
	
	static public void EnableBluetooth(Activity activity)
	{
		if(activity!=null)
		{
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) 
			{
			    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			    // The user's answer arrives in the activity's onActivityResult under request code
			    // 1.
			    activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
	}
	
	static public void DisableBluetooth()
	{
		// Uses a local adapter, so the shared static field is left unchanged.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null ) 
		{
			if(mBluetoothAdapter.isEnabled())
				mBluetoothAdapter.disable();
		}
	}	
	
	static public boolean StartDiscoveryBT()
	{
		boolean res = false;

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (mBluetoothAdapter != null) 
		{
			res = mBluetoothAdapter.startDiscovery();
		}
		
		return res;
	}
	
	public static BluetoothSocket OpenBT(BluetoothDevice mmDevice)
	{
		BluetoothSocket res = null;

		if(!IsEnable())
		{
			Log.d("BT", "Bluetooth is disable");
			return res;
		}

		if(mmDevice == null)
		{
			return res;
		}

		// The previous shared socket is closed first; a failure to close is only logged.
		if(mmSocket != null)
		    try { mmSocket.close(); } catch (IOException e) { Exceptions.ToLog(Bluetooth.class, e); }
		
        // Fixed service UUID used to find the RFCOMM channel on the remote device.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        try 
        {
			mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
	        	
	        if (mmSocket!=null)
	        {
	        	// connect blocks until the link is up or fails; a failure throws into the catch
	        	// below, which closes the socket and returns null.
	        	mmSocket.connect();
	        }
	        
        	OutputStream mmOutputStream = mmSocket.getOutputStream();
			if(mmSocket.getInputStream()==null || mmOutputStream==null)
			{
				return res;
			}
        }
		catch (Exception e) 
        {
				Exceptions.ToLog(Bluetooth.class, e);
				Exceptions.ToLog(Bluetooth.class, e);
				if(mmSocket!=null)
				{
					try
					{
						mmSocket.close();
					}
					catch (IOException e1)
					{
						Exceptions.ToLog(Bluetooth.class, e1);
					}
				}
				return res;
        }

		Log.d("BT", "BT connected");
		// Returns the same object kept in mmSocket, so the next OpenBT call will close it.
		res = mmSocket;
		
		return res;
	}
}
