/*
 * Lets the user pick a company and a vehicle group before opening the location screen. Touching
 * either text field opens a picker activity, and the group picker opens only once the company
 * field has text. The chosen values come from the static company and vehicleGroup fields, which
 * other screens share, and only onCreate copies them into the fields.
 */
package com.fs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;
import com.renvanix.mobileLocation.Company;
import com.renvanix.mobileLocation.VehicleGroup;

public class FilteringVehiclesActivity extends Activity {

	/**
	 * Shared across screens. onCreate shows company.name only when it is non-null, so a null name
	 * leaves the field as the layout sets it.
	 */
	public static Company company = new Company();
	public static VehicleGroup vehicleGroup = new VehicleGroup();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtering_vehicles);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	
		final EditText editTextCompany = (EditText) findViewById(R.id.editTextChooseFirm);
		editTextCompany.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_UP opens the picker once per tap, not on every down and
				// move event of the gesture.
				if (event.getActionMasked() != MotionEvent.ACTION_UP) {
					return false;
				}
				Context context = Config.getVisibleActivity();
				Intent chooseFirmActivity = new Intent(context, ChooseFirmActivity.class);
				startActivity(chooseFirmActivity);
				// Returning false leaves the event to the EditText as well.
				return false;
			}
		});
		
		if(company.name != null) {
			editTextCompany.setText(company.name);
		}
		
		final EditText editTextVehicleGroup = (EditText) findViewById(R.id.editTextChooseVehicleGroup);
		editTextVehicleGroup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getActionMasked() != MotionEvent.ACTION_UP) {
					return false;
				}
				// The check reads the field's trimmed text rather than company.name, so a field
				// holding only spaces counts as empty and shows a toast instead of opening the
				// picker.
				if (!editTextCompany.getText().toString().trim().equals("")) {
					Context context = Config.getVisibleActivity();
					Intent chooseVehicleActivity = new Intent(context,
							ChooseVehicleGroupActivity.class);
					startActivity(chooseVehicleActivity);
				}
				else
				{
					Helper.showToast(Config.getVisibleActivity(), "Nie wybrano żadnej firmy");
				}
				return false;
			}
		});
		
		if(vehicleGroup.name != null) {
			editTextVehicleGroup.setText(vehicleGroup.name);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_filtering_vehicles, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) 
        {
          // The up arrow enabled in onCreate acts like the back key, and every item, handled or
          // not, reports true.
          case android.R.id.home:
            onBackPressed();
            break;

          default:
            break;
        }

        return true;
    }
	
	/**
	 * The company is checked before the group, so with both fields empty only the company toast
	 * shows. LocationActivity starts only when both trimmed fields have text.
	 */
	public void onClick(View v)
	{
		EditText editTextCompany = (EditText) findViewById(R.id.editTextChooseFirm);
		if(editTextCompany.getText().toString().trim().equals("")){
			Helper.showToast(Config.getVisibleActivity(), "Nie wybrano żadnej firmy");
		}
		else
		{
			EditText editTextVehicleGroup = (EditText) findViewById(R.id.editTextChooseVehicleGroup);
			if(editTextVehicleGroup.getText().toString().trim().equals("")){
				Helper.showToast(Config.getVisibleActivity(), "Nie wybrano żadnej grupy pojazdów");
			}
			else{
				Intent mainAct = new Intent(this, LocationActivity.class);
				startActivity(mainAct);
			}
		}
	}
}
