/*
 * Lets the user pick a vehicle from a background-loaded list that can be filtered by text. Task
 * shows a progress layout while Vehicles.getVehicles runs, then fills the shared vehicles list and
 * scrolls to the vehicle already stored under "vehicle_id". Tapping a row stores its id in the
 * same setting and finishes with RESULT_OK. Filtering shows matches through a separate adapter and
 * leaves vehicles unchanged.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.renvanix.threads.ActivityThreadTask;
import com.renvanix.vehicle.VehicleAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleActivity extends BaseActivity {

	LinearLayout layout;
	ListView vehiclesListView;
	VehicleAdapter adapter;
	/**
	 * Shared by the main adapter, Task and the filter; it is refilled in place so the adapter
	 * keeps the same list.
	 */
	List<Vehicles> vehicles = new ArrayList<Vehicles>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		adapter = new VehicleAdapter(this, 0, vehicles);
		adapter.setNotifyOnChange(true);

		layout = (LinearLayout) findViewById(R.id.InProgress);
		vehiclesListView = (ListView) findViewById(R.id.listView_searchVehicle);
		vehiclesListView.setAdapter(adapter);

		inProgress = true;

		new Task(this).runTask();

		vehiclesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The vehicle comes from the row's ViewHolder tag, not the position, so this works
				// for both the full and the filtered adapter.
				VehicleAdapter.ViewHolder vh = (VehicleAdapter.ViewHolder) view
						.getTag();
				Config.SetValue("vehicle_id", String.valueOf(vh.vehicle.id));
				setResult(RESULT_OK);
				finish();
			}

		});
		final EditText editText = (EditText) findViewById(R.id.searchEditText);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Case-insensitive substring match on "side_number (registration_number)"; empty
				// text matches every vehicle.
				ArrayList<Vehicles> current = new ArrayList<Vehicles>();
				for (Vehicles vehicle : vehicles) {
					String item = vehicle.side_number + " ("
							+ vehicle.registration_number + ")";
					if (item.toLowerCase().contains(s.toString().toLowerCase())) {
						current.add(vehicle);
					}
				}

				// Each keystroke installs a new adapter over the matches, leaving the main adapter
				// and its list unchanged.
				VehicleAdapter adapter = new VehicleAdapter(
						Config.getVisibleActivity(), 0, current);
				vehiclesListView.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private boolean inProgress;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Going back opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP instead of finishing, so no
		// result is set.
		Intent intent = new Intent(Config.getVisibleActivity(),
				com.fs.activities.LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

	/**
	 * Class with ActivityThreadTask
	 */
	class Task extends
			ActivityThreadTask<Activity, String, Integer, List<Vehicles>> {

		public Task(Activity activity) {
			super(activity);
		}

		/**
		 * The list stays hidden behind the progress layout until onPostExecute swaps them.
		 */
		@Override
		protected void onPreExecute(Activity activity) {
			super.onPreExecute(activity);
			layout.setVisibility(View.VISIBLE);
			vehiclesListView.setVisibility(View.GONE);

		}

		@Override
		protected List<Vehicles> doInBackground(Integer... params) {
			Thread.currentThread().setName("Get Vehicles ThreadTask");
			List<Vehicles> vehiclesList = null;
			// -- Get Vehicles by Vehicles.class
			vehiclesList = Vehicles.getVehicles();

			return vehiclesList;
		}

		@Override
		protected void onPostExecute(Activity activity, List<Vehicles> result) {
			super.onPostExecute(activity, result);
			// Cleared and refilled rather than replaced, because the adapter holds this list
			// object.
			vehicles.clear();
			vehicles.addAll(result);
			layout.setVisibility(View.GONE);
			vehiclesListView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();

			int selected = -1;

			try {
				// A stored value that is not a number throws, is logged, and leaves selected at
				// -1, so nothing is preselected.
				int id = Integer.parseInt(Config.GetValue("vehicle_id"));
				for (int i = 0; i < vehicles.size(); i++) {
					if (vehicles.get(i).id == id) {
						selected = i;
						break;
					}
				}
			} catch (Exception e) {
				Exceptions.ToLog(this, e);
			}

			// Scrolls to the previously chosen vehicle; when its id is not in the list, the list
			// stays at the top.
			if (selected >= 0)
				vehiclesListView.setSelection(selected);
		}
	}
}
