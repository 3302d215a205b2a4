/*
 * Shows a searchable list of vehicles and, on a tap, stores the chosen vehicle in Config and opens
 * ECardDetailsActivity. onCreate binds the adapter to the static vehicles list and starts Task,
 * which shows the progress layout and polls inProgress. onResume starts a thread that loads the
 * vehicles, refills that list on the UI thread and clears the flag. Task then reveals the list and
 * scrolls to the vehicle stored under vehicle_id. Typing in the search box swaps in an adapter
 * over a filtered copy, while the shared list stays whole.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvanix.db.Vehicles;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.threads.ManagedThread;
import com.renvanix.vehicle.EproVehicleAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleActivity2 extends BaseActivity {
	enum GoTo {
		MENU, ECARD_DETAILS
	}

	/**
	 * Static, so it keeps its value across instances; a null value is read as MENU and then
	 * stored.
	 */
	static public GoTo goTo;
	/**
	 * Static, so it outlives the activity; each load clears it before refilling, so rows do not
	 * pile up across visits.
	 */
	static List<Vehicles> vehicles = new ArrayList<Vehicles>();
	EproVehicleAdapter adapter;
	LinearLayout layout;
	/**
	 * Cleared in the reader thread's finally block, so the progress view also goes away when
	 * loading fails.
	 */
	private boolean inProgress;
	ListView vehiclesListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Resets the search text the adapter reads, so a query from an earlier visit does not
		// carry over.
		EproVehicleAdapter.selectedTxt = "";
		adapter = new EproVehicleAdapter(this, 0, vehicles);
		adapter.setNotifyOnChange(true);
		layout = (LinearLayout) findViewById(R.id.InProgress);
		vehiclesListView = (ListView) findViewById(R.id.listView_searchVehicle);
		vehiclesListView.setAdapter(adapter);

		// Must be true before Task runs, or doInBackground would return at once and show the list
		// before onResume has loaded it.
		inProgress = true;
		new Task().execute();
		vehiclesListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						EproVehicleAdapter.ViewHolder holder = (EproVehicleAdapter.ViewHolder) view
								.getTag();
						Vehicles vehicle = holder.vehicle;
						Config.SetValue("vehicle_id",
								String.valueOf(vehicle.id));
						Config.SetValue("vehicle_registration_nr",
								vehicle.registration_number);
						setResult(RESULT_OK);
						Intent intent = new Intent(Config.getVisibleActivity(), ECardDetailsActivity.class);
						ECardDetailsActivity.registerNumber = vehicle.registration_number;
						startActivity(intent);
						finish();
					}
				});
				
		EditText editText = (EditText) findViewById(R.id.searchEditText);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ArrayList<Vehicles> currentVehicles = new ArrayList<Vehicles>();
				for (Vehicles element : vehicles)
				{
					// For side 12 and registration WX123 the compared text is "12 (wx123)", so
					// typing "X12" matches; an empty query keeps every vehicle.
					String name = element.side_number + " ("
							+ element.registration_number + ")";
					if (name.toLowerCase().contains(s.toString().toLowerCase())) 
						currentVehicles.add(element);
				}
				EproVehicleAdapter.selectedTxt = s.toString().toLowerCase();
				// A new adapter on each keystroke replaces the one from onCreate, so
				// notifyDataSetChanged on that adapter no longer redraws the list while a filter
				// is shown.
				EproVehicleAdapter tempAdapter = new EproVehicleAdapter (Config.getVisibleActivity(), 0, currentVehicles);
				vehiclesListView.setAdapter(tempAdapter);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable editable) {}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Thread ReadVehiclesThread = new ManagedThread(new Runnable() {
			@Override
			public void run() {

				try {
					// Reads here, then clears and refills the shared list in place on the UI thread,
					// where the adapter and the search read it; the adapter created in onCreate
					// keeps pointing at it.
					final List<Vehicles> result = Vehicles.getVehiclesWithMinusId();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							vehicles.clear();
							for (Vehicles element : result)
								vehicles.add(element);
							adapter.notifyDataSetChanged();
						}
					});

				} catch (Exception ee) {
					Log.d("EXC", "ReadVehicles: " + ee.getMessage());
				} finally {

					inProgress = false;
				}
			}
		});

		ReadVehiclesThread.setName("ReadVehiclesThread");
		ReadVehiclesThread.start();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Without a call to super.onBackPressed, leaving depends on starting the target with
		// CLEAR_TOP, which finishes activities above an existing instance in the task.
		if (goTo == null)
			goTo = GoTo.MENU;
		switch (goTo) {
		case ECARD_DETAILS:
			intent = new Intent(Config.getVisibleActivity(),
					ECardDetailsActivity.class);
			break;
		case MENU:
			intent = new Intent(Config.getVisibleActivity(), MenuActivity.class);
			break;
		}
		intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
				);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return true;
	}

	class Task extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			layout.setVisibility(View.VISIBLE);
			vehiclesListView.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			layout.setVisibility(View.GONE);
			vehiclesListView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			// Stays -1 when vehicle_id is absent, non-numeric or not in the list; parse failures
			// land in the catch and leave the scroll position alone.
			int position = -1;
			try {
				int vehicleP = Integer.parseInt(Config.GetValue("vehicle_id"));
				for (int i = 0; i < vehicles.size(); i++) {
					if (vehicles.get(i).id == vehicleP) {
						position = i;
						break;
					}

				}
			} catch (Exception e) {
				Exceptions.ToLog(this, e);
			}

			if (position >= 0) {
				vehiclesListView.setSelection(position);
			}
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			Thread.currentThread().setName("Get Vihicles 2");
			// wait until the vehicle reading thread has finished
			try {

				// Polls every 100 ms; an interrupt during sleep ends the wait early.
				while (inProgress) {
					Thread.sleep(100);
				}

			} catch (Exception e) {
				Exceptions.ToLog(this, e);
			}

			return null;
		}
	}
}
