/*
 * Shows the stations of one fleet route, grouped by address, and lets the driver open an order,
 * navigate to a station or have a route calculated through later stations. onCreate reads the
 * route id from the intent, and Refresh loads the stations, groups adjacent ones that share an
 * address into stationStructs and binds them to the list. A row tap publishes the group to
 * OrderDetailsActivity and the station type to OrderStatusActivity through their static fields,
 * then opens the order. The context and options menus pass coordinates, scaled by
 * formatCoordinate, to the BrilabexApi2 navigation singleton.
 */
package com.fs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilabex.sdk.remoteapi.model.StopOffPoint;
import com.renvanix.db.Orders_transport_address;
import com.renvanix.db.Orders_transport_station;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.navigation.BrilabexApi2;
import com.renvanix.orders.StationAdapter;
import com.renvanix.orders.StationStructRowBean;
import com.renvanix.threads.ManagedThread;
import com.renvanix.widgets.ChooseOrderPopUp;

import java.util.ArrayList;
import java.util.List;

public class StationOrderActivity extends BaseActivity {

	/**
	 * Route whose stations are listed. It is -1 when the intent has no flotaRouteId extra, in
	 * which case Refresh shows nothing.
	 */
	public static int flotaRouteId;
	/**
	 * Rows in display order; adapter and context-menu positions index straight into this list.
	 */
	List<StationStructRowBean> stationStructs = new ArrayList<StationStructRowBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_order);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		flotaRouteId = getIntent().getIntExtra("flotaRouteId", -1);

		Refresh();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.station_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Each row view's tag is the adapter's ViewHolder, which carries the station group shown
		// in that row.
		StationAdapter.ViewHolder oo = (StationAdapter.ViewHolder) info.targetView.getTag();
		StationStructRowBean stationStructRowBean = oo.stationStruct;

		switch (item.getItemId()) {
		case R.id.menu_navigate_to:
			try {
				// Coordinates are sent longitude first, as the scaled integers from
				// formatCoordinate turned into strings.
				BrilabexApi2.getInstance().navigatetoPoint(
						String.valueOf(formatCoordinate(stationStructRowBean.address.longitude)),// longitude
						String.valueOf(formatCoordinate(stationStructRowBean.address.latitude)));// latitude
			} catch (final Exception e1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Helper.showToast(Config.getVisibleActivity(),e1.getMessage());
					}
				});
			}
			break;
		case R.id.menu_show_on_map:
			try {
				BrilabexApi2.getInstance().showOnMap(
						formatCoordinate(stationStructRowBean.address.longitude),// longitude
						formatCoordinate(stationStructRowBean.address.latitude));// latitude
			} catch (Exception e) {
				// Unlike the navigate case, a failure here is logged and reported with the fixed
				// noBrilabex message instead of the exception text.
				Exceptions.ToLog(this, e);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.noBrilabex));						
					}
				});
			}
			break;
		case R.id.menu_navigate_from_here:
			// Starts the route at the long-pressed row instead of the first one.
			showItinerary(info.position);
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_station_order, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_navigation:
			// Position 0 includes every row, so the route covers the whole list.
			showItinerary(0);
			break;
		}
		return true;
	}

	/**
	 * Builds one stop per row from startPointId to the end of stationStructs, then asks the
	 * navigation API to calculate a route named route through them.
	 */
	private void showItinerary(int startPointId) {
		List<StationStructRowBean> stationStruct = stationStructs;

		ArrayList<StopOffPoint> stopOffPoints = new ArrayList<StopOffPoint>();
		StopOffPoint stopOffPoint;
		int i = 0;
		// Route goes through all stations after startPointId
		for (StationStructRowBean stationStructRowBean : stationStruct) {
			// i is counted before the check, so it is the 1-based row number. With startPointId 2,
			// positions 0 and 1 are skipped and the route begins at position 2.
			i++;
			if (i > startPointId) {
				stopOffPoint = new StopOffPoint(false,
						false,
						1,
						formatCoordinate(stationStructRowBean.address.longitude),// longitude
						formatCoordinate(stationStructRowBean.address.latitude),// latitude
						-1,
						-1,
						null,
						stationStructRowBean.address.city + "," + stationStructRowBean.address.street,
						stationStructRowBean.address.city + "," + stationStructRowBean.address.street);
				stopOffPoints.add(stopOffPoint);
			}
		}

		try {
			// Any failure is logged and its message shown as a toast on the UI thread.
			BrilabexApi2.getInstance().calcuteRoute(stopOffPoints, "route");
		} catch (final Exception e) {
			Exceptions.ToLog(this, e);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Helper.showToast(Config.getVisibleActivity(), e.getMessage());
				}
			});
		}
	}
	
	// Joins the integer part with at most 5 decimal digits into one integer
	public static int formatCoordinate(String coordinate) {
		// The input must contain a dot with digits after it. The part before the dot keeps its
		// sign, so -21.5 gives -2150000.
		String[] latitutdeSplit = coordinate.split("\\.");
		String prefix = latitutdeSplit[0];
		String postfix = latitutdeSplit[1];
		
		// Extra digits are cut off, not rounded, and short fractions are padded with zeros.
		// "21.0123456" gives 2101234 and "21.5" gives 2150000, so the scale is always 10^5.
		if (postfix.length() > 5)
			postfix = postfix.substring(0, 5);
		while (postfix.length() < 5)
			postfix = postfix.concat("0");
		
		String brilabexFormat = prefix.concat(postfix);
		// The result fits an int for whole parts up to 21474, well above the 180 a coordinate
		// reaches.
		int output = Integer.valueOf(brilabexFormat);
		
		return output;
	}

	public void Refresh() {
		// Nothing is loaded or bound when the intent carried no route id.
		if (flotaRouteId != -1) {
			List<Orders_transport_station> stations = Orders_transport_station.getStations(flotaRouteId);
			if (stations != null && stations.size() > 0) {
				// Consecutive stations at the same address are grouped into one row
				StationStructRowBean orderStruct = new StationStructRowBean();
				// The first station always opens the first row, which the loop below then extends
				// or follows.
				Orders_transport_address address = Orders_transport_address.getAddress(stations.get(0).address_id);
				orderStruct.address = address;
				orderStruct.stations.add(stations.get(0));
				stationStructs.add(orderStruct);
				for (int i = 1; i < stations.size(); i++) {
					// A new row starts whenever the address id differs from the previous
					// station's, so ids 4, 4, 7, 4 give three rows: [4, 4], [7], [4]. Only
					// adjacent repeats merge.
					if (stations.get(i).address_id != stations.get(i - 1).address_id) {
						Orders_transport_address address1 = Orders_transport_address
								.getAddress(stations.get(i).address_id);
						orderStruct = new StationStructRowBean();
						orderStruct.address = address1;
						orderStruct.stations.add(stations.get(i));
						stationStructs.add(orderStruct);
					} else {
						orderStruct.stations.add(stations.get(i));
					}
				}
			}

			ListView listViewStations = (ListView) findViewById(R.id.listViewStation);
			listViewStations.setDividerHeight(0);

			listViewStations.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					StationAdapter.ViewHolder holder = ((StationAdapter.ViewHolder) arg1.getTag());
					// The tapped group is published through OrderDetailsActivity's static field,
					// which the order screen reads when it opens.
					OrderDetailsActivity.stationStruct = holder.stationStruct;

					// When several orders share one address, the user picks one in a popup; a
					// single order opens directly at index 0.
					if (OrderDetailsActivity.stationStruct.stations.size() > 1) {
						final ChooseOrderPopUp chooseOrderPopUp = new ChooseOrderPopUp(Config.getVisibleActivity(),
								OrderDetailsActivity.stationStruct.stations);
						chooseOrderPopUp.show();

						// Waits for the user's choice in the popup, then opens the order
						Thread thread = new ManagedThread(new Runnable() {

							@Override
							public void run() {
								synchronized (chooseOrderPopUp.choosedSynchObj) {
									try {
										// Blocks this worker thread, not the UI thread, until the
										// popup notifies its lock object after a choice.
										chooseOrderPopUp.choosedSynchObj.wait();
									} catch (InterruptedException e) {
									}
								}
								// The chosen index selects both the station type for the status
								// list and the order the order screen shows.
								OrderStatusActivity.stationType = OrderDetailsActivity.stationStruct.stations
										.get(chooseOrderPopUp.choosedOrder).type;
								OrderDetailsActivity.OrderSectionFragment.currentOrder = chooseOrderPopUp.choosedOrder;
								Intent intent = new Intent(Config.getVisibleActivity(), OrderDetailsActivity.class);
								startActivity(intent);
							}

						});

						// The wait runs off the UI thread, so the popup stays responsive while
						// this thread blocks.
						thread.start();
					} else {
						OrderStatusActivity.stationType = OrderDetailsActivity.stationStruct.stations.get(0).type;
						OrderDetailsActivity.OrderSectionFragment.currentOrder = 0;
						Intent intent = new Intent(Config.getVisibleActivity(), OrderDetailsActivity.class);
						startActivity(intent);
					}
				}
			});

			StationAdapter stationAdapter = new StationAdapter(this, R.layout.station_transport_row2, 0,
					stationStructs);
			listViewStations.setAdapter(stationAdapter);
			// Long-pressing a row opens station_context_menu, which onContextItemSelected handles.
			registerForContextMenu(listViewStations);
		}
	}
}
