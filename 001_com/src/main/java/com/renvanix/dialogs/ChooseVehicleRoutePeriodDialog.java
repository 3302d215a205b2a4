/*
 * Lets the user pick a from/to period as two dates and two times, each shown in its own text view.
 * Tapping a text view opens a ChooseDateDialog or ChooseTimeDialog seeded with the current field
 * values. That child's dismiss listener copies the picked values back and refreshes the text only
 * when the child was confirmed. The confirm button sets the state flag, so callers check
 * getState() after dismissal and then read getDateFrom() and getDateTo(), which are built from the
 * displayed text rather than from the int fields.
 */
package com.renvanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;

import java.util.Calendar;
import java.util.Date;

public class ChooseVehicleRoutePeriodDialog extends Dialog
{
	// FIELDS
	private boolean state = false;
	
	/**
	 * Months are 1-based, matching the child date dialog, which takes and returns months that way.
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;
	private int fromHour;
	private int fromMinute;
	
	private int toYear;
	private int toMonth;
	private int toDay;
	private int toHour;
	private int toMinute;
	
	private TextView txtDateFrom;
	private TextView txtDateTo;
	private TextView txtTimeFrom;
	private TextView txtTimeTo;
	
	private Button btnConfirm;
	private Button btnCancel;
	

	// CONSTRUCTOR
	public ChooseVehicleRoutePeriodDialog(final Context context, Date defaultFromDate, Date defaultToDate)
	{
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_vehicle_route_period);
		
		// The given defaults are used only when both dates are present. If either is null, the
		// period falls back to the last day up to now.
		if(defaultFromDate != null && defaultToDate != null)
		{
			Calendar dateC = Helper.DateToCalendar(defaultFromDate);
			fromYear = dateC.get(Calendar.YEAR);
			fromMonth = dateC.get(Calendar.MONTH) + 1;
			fromDay = dateC.get(Calendar.DATE);
			fromHour = dateC.get(Calendar.HOUR_OF_DAY);
			fromMinute = dateC.get(Calendar.MINUTE);
			
			// setTime reuses the same calendar, so the to fields are read from defaultToDate.
			dateC.setTime(defaultToDate);
			toYear = dateC.get(Calendar.YEAR);
			toMonth = dateC.get(Calendar.MONTH) + 1;
			toDay = dateC.get(Calendar.DATE);
			toHour = dateC.get(Calendar.HOUR_OF_DAY);
			toMinute = dateC.get(Calendar.MINUTE);
		}
		else
		{
			Date date = Config.GetCurrentTime();
			Calendar dateC;
			if(date != null)
				dateC = Helper.DateToCalendar(date);
			else
				dateC = Calendar.getInstance();
	
			fromMonth = dateC.get(Calendar.MONTH); // tricky - MonthOfYear starts from 0, the rest of calendar from 1
			// Stepping back a day before reading the from fields and then forward again for the to
			// fields gives a default of exactly one day. At 14:30, for example, the period runs
			// from 14:30 the previous day to 14:30 today.
			dateC.add(Calendar.DATE, -1);			
			fromYear = dateC.get(Calendar.YEAR);
			fromMonth = dateC.get(Calendar.MONTH) + 1; // tricky - MonthOfYear starts from 0, the rest of calendar from 1
			fromDay = dateC.get(Calendar.DATE);
			fromHour = dateC.get(Calendar.HOUR_OF_DAY);
			fromMinute = dateC.get(Calendar.MINUTE);
			// The hour and minute are the same before and after the day steps, so reading the to
			// times here gives the same result as reading them after the +1.
			toHour = dateC.get(Calendar.HOUR_OF_DAY);
			toMinute = dateC.get(Calendar.MINUTE);
			dateC.add(Calendar.DATE, +1);
			toYear = dateC.get(Calendar.YEAR);
			toMonth = dateC.get(Calendar.MONTH) + 1; // tricky - MonthOfYear starts from 0, the rest of calendar from 1
			toDay = dateC.get(Calendar.DATE);
		}
		
		txtDateFrom = (TextView) findViewById(R.id.textDateFrom);
		txtDateFrom.setText(getDateFromString());
		txtDateFrom.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final ChooseDateDialog dateDialog = new ChooseDateDialog(context);
				// The picker is filled from the current from fields, so reopening it starts at the
				// last confirmed choice.
				dateDialog.updateDatePicker(fromYear, fromMonth, fromDay);
				dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{	
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						// A back or outside dismissal leaves getState() false, so the from date
						// and its text stay unchanged.
						if(dateDialog.getState())
						{
							fromYear = dateDialog.year;
							fromMonth = dateDialog.month;
							fromDay = dateDialog.day;

							txtDateFrom.setText(getDateFromString());
						}
					}
				});
				
				dateDialog.show();
			}
		});
		
		txtDateTo = (TextView) findViewById(R.id.textDateTo);
		txtDateTo.setText(getDateToString());
		txtDateTo.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final ChooseDateDialog dateDialog = new ChooseDateDialog(context);
				dateDialog.updateDatePicker(toYear, toMonth, toDay);
				dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{	
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						if(dateDialog.getState())
						{
							toYear = dateDialog.year;
							toMonth = dateDialog.month;
							toDay = dateDialog.day;

							txtDateTo.setText(getDateToString());
						}
					}
				});
				
				dateDialog.show();
			}
		});
		
		txtTimeFrom = (TextView) findViewById(R.id.textTimeFrom);
		txtTimeFrom.setText(getTimeFromString());
		txtTimeFrom.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final ChooseTimeDialog timeDialog = new ChooseTimeDialog(context);
				// The time dialog is seeded and read back the same way as the date dialogs; only
				// the from hour and minute change.
				timeDialog.updateTimePicker(fromHour, fromMinute);
				timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{	
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						if(timeDialog.getState())
						{
							fromHour = timeDialog.hour;
							fromMinute = timeDialog.minute;

							txtTimeFrom.setText(getTimeFromString());
						}
					}
				});
				
				timeDialog.show();
			}
		});
		
		txtTimeTo = (TextView) findViewById(R.id.textTimeTo);
		txtTimeTo.setText(getTimeToString());
		txtTimeTo.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final ChooseTimeDialog timeDialog = new ChooseTimeDialog(context);
				timeDialog.updateTimePicker(toHour, toMinute);
				timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{	
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						if(timeDialog.getState())
						{
							toHour = timeDialog.hour;
							toMinute = timeDialog.minute;

							txtTimeTo.setText(getTimeToString());
						}
					}
				});
				
				timeDialog.show();
			}
		});
		
		btnConfirm = (Button) findViewById(R.id.buttonConfirm);
		btnConfirm.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only this button sets state; Cancel and Back both dismiss with it still false.
				state = true;
				dismiss();
			}
		});
		
		btnCancel = (Button) findViewById(R.id.buttonCancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
	
	// METHODS
	public boolean getState()
	{
		return state;
	}
	
	public String getDateFrom()
	{
		// The string is built from the displayed text, which stays in step with the fields because
		// every field change also rewrites its text view. The %20 is a URL-encoded space and the
		// seconds are fixed at zero, so the time text 14:30 yields the date text followed by
		// %2014:30:00.
		return txtDateFrom.getText() + "%20" + txtTimeFrom.getText() + ":00";
	}
	
	public String getDateTo()
	{
		return txtDateTo.getText() + "%20" + txtTimeTo.getText() + ":00";
	}
	
	/**
	 * Month and day are zero-padded to two digits, but the year is not; fromMonth 3 and fromDay 7
	 * end in -03-07.
	 */
	private String getDateFromString()
	{
		return fromYear + "-"
			+ (fromMonth < 10 ? "0" : "") + fromMonth + "-"
			+ (fromDay < 10 ? "0" : "") + fromDay;
	}
	
	private String getDateToString()
	{
		return toYear + "-"
			+ (toMonth < 10 ? "0" : "") + toMonth + "-"
			+ (toDay < 10 ? "0" : "") + toDay;
	}
	
	private String getTimeFromString()
	{
		// Zero-padded in the same way as the time dialog's title, so the text matches what
		// ChooseTimeDialog shows.
		return (fromHour < 10 ? "0" : "") + fromHour + ":"
			+ (fromMinute < 10 ? "0" : "") + fromMinute;
	}
	
	private String getTimeToString()
	{
		return (toHour < 10 ? "0" : "") + toHour + ":"
			+ (toMinute < 10 ? "0" : "") + toMinute;
	}
}
