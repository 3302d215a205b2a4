/*
 * Lists the vehicles of the company and vehicle group chosen in FilteringVehiclesActivity, lets
 * the user filter them by number, and opens NokiaMapsActivity to show one vehicle, all located
 * vehicles, or one vehicle's route over a chosen period. Each onResume clears the shared static
 * carsList and starts a worker thread that loads vehicles through JSONConnector. It also starts a
 * Task that keeps the progress header visible until the worker clears inProgress on the UI thread.
 * Map screens get their data through static fields of NokiaMapsActivity and PlaceInfo, set just
 * before startActivity, with mode 1 for one vehicle, 2 for a route and 4 for all vehicles.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.fm.jsonconnector.JSONConnector;
import com.fm.jsonconnector.JSONResponse;
import com.renvanix.dialogs.ChooseVehicleRoutePeriodDialog;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.maps.PlaceInfo;
import com.renvanix.maps.RouteInfo;
import com.renvanix.mobileLocation.MobileLocationVehicles;
import com.renvanix.mobileLocation.RowBeanAdapterDevices;
import com.renvanix.mobileLocation.RowBeanDevice;
import com.renvanix.threads.ManagedThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity {
	public static Activity activity = null;
	LinearLayout layout;
	ListView listView1;
	/**
	 * Set true before each load and set false only by the latest fetch's UI-thread callback;
	 * Task.doInBackground polls it from another thread, which is why it is volatile.
	 */
	volatile boolean inProgress = true;
	/**
	 * Incremented on the UI thread for each onResume fetch; a fetch whose captured number no
	 * longer matches is discarded.
	 */
	int fetchGeneration = 0;
	/**
	 * Static, so it outlives this activity instance; onResume clears it before each reload.
	 */
	static List<RowBeanDevice> carsList = new ArrayList<RowBeanDevice>();
	RowBeanAdapterDevices rowbeanAdapter;
	/**
	 * When set by getDateTimeFromDateTimePicker these hold "year-month-day%20hour:minute:00";
	 * being static, they persist so the next route dialog opens with the last period.
	 */
	static String dateFrom;
	static String dateTo;
	
	enum ChooseDateVehicleRoute {
		FROM,
		TO
	}
	
	public static boolean navigateFromMenu = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		navigateFromMenu = false;
		activity = this;
		

		listView1 = (ListView) findViewById(R.id.listView1);
		registerForContextMenu(listView1);
		rowbeanAdapter = new RowBeanAdapterDevices(this,
				R.layout.vehicle_localization_row, carsList);
		rowbeanAdapter.setNotifyOnChange(true);
		listView1.setAdapter(rowbeanAdapter);
		layout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
		// No fetch starts here; this Task only waits for the fetch started in onResume, which
		// Android runs after onCreate, to clear inProgress.
		inProgress = true;
		
		new Task().execute();

		// Listeners
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked row's tag is a RowBeanHolderSkaut whose vehicles field carries that
				// row's vehicle.
				MobileLocationVehicles vehicles = ((RowBeanAdapterDevices.RowBeanHolderSkaut)arg1.getTag()).vehicles;
				showVehicleOnMap(vehicles);
			}
		});

		// Filter vehicles
		final EditText editText = (EditText) findViewById(R.id.filterVehiclesEditText);
		editText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Matching is a case-insensitive substring test on the vehicle number over the
				// full carsList. For example, "ab" keeps "XAB12", and an empty filter keeps every
				// row because contains("") is true.
				List<RowBeanDevice> lastCarList = carsList;
				String txt = editText.getText().toString().toLowerCase();
				List<RowBeanDevice> currentCarList = new ArrayList<RowBeanDevice>();
				for (RowBeanDevice car : lastCarList) {
					String nameString = car.vehicles.getNumber().toLowerCase();
					if (nameString.contains(txt)) {
						currentCarList.add(car);
					}
				}
				// The filtered adapter replaces the rowbeanAdapter field, so later
				// notifyDataSetChanged calls reach this adapter.
				rowbeanAdapter = new RowBeanAdapterDevices(activity,
						R.layout.vehicle_localization_row, currentCarList);
				ListView listView1 = (ListView) findViewById(R.id.listView1);
				listView1.setAdapter(rowbeanAdapter);
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	@Override
	protected void onResume() {
		// Every time executes query
		super.onResume();
		inProgress = true;
		// Clearing first and binding a fresh adapter leaves the list empty under the progress
		// header until this resume's rows arrive.
		carsList.clear();
		rowbeanAdapter = new RowBeanAdapterDevices(this,
				R.layout.vehicle_localization_row, carsList);
		rowbeanAdapter.setNotifyOnChange(true);
		listView1.setAdapter(rowbeanAdapter);
		
		// Keeps the filter field from opening the keyboard whenever the screen returns.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		new Task().execute();
		
		
		// Captured per fetch so the UI callback can tell whether a newer onResume has started
		// since.
		final int generation = ++fetchGeneration;
		Thread th = new ManagedThread(new Runnable() {
			@Override
			public void run() {
				final List<RowBeanDevice> rows = new ArrayList<RowBeanDevice>();
				try {
					JSONConnector jsonConnector = new JSONConnector();
					// This runs off the UI thread and collects rows that are added to carsList on
					// the UI thread. The adapter only learns of the new rows when a Task's
					// onPostExecute calls notifyDataSetChanged.
					HashMap<Integer, MobileLocationVehicles> list = jsonConnector.getFilteredVehicles(
							FilteringVehiclesActivity.company.id, 
							FilteringVehiclesActivity.vehicleGroup.id
							);
					// Each vehicle becomes one row holding its status, number, location and date,
					// plus the vehicle object itself for clicks and menus.
					for (Map.Entry<Integer, MobileLocationVehicles> e : list.entrySet()) {
					rows.add(new RowBeanDevice(
							e.getValue().getStatus(),
							e.getValue().getNumber(),
							e.getValue().getLocation(),
							e.getValue().getDate(),
							e.getValue()));
					}
				} catch (Exception ee) {
					// On failure, rows stays empty or partly filled, but the finally block still
					// posts the callback, so inProgress is cleared and the waiting Task ends.
					Exceptions.ToLog(this, ee);
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only the most recent fetch may touch carsList. With two quick
							// resumes giving generations 1 and 2, if fetch 1 finishes last, its
							// rows are dropped and fetch 2's callback has already cleared
							// inProgress.
							if (generation == fetchGeneration) {
								carsList.addAll(rows);
								inProgress = false;
							}
						}
					});
				}
			}
		});
		th.start();
	}

	@Override
	public void onBackPressed() {
		// Resets the flag; the action bar home button also goes through here.
		navigateFromMenu = false;
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.filterVehicles:
			startActivity(new Intent(getBaseContext(), ChooseFirmActivity.class));
			break;
		case R.id.showAll:
			// Show all vehicles located on the map
			RouteInfo routeInfo = new RouteInfo("", "");
			routeInfo.setGroupName(FilteringVehiclesActivity.vehicleGroup.name);
			
			for (RowBeanDevice rowBean : carsList) {
				MobileLocationVehicles v = rowBean.vehicles;
				// If there is address
				if (v.latitiude != null && !v.latitiude.equals("null") && !v.latitiude.equals("") && 
						v.longitude != null && !v.longitude.equals("null") && !v.longitude.equals("")) {
					routeInfo.addVehicle(v);
				}
			}
			// NokiaMapsActivity reads routeInfo and mode as static fields, so they must be set
			// before startActivity.
			Intent intentMap = new Intent(Config.getVisibleActivity(), NokiaMapsActivity.class);
			NokiaMapsActivity.routeInfo = routeInfo;
			NokiaMapsActivity.mode = 4;
			startActivity(intentMap);
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.vehicle_localization_context_menu, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Same tag lookup as the item click; targetView is the long-pressed row.
		MobileLocationVehicles vehicles = ((RowBeanAdapterDevices.RowBeanHolderSkaut)info.targetView.getTag()).vehicles;
		Date tmpDateFrom = null;
		Date tmpDateTo = null;
		switch (item.getItemId()) {
		case R.id.menu_show_on_map:
			showVehicleOnMap(vehicles);
			break;
		case R.id.menu_show_route:
			// Stored periods carry "%20" from the picker format. It is turned back into a space
			// before Helper.stringToDate so the dialog can prefill them; a null period stays null.
			if (dateFrom != null) {
				String tmpDateFromString = dateFrom.replace("%20", " ");
				tmpDateFrom = Helper.stringToDate(tmpDateFromString);
			}
			if (dateTo != null) {
				String tmpDateToString = dateTo.replace("%20", " ");
				tmpDateTo = Helper.stringToDate(tmpDateToString);
			}
			chooseDatesAndShowRoute(vehicles, tmpDateFrom, tmpDateTo);
			break;
		case R.id.menu_call:
			// A blank phone or the literal text "null" shows a toast instead of dialling.
			if (vehicles.driverPhone == null || vehicles.driverPhone.trim().equals("") ||
					vehicles.driverPhone.trim().equalsIgnoreCase("null")) {
				Helper.showToast(Config.getVisibleActivity(),
						Config.getVisibleActivity().getString(R.string.emptyMobilePhone));
			} else {
				startActivity(call(vehicles.driverPhone));
			}
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	private void showVehicleOnMap(MobileLocationVehicles vehicles) {
		String lat = vehicles.getLatitiude();
		String lon = vehicles.getLongitude();
		// If there is address
		if (lat != null && !lat.equals("null") && 
				lon != null && !lon.equals("null")) {
			String placeName = vehicles.getLocation();
			if (placeName == null || placeName.equals("null")) {
				placeName = "";
			}
			try {
				// If parsing fails, the error is logged and the map is not opened.
				PlaceInfo.latitude = Double.parseDouble(lat);
				PlaceInfo.longitude = Double.parseDouble(lon);
			} catch (Exception e) {
				Exceptions.ToLog(this, e);
				Helper.showToast(this, getString(R.string.noVehicleLocalizationInfo), true);
				return;
			}
			// PlaceInfo is read statically by the map screen, paired with mode 1.
			PlaceInfo.placeName = placeName;
			RouteInfo routeInfo = new RouteInfo(vehicles.driverName, vehicles.number);
			Intent intent = new Intent(Config.getVisibleActivity(), NokiaMapsActivity.class);
			NokiaMapsActivity.routeInfo = routeInfo;
			NokiaMapsActivity.mode = 1;
			startActivity(intent);
		} else {
			Helper.showToast(this, getString(R.string.noVehicleLocalizationInfo), true);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showDateTimePicker(ChooseDateVehicleRoute dateVehicleRoute, MobileLocationVehicles vehicles) {
		final MobileLocationVehicles mVehicles = vehicles;
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.choose_datetime);
		// Falls back to the device clock when Config.GetCurrentTime returns null.
		Date date = Config.GetCurrentTime();
		Calendar dateC;
		if (date != null) {
			dateC = Helper.DateToCalendar(date);
		} else {
			dateC = Calendar.getInstance();
		}
		int hour = dateC.get(Calendar.HOUR_OF_DAY);
		final DatePicker dp = (DatePicker) dialog.findViewById(R.id.datePicker1);
		dp.updateDate(dateC.get(Calendar.YEAR), dateC.get(Calendar.MONTH), dateC.get(Calendar.DATE));	 
		final ImageButton btn = (ImageButton)dialog.findViewById(R.id.buttonConfirm);
		final TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePicker1);
		tp.setIs24HourView(true);
		switch (dateVehicleRoute) {
		case FROM:
			dialog.setTitle(getString(R.string.ChooseDateFrom));
			// FROM starts one hour before the current hour and TO at the current hour, giving a
			// one-hour default window.
			tp.setCurrentHour(hour-1);
			btn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dateFrom = getDateTimeFromDateTimePicker(dp, tp);
					showDateTimePicker(ChooseDateVehicleRoute.TO, mVehicles);
					dialog.dismiss();
				}
			});
			break;
		case TO:
			dialog.setTitle(getString(R.string.ChooseDateTo));
			tp.setCurrentHour(hour);
			btn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dateTo = getDateTimeFromDateTimePicker(dp, tp);
					// Dismisses before the route loads on a worker thread.
					dialog.dismiss();
					showVehicleRouteOnMap(mVehicles);
				}
			});
			break;
		}
		dialog.show();
	}
	
	private void chooseDatesAndShowRoute(final MobileLocationVehicles vehicles, Date defaultFromDate, Date defaultToDate) {
		final ChooseVehicleRoutePeriodDialog dialog = new ChooseVehicleRoutePeriodDialog(this, defaultFromDate, defaultToDate);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// The route is loaded only when getState returns true; any other dismissal leaves
				// dateFrom and dateTo unchanged.
				if (dialog.getState()) {
					dateFrom = dialog.getDateFrom();
					dateTo = dialog.getDateTo();
					showVehicleRouteOnMap(vehicles);
				}
			}
		});
		dialog.show();
	}
	
	private String getDateTimeFromDateTimePicker(DatePicker dp, TimePicker tp) {
		int year = dp.getYear();
		// DatePicker months are zero-based, so index 0 becomes 1.
		int month = dp.getMonth() + 1;
		int day = dp.getDayOfMonth();
		int hour = tp.getCurrentHour();
		int minute = tp.getCurrentMinute();
		// Fields are not zero-padded and the space is written as "%20". For example, month index
		// 0, day 7 and time 9:05 give "-1-7%209:5:00" after the year.
		return new StringBuilder(String.valueOf(year)).append("-").append(month).append("-")
				.append(day).append("%20").append(hour).append(":").append(minute).append(":00").toString();
	}
	
	private void showVehicleRouteOnMap(final MobileLocationVehicles vehicles) {
		Thread th = new ManagedThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONConnector jsonConnector = new JSONConnector();
					// Runs on the worker thread and reads the static dateFrom and dateTo as they
					// are at this moment.
					JSONResponse response = jsonConnector.getRoute(dateFrom, dateTo, vehicles.getId());
					if (response != null && response.success == true) {
						JSONArray jsonArrayPointList = response.getArray();
						// The response is an array of arrays of point objects; an empty outer
						// array counts as no route.
						if (jsonArrayPointList.length() > 0) {
							RouteInfo routeInfo = new RouteInfo(vehicles.driverName, vehicles.number);
							for (int i=0; i<jsonArrayPointList.length(); i++) {
								JSONArray jsonArrayRoute = jsonArrayPointList.getJSONArray(i);
								for (int j=0; j< jsonArrayRoute.length(); j++) {
									JSONObject jsonObject = jsonArrayRoute.getJSONObject(j);
						            // Coordinates may come as bracketed lists. For example,
						            // "[1.5,2.5]" splits into "[1.5" and "2.5]", and stripping the
						            // brackets gives 1.5 and 2.5.
						            String[] latArray = jsonObject.getString("latitude").split(",");
						            String[] lonArray = jsonObject.getString("longitude").split(",");
						            // Every point produced from one object shares this date.
						            final String date = jsonObject.getString("date");
						            if (latArray.length > 0 && lonArray.length > 0) {
						            	// Latitudes and longitudes are paired by index up to the
						            	// shorter array, so 3 latitudes and 2 longitudes give 2
						            	// points.
						            	for (int k=0; k<lonArray.length && k<latArray.length; k++) {
						            		String longitude = lonArray[k].replace("[", "");
						            		longitude = longitude.replace("]", "");
						            		String latitude = latArray[k].replace("[", "");
						            		latitude = latitude.replace("]", "");
						            		// A coordinate that fails to parse drops only that
						            		// point.
						            		try {
												routeInfo.addPoint(Double.parseDouble(latitude), 
														Double.parseDouble(longitude), 
														date);
											} catch (Exception e) {
												Exceptions.ToLog(this, e);
											}
						            	}
						            }
								}
							}

							// The statics are set before startActivity is posted to the UI thread;
							// the return skips routeNotFound.
							NokiaMapsActivity.routeInfo = routeInfo;
							NokiaMapsActivity.mode = 2;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									startActivity(new Intent(Config.getVisibleActivity(), NokiaMapsActivity.class));
								}
							});
							return;
						}
					}
					// Reached when the response is null or unsuccessful, or when its point array
					// is empty.
					routeNotFound();
				} catch (Exception ee) {
					Exceptions.ToLog(this, ee);
					routeNotFound();
				}
			}
			private void routeNotFound() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Helper.showToast(Config.getVisibleActivity(), getString(R.string.RouteNotFound));
					}
				});
			}
		});
		th.start();
	}
	
	/**
	 * Shows the progress header in place of the list while doInBackground sleeps in 100 ms steps
	 * until inProgress turns false. It returns null, so the result is not used.
	 */
	class Task extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			layout.setVisibility(View.VISIBLE);
			listView1.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			layout.setVisibility(View.GONE);
			listView1.setVisibility(View.VISIBLE);
			// Notifies whichever adapter the rowbeanAdapter field refers to when the wait ends.
			rowbeanAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Thread.currentThread().setName("Location Activity");
			try {
				while (inProgress == true) {
					Thread.sleep(100);
				}
			} catch (Exception ee) {
				Exceptions.ToLog(this, ee);
			}
			return null;
		}
	}
	
}
