/*
 * Shows a dialog where the user picks a date and a time for a cost-account entry, with item and
 * subitem labels shown alongside. The constructor fills the year, month, day, hour and minute
 * fields from the given date or from the current time. The two text views open ChooseDateDialog
 * and ChooseTimeDialog, and copy those dialogs' values back only when they report a confirmed
 * state. The confirm button sets state before dismissing, so a caller should read getState and
 * then getDate from its own dismiss listener.
 */
package com.renvanix.costAccount;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.dialogs.ChooseDateDialog;
import com.renvanix.dialogs.ChooseTimeDialog;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;

import java.util.Calendar;
import java.util.Date;

public class ChooseCostAccountPeriodDialog extends Dialog {
	
	/**
	 * Becomes true only through the confirm button; cancel or any other dismissal leaves it false.
	 */
	private boolean state = false;
	private int year;
	/**
	 * Held 1-based (January is 1), since the constructor adds one to Calendar.MONTH.
	 */
	private int month;
	private int day;
	private int hour;
	private int minute;

	private TextView txtDate;
	private TextView txtTime;
	private TextView txtItem;
	private TextView txtSubitem;
	private Button btnConfirm;
	private Button btnCancel;

	
	public ChooseCostAccountPeriodDialog(final Context context, final Date date, String item, String subItem, int... layoutID) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Only the first optional layout id is used; any further ids are ignored.
		if (layoutID == null || layoutID.length == 0)
			setContentView(R.layout.choose_date_cost_account);
		else
			setContentView(layoutID[0]);

		Calendar dateC;
		if (date == null) {
			// Prefers the time from Config and falls back to the device calendar when that returns
			// null.
			Date date1 = Config.GetCurrentTime();
			if (date1 != null)
				dateC = Helper.DateToCalendar(date1);
			else
				dateC = Calendar.getInstance();
			year = dateC.get(Calendar.YEAR);
			month = dateC.get(Calendar.MONTH) + 1;
			day = dateC.get(Calendar.DAY_OF_MONTH);
			hour = dateC.get(Calendar.HOUR_OF_DAY);
			minute = dateC.get(Calendar.MINUTE);
		} else {
			dateC = Helper.DateToCalendar(date);
			year = dateC.get(Calendar.YEAR);
			month = dateC.get(Calendar.MONTH) + 1;
			day = dateC.get(Calendar.DAY_OF_MONTH);
			hour = dateC.get(Calendar.HOUR_OF_DAY);
			minute = dateC.get(Calendar.MINUTE);
			dateC.setTime(date);
		}
		
		txtDate = (TextView) findViewById(R.id.textDate);
		txtDate.setText(getDateString());
		txtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ChooseDateDialog dateDialog = new ChooseDateDialog(context);
				// Passes the current 1-based month; on confirmation the child dialog's fields
				// overwrite the shared ones and the label is redrawn.
				dateDialog.updateDatePicker(year, month, day);
				dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (dateDialog.getState()) {
							year = dateDialog.year;
							month = dateDialog.month;
							day = dateDialog.day;
							txtDate.setText(getDateString());
						}
					}
				});
				dateDialog.show();
			}
		});
		
		txtTime = (TextView) findViewById(R.id.textTime);
		txtTime.setText(getTimeString());
		txtTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ChooseTimeDialog timeDialog = new ChooseTimeDialog(context);
				timeDialog.updateTimePicker(hour, minute);
				timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (timeDialog.getState()) {
							hour = timeDialog.hour;
							minute = timeDialog.minute;
							txtTime.setText(getTimeString());
						}
					}
				});
				timeDialog.show();
			}
		});

		txtItem=(TextView) findViewById(R.id.textViewInfoAboutCostAccount);
		txtItem.setText(item);

		txtSubitem=(TextView) findViewById(R.id.textViewDetailsAboutCostAccount);
		txtSubitem.setText(subItem);
				
		btnConfirm = (Button)findViewById(R.id.buttonConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before dismiss so that dismiss listeners already see the confirmed state.
				state = true;
				dismiss();
			}
		});
		
		btnCancel = (Button)findViewById(R.id.buttonCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});	
	}
	
	private String getDateString() {
		// Pads month and day to two digits but not the year, so month 3 and day 12 give "-03-12"
		// after the year.
		return (new StringBuilder(String.valueOf(year))).append("-").append(month < 10 ? "0" : "").append(month).append("-").append(day < 10 ? "0" : "").append(day).toString();
	}

	private String getTimeString() {
		// Hour 9 and minute 5 produce "09:05".
		return (new StringBuilder(String.valueOf(hour < 10 ? "0" : ""))).append(hour).append(":").append(minute < 10 ? "0" : "").append(minute).toString();
	}
	
	public String getDate() {
		// Joins the two label texts with one space, so the result follows the formats of
		// getDateString and getTimeString.
		return txtDate.getText()+" "+txtTime.getText();
	}
	
	public boolean getState() {
		return state;
	}
}
