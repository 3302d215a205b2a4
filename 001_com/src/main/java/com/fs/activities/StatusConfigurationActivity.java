/*
 * Collects the extra input a status change needs, such as weight or a comment, and then applies
 * the change. OrderStatusActivity fills the static flags, actions, id and title before starting
 * this screen. onCreate shows only the fields the flags ask for, and onClick sends the trimmed
 * text to OrderSectionFragment.changeStatus.
 */
package com.fs.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.renvanix.db.Orders_transport_status_configuration;

public class StatusConfigurationActivity extends BaseActivity {
	
	/**
	 * Static so the launching screen can set them before the activity exists. setFlags must have
	 * been called first, since onCreate iterates over flags directly.
	 */
	private static String[] flags;
	private static String actions;
	private static int id;
	static String titleString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the handoff values saved in onSaveInstanceState, because static fields start
		// over empty when the process is recreated.
		if (savedInstanceState != null) {
			flags = savedInstanceState.getStringArray("flags");
			actions = savedInstanceState.getString("actions");
			id = savedInstanceState.getInt("id");
			titleString = savedInstanceState.getString("titleString");
		}
		setContentView(R.layout.activity_status_configuration);
		
		setTitle(titleString);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Show only the input fields requested by the status flags
		for (String s : flags) {
			Orders_transport_status_configuration.Flag enumFlag = Orders_transport_status_configuration.Flag.create(s);
			
			// Flags other than WEIGHT and COMMENT show nothing here, and a repeated flag only
			// shows the same field again.
			switch (enumFlag) {
			case WEIGHT:
				EditText editText = (EditText) findViewById(R.id.weightEditText);
				editText.setVisibility(EditText.VISIBLE);
				break;
			case COMMENT:
				editText = (EditText) findViewById(R.id.descriptionEditText);
				editText.setVisibility(EditText.VISIBLE);
				break;
			default:
				break;
			}
			
		}
		
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("flags", flags);
		outState.putString("actions", actions);
		outState.putInt("id", id);
		outState.putString("titleString", titleString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so the action bar carries only the up arrow.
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
	 * Both fields are read even when hidden, so a field the flags did not request passes whatever
	 * text it holds.
	 */
	public void onClick(View view) {
		EditText editText = (EditText) findViewById(R.id.descriptionEditText);
		String desc = editText.getText().toString().trim();
		editText = (EditText) findViewById(R.id.weightEditText);
		String weight = editText.getText().toString().trim();
				
		OrderDetailsActivity.OrderSectionFragment.changeStatus(id, desc, weight, null);
		// When actions are configured, the screen stays open after the change; otherwise it
		// closes.
		if (actions == null || actions.equals(""))
			onBackPressed();
	}
	
	public static void setFlags(String[] newFlags) {
		flags = newFlags;
	}
	
	public static void setActions(String newActions) {
		actions = newActions;
	}
	
	public static void setId(int newId) {
		id = newId;
	}
}
