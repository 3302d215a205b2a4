/*
 * Lists companies from the static companyList; tapping one stores it in
 * FilteringVehiclesActivity.company and fetches that company's vehicle groups over JSON on a
 * worker thread. With exactly one group, that group is selected and LocationActivity opens.
 * Otherwise ChooseVehicleGroupActivity opens with the list. A missing response or a connection
 * exception shows a toast and stays here. Task can show a progress layout until inProgress turns
 * false.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fm.jsonconnector.JSONConnectionException;
import com.fm.jsonconnector.JSONConnector;
import com.fm.jsonconnector.JSONResponse;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.mobileLocation.CompanyAdapter;
import com.renvanix.mobileLocation.CompanyRowBean;
import com.renvanix.mobileLocation.VehicalGroupRowBean;
import com.renvanix.mobileLocation.VehicleGroup;
import com.renvanix.threads.ManagedThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFirmActivity extends BaseActivity {

	/**
	 * Shared by all instances and replaced through setCompanyList; the adapter is built on
	 * whatever list this holds when onCreate runs.
	 */
	private static List<CompanyRowBean> companyList = new ArrayList<CompanyRowBean>();
	LinearLayout progressLayout;
	/**
	 * Task's background loop waits, checking once a second, while this is true.
	 */
	boolean inProgress = true;
	ListView listViewCompany;
	CompanyAdapter companyAdapter;
	
	public static void setCompanyList(List<CompanyRowBean> list) {
		companyList = list;
	}

	public static List<CompanyRowBean> getCompanyList() {
		return companyList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_firm);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		inProgress = true;

		listViewCompany = (ListView) findViewById(R.id.listViewCompany);
		listViewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				FilteringVehiclesActivity.company = ((CompanyAdapter.ViewHolder)view.getTag()).company;
				final List<CompanyRowBean> companyList = new ArrayList<CompanyRowBean>();
				final CompanyRowBean companyRowBean = new CompanyRowBean(FilteringVehiclesActivity.company);
				companyList.add(companyRowBean);
				// The network request runs on a managed worker thread so the UI thread is not
				// blocked.
				Thread thread = new ManagedThread(new Runnable() {
					
					@Override
					public void run() {
						getGroup(companyList);	
					}
				});
				thread.setName("getGroupTH");
				thread.start();
			}
		});

		progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
		companyAdapter = new CompanyAdapter(this, 0, companyList);
		companyAdapter.setNotifyOnChange(true);
		listViewCompany.setAdapter(companyAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is emptied on each return here, otherwise groups from a previous company
		// would stay.
		ChooseVehicleGroupActivity.setVehicalGroupList(new ArrayList<VehicalGroupRowBean>());
	}

	/**
	 * Runs on the worker thread; results are handed to other screens through static fields.
	 */
	static void getGroup(List<CompanyRowBean> companyList) {

		JSONResponse jsonResponseGroup = null;

		// With no company set, the response stays null and the connection-error branch is taken.
		if (FilteringVehiclesActivity.company != null)
			jsonResponseGroup = new JSONConnector().getGroup(FilteringVehiclesActivity.company.id);

		List<VehicalGroupRowBean> vehicleGroupList = new ArrayList<VehicalGroupRowBean>();

		if (jsonResponseGroup != null && jsonResponseGroup.success) {

			JSONArray jsonArrayCompanies = jsonResponseGroup.getArray();

			for (int i = 0; i < jsonArrayCompanies.length(); i++) {

				try {
					JSONObject jsonObjectCompany = jsonArrayCompanies.getJSONObject(i);

					// groupId arrives as a string and is parsed to an int; a JSONException skips
					// only that entry.
					VehicleGroup vehicleGroup = new VehicleGroup(Integer.valueOf(jsonObjectCompany.getString("groupId")), jsonObjectCompany.getString("groupName"));
					vehicleGroupList.add(new VehicalGroupRowBean(vehicleGroup));

				} catch (JSONException e) {
				}
			}
		} else if (jsonResponseGroup == null || (jsonResponseGroup.jsonExc != null && jsonResponseGroup.jsonExc instanceof JSONConnectionException)) {

			// Reached when there is no response or the failure is a JSONConnectionException; other
			// unsuccessful responses continue with an empty list to the group screen.
			Helper.showToastAsync(Config.getVisibleActivity().getString(R.string.connectionError));
			return;
		}

		// The list is published before navigating so the next screen can read it.
		ChooseVehicleGroupActivity.setVehicalGroupList(vehicleGroupList);

		// The count is taken over the list built by this call only.
		if (jsonResponseGroup != null && jsonResponseGroup.success && vehicleGroupList != null && vehicleGroupList.size() == 1) {
			// A single group needs no choice, e.g. a response with one entry goes straight to the
			// map screen.
			FilteringVehiclesActivity.vehicleGroup = vehicleGroupList.get(0).vehicleGroup;

			Config.getVisibleActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Intent intent = new Intent(Config.getVisibleActivity(), LocationActivity.class);
					Config.getVisibleActivity().startActivity(intent);
				}
			});

		} else {
			// This start call is made directly from the worker thread, unlike the single-group
			// branch.
			Intent intent = new Intent(Config.getVisibleActivity(), ChooseVehicleGroupActivity.class);
			Config.getVisibleActivity().startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_choose_firm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The superclass result is ignored and true is always returned.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {

			case android.R.id.home: {
				this.onBackPressed();
				break;
			}
		}

		return true;
	}

	class Task extends AsyncTask<String, Integer, Boolean> {
		
		@Override
		protected void onPreExecute() {
			// The list is hidden and the progress layout shown before the wait begins, and the
			// reverse happens after it.
			progressLayout.setVisibility(View.VISIBLE);
			listViewCompany.setVisibility(View.GONE);
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			progressLayout.setVisibility(View.GONE);
			listViewCompany.setVisibility(View.VISIBLE);
			companyAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			Thread.currentThread().setName("Choose Firm");
			
			try {
				while (inProgress) {
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				Exceptions.ToLog(this, e);
			}
			// Returns null, so onPostExecute receives null.
			return null;
		}
	}
}
