/*
 * Lists every cost account as a searchable row and, when a row is tapped, opens a period dialog; a
 * confirmed date becomes an e-card entry for the vehicle registration number held in Config.
 * onCreate loads the rows once into costAccountRows. The search watcher filters that master list
 * into a fresh adapter on each keystroke. The date confirmed last is kept and offered to the
 * dialog the next time it opens. After the entry is appended to ECardDetailsActivity's shared
 * table, ECardDetailsActivity is started.
 */
package com.fs.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.renvanix.costAccount.ChooseCostAccountPeriodDialog;
import com.renvanix.costAccount.CostAccountAdapter;
import com.renvanix.costAccount.CostAccountRow;
import com.renvanix.db.Cost_account;
import com.renvanix.ecard.ECardDetailsRow;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddCostAccountActivity extends BaseActivity {

	/**
	 * Last date confirmed in the dialog, null until the first confirmation; it is parsed back to a
	 * Date, with "%20" turned into spaces, to seed the next dialog.
	 */
	String date;
	List<CostAccountRow> costAccountRows = new ArrayList<CostAccountRow>();
	CostAccountRow accountRow = null;
	/**
	 * Static so the anonymous text watcher can build adapters; it is reassigned on every onCreate.
	 */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cost_account);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.addCostAccount).toUpperCase());

		context = this;

		final ListView listView = (ListView) findViewById(R.id.listView_searchCostAccount);

		List<Cost_account> cost_accounts = Cost_account.getAll();

		for (Cost_account cost_account : cost_accounts) {
			// The item is the account's mpk_account_krakow value and the sub item is "(jo) name",
			// e.g. jo 12 and name Fuel give "(12) Fuel".
			costAccountRows.add(new CostAccountRow(cost_account.mpk_account_krakow, "(" + cost_account.jo + ") " + cost_account.name));
		}

		CostAccountAdapter costAccountAdapter = new CostAccountAdapter(this, 0, costAccountRows);

		// The adapter's filter text is static and outlives this activity, so it is cleared before
		// the unfiltered list is shown.
		CostAccountAdapter.selectedTxt = "";

		listView.setAdapter(costAccountAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				customOnItemClick(view);
			}
		});

		final EditText editText = (EditText) findViewById(R.id.searchEditText);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String txt = editText.getText().toString().toLowerCase();
				List<CostAccountRow> currentList = new ArrayList<CostAccountRow>();

				for (CostAccountRow costAccountRow : costAccountRows) {

					// Item and sub item are joined with no separator and both sides are
					// lowercased, e.g. "500" and "(12) Fuel" give "500(12) fuel", which "0(1"
					// matches; empty search text matches every row.
					String name = costAccountRow.getItem() + "" + costAccountRow.getSubItem();

					if (name.toLowerCase().contains(txt)) {
						currentList.add(costAccountRow);
					}
				}
				CostAccountAdapter.selectedTxt = txt;
				// A new adapter over the filtered subset replaces the old one on each change; the
				// master list is never modified.
				CostAccountAdapter costAccountAdapter = new CostAccountAdapter(context, 0, currentList);

				listView.setAdapter(costAccountAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_add_cost_account, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home: {
				onBackPressed();
				break;
			}

			default: {
				break;
			}
		}
		return true;
	}

	private void customOnItemClick(final View row) {
		Date tmpDateFrom = null;

		// On the first click no date has been confirmed, so the dialog receives null.
		if (date != null) {
			String tmpDateFromString = date.replace("%20", " ");
			tmpDateFrom = Helper.stringToDate(tmpDateFromString);
		}

		// The clicked row's data is read from the view's tag, which the adapter is expected to
		// set.
		final CostAccountRow accountRow = (CostAccountRow) row.getTag();
		final ChooseCostAccountPeriodDialog dialog = new ChooseCostAccountPeriodDialog(this, tmpDateFrom, accountRow.getItem(), accountRow.getSubItem());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {

				// Dismissal only adds an entry when the dialog's state is true.
				if (dialog.getState()) {

					date = dialog.getDate();
					// Entries are grouped per registration number; when that key has no list yet,
					// a new one is created and stored.
					ArrayList<ECardDetailsRow> eCardDetailsRows = ECardDetailsActivity.eCardHashtable.get(Config.GetValue("vehicle_registration_nr"));
					if (eCardDetailsRows != null) {
						eCardDetailsRows.add(new ECardDetailsRow(accountRow.getItem(), Config.currentUser.imie + " " + Config.currentUser.nazwisko, date, accountRow.getSubItem(), Config.GetValue("vehicle_registration_nr")));
						ECardDetailsActivity.eCardHashtable.put(Config.GetValue("vehicle_registration_nr"), eCardDetailsRows);
					} else {
						ArrayList<ECardDetailsRow> eCardDetailsRows1 = new ArrayList<ECardDetailsRow>();
						eCardDetailsRows1.add(new ECardDetailsRow(accountRow.getItem(), Config.currentUser.imie + " " + Config.currentUser.nazwisko, date, accountRow.getSubItem(), Config.GetValue("vehicle_registration_nr")));
						ECardDetailsActivity.eCardHashtable.put(Config.GetValue("vehicle_registration_nr"), eCardDetailsRows1);
					}
					Intent intent = new Intent(getBaseContext(), ECardDetailsActivity.class);
					startActivity(intent);
				}
			}
		});
		dialog.show();
	}
}
