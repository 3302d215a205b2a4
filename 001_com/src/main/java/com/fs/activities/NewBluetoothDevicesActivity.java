/*
 * Screen for picking the Bluetooth tachograph, either the last used device or one found by a fresh
 * discovery. Found devices gather in a static list through a static broadcast receiver that
 * refreshes a static adapter, and static flags track discovery so a recreated screen keeps its
 * list while a search runs. A background task polls those flags to show a spinner until discovery
 * ends. Choosing a device stores its MAC and name in Config, puts it in tachoBluetoothDevice and
 * finishes with RESULT_OK. If Bluetooth is off, the user is asked to enable it and the search
 * starts from onActivityResult.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanix.adapters.GenericAdapter;
import com.renvanix.bluetooth.Bluetooth;
import com.renvanix.helpers.Config;
import com.renvanix.tachograph.BluetoothTachograph;

import java.util.ArrayList;
import java.util.List;

public class NewBluetoothDevicesActivity extends ListActivity<BluetoothDevice> {
	public static BluetoothDevice tachoBluetoothDevice = null;
	boolean btOn = true;
	static ListActivity.LocalAdapter<BluetoothDevice> adapterGlobal;	
	
	static List<BluetoothDevice> devices;
	static boolean discoveryInProgress = false;
	static boolean endSearchBt = false;
	public static NewBluetoothDevicesActivity newBluetoothDevicesActivityInstance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_find_bluetooth_device); 
		ActionBar actionBar = getActionBar();
		// display the back key on the action bar
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		layout = (LinearLayout)findViewById(R.id.linlaHeaderProgress);
		
		// The old list is reused only while discovery is still running, so a screen recreated
		// mid-search keeps the devices found so far.
		if (devices== null || !discoveryInProgress)
			devices = new ArrayList<BluetoothDevice>();		             										
		super.createAdapter(devices, R.layout.activity_bt_row, R.id.listView1);
		// Kept in a static field because the static receiver has no activity instance and must
		// notify this adapter.
		adapterGlobal = super.adapter;
		super.adapter.setNotifyOnChange(true);
		
		getLastDeviceInfo();
		
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
		mBluetoothAdapter.getBondedDevices();

		// Register the BroadcastReceiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter); // Don't forget to unregister during
												// onDestroy
		
		// Czy wlaczony jest bluetooth
		if(Bluetooth.IsEnable()){		
			Bluetooth.StartDiscoveryBT();
		}else{
			// A false btOn stops getLastDeviceInfo and the onResume search until onActivityResult
			// sees Bluetooth on.
			btOn = false;
			Bluetooth.EnableBluetooth(this);						
		}
				
	}
	
	/**
	 * Shows the name of the device returned by BluetoothTachograph.FindBTDevices and stores that
	 * device as the view tag that lastSelectedClick reads; when none is found the text view is
	 * left unchanged.
	 */
	void getLastDeviceInfo(){
		TextView lastDeviceInfo = (TextView)findViewById(R.id.lastSelectedBT );
		if(lastDeviceInfo != null && btOn){
			BluetoothDevice bdt = BluetoothTachograph.FindBTDevices();
			if(bdt == null) return;
			lastDeviceInfo.setText(bdt.getName());
			lastDeviceInfo.setTag(bdt);
		}
	}
	
	/**
	 * A view without a device tag does nothing, and any exception is swallowed so the screen stays
	 * open.
	 */
	public void lastSelectedClick(View view){
		try{		
			BluetoothDevice bluetoothDevice = (BluetoothDevice)view.getTag();
			if(bluetoothDevice != null){
				setResult(RESULT_OK);
				tachoBluetoothDevice = bluetoothDevice;
				finish();
			}
		}
		catch(Exception e){
			
		}
	}	
	
	
	
	@Override
	protected void onItemClick(AdapterView<?> item, View view, int position, long id) {
		// Rows are expected to carry a GenericAdapter.ViewHolder tag whose object is the device.
		GenericAdapter.ViewHolder<BluetoothDevice> viewHolder = (GenericAdapter.ViewHolder<BluetoothDevice>) view.getTag();
		BluetoothDevice bluetoothDevice = viewHolder.object;
	
		//Ustaw w pamiêci cache'owej
		Config.SetValue("tachoDeviceMac",bluetoothDevice.getAddress());
		Config.SetValue("tachoDeviceName",bluetoothDevice.getName());
			
		tachoBluetoothDevice = bluetoothDevice;
		setResult(RESULT_OK);
		finish();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Any result other than RESULT_OK, such as a refused enable request, closes the screen
	    // through onBackPressed.
	    if(resultCode == RESULT_OK){  
	    	if(Bluetooth.IsEnable()){
				btOn = true;
				getLastDeviceInfo();
				// The spinner task starts only if discovery actually began.
				if(Bluetooth.StartDiscoveryBT())
					new Task().execute(); //Szuka urzadzen BT
			}
	    	}
	    else{
	    	this.onBackPressed();
	    }
    }
	
	@Override
	public void fillHolder(GenericAdapter.ViewHolder<BluetoothDevice> holder) {
		TextView btName = (TextView) holder.get(R.id.btName);
		BluetoothDevice bluetoothDevice = holder.object;
		
		btName.setText(bluetoothDevice.getName());
		
		
	}
	
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            case android.R.id.home:
	                // app icon in action bar clicked; go back
	               	this.onBackPressed();
	                break;
	        }
	        return true;
	}
	 

	 
		
		/**
		 * Duplicates are caught with contains, which for BluetoothDevice compares addresses, and
		 * devices with no name are skipped. The devices list must be non-null before registration,
		 * which onCreate ensures. Besides ACTION_FOUND and ACTION_DISCOVERY_STARTED, the only
		 * registered action is ACTION_DISCOVERY_FINISHED, so the final branch marks the search as
		 * ended.
		 */
		public static BroadcastReceiver mReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();		        
		        // When discovery finds a device
		        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
		            // Get the BluetoothDevice object from the Intent
		            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		            // Add the device to the list shown in the ListView
		            if(!devices.contains(device) && device.getName() != null){
		            		devices.add(device);
		            		if(adapterGlobal != null)
		            			adapterGlobal.notifyDataSetChanged();
		            		Log.d("myWatch",device.getName() +"\n" + device.getAddress());
		            }
		        }
		        else
		        	if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
		        		discoveryInProgress = true;
		        	}
		            else{ 
		            	endSearchBt = true;
		            	discoveryInProgress = false;
		            }
		    }
		};

		 

		@Override
		protected void onDestroy() {							
			// Unregisters the receiver registered in onCreate, pairing every onCreate with one
			// onDestroy.
			unregisterReceiver(mReceiver);
			super.onDestroy();
		}
		
		protected void onResume() {
	        super.onResume();
	        SetTitle();
	        Config.setVisibleActivity(this);    
	        
	        // The spinner is shown only while Bluetooth is on and a search is running; a search
	        // that has already finished is started again.
	        if(btOn && (BluetoothAdapter.getDefaultAdapter().isDiscovering() || Bluetooth.StartDiscoveryBT())){
	    		new Task().execute();	    		
	        }
	    }
		LinearLayout layout;
		class Task extends AsyncTask<String, Integer, Boolean>{


			@Override
			protected void onPreExecute() {			
				super.onPreExecute();
				// The flag is cleared before polling; a true value left by an earlier search would
				// otherwise hide the spinner at once.
				endSearchBt = false;
				layout.setVisibility(View.VISIBLE);
			}


			@Override
			protected void onPostExecute(Boolean result) {			
				super.onPostExecute(result);
				layout.setVisibility(View.GONE);
			}


			@Override
			protected Boolean doInBackground(String... params) {			
				try {
					// Polls every 500 ms until the receiver sees discovery finish, then
					// onPostExecute hides the spinner; the returned value is not used.
					while(!endSearchBt){
						Thread.sleep(500);						
					}
				} catch (InterruptedException e) {		
				}	
				
				return null;
			}


		} 
		
		
		protected void SetTitle(){
	        setTitle( getString(R.string.selectTachograph));
	    } 
}
