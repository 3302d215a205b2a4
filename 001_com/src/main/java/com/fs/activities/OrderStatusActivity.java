/*
 * Lists the transport statuses available to the current fleet and station type and applies the one
 * the user taps. Refresh loads the statuses, wraps each one as a name and id row bean and binds
 * them to the list. The click handler looks up the tapped status's configuration and either
 * changes the status at once or opens StatusConfigurationActivity. Before opening that screen it
 * hands over flags, actions, title and id through the activity's static setters. The caller must
 * set stationType before this screen is created.
 */
package com.fs.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvanix.db.Orders_transport_status;
import com.renvanix.db.Orders_transport_status_configuration;
import com.renvanix.helpers.Config;
import com.renvanix.orders.ListStatusAdapter;
import com.renvanix.orders.StatusRowBean;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusActivity extends Activity {
	/**
	 * StationOrderActivity sets this to the chosen station's type before opening the order. It is
	 * -1 until then, and Refresh passes it unchanged to the status query.
	 */
	public static int stationType = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_status);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Refresh();
	}

	public void Refresh() {
		// The flota_id config value must parse as an integer, or Integer.valueOf throws before the
		// list is built.
		List<Orders_transport_status> status = Orders_transport_status.getAllStatus(Integer.valueOf(Config
				.GetValue("flota_id")), stationType);
		
		final List<StatusRowBean> statusRowBeans = new ArrayList<StatusRowBean>();
		
		for (Orders_transport_status s : status)
			statusRowBeans.add(new StatusRowBean(s.nazwa, s.status_id));
		
		ListView listView = (ListView) findViewById(R.id.listViewStatus);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row view's tag is read as the status id; the list position is used only for
				// the title lookup below.
				int id = (int) arg1.getTag();
				Orders_transport_status_configuration orders_transport_status_configuration = Orders_transport_status_configuration.getStatusConfiguration(id);
				
				// Statuses with configured flags need extra input before the change
				if (orders_transport_status_configuration == null || orders_transport_status_configuration.flags == null || orders_transport_status_configuration.flags.equals(""))
					OrderDetailsActivity.OrderSectionFragment.changeStatus(id, null, null, null);
				else {
					// A value such as WEIGHT|COMMENT yields two flags. A value made only of
					// separators, such as |, yields an empty array, so neither branch runs and no
					// status change happens.
					String[] flags = orders_transport_status_configuration.flags.split("\\|");
					
					if (flags.length > 0) {
						StatusConfigurationActivity.setFlags(flags);
						StatusConfigurationActivity.setActions(orders_transport_status_configuration.actions);
						StatusConfigurationActivity.titleString = statusRowBeans.get(arg2).name;
						StatusConfigurationActivity.setId(id);
						Intent intent = new Intent(Config.getVisibleActivity(), StatusConfigurationActivity.class);
						startActivity(intent);
					}
				}
				// Runs in both branches and closes this list; a configuration screen started above
				// stays on top.
				onBackPressed();
			}
		});
		ListStatusAdapter adapter = new ListStatusAdapter(this,R.layout.list_status_row, 0, statusRowBeans);
		listView.setAdapter(adapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_order_status, menu);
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
}
