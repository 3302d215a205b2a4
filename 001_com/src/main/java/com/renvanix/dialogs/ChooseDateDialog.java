/*
 * Shows a date picker titled with the chosen date as YYYY-MM-DD and records the date the user
 * confirms. The constructor seeds year, month and day from Config.GetCurrentTime(), or from the
 * device clock when that is null. Callers then push values into the picker with updateDatePicker
 * and show the dialog. After dismissal they read the public fields only when getState() is true.
 */
package com.renvanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;

import java.util.Calendar;
import java.util.Date;

public class ChooseDateDialog extends Dialog
{
	/**
	 * Set only by the confirm button, so a dismissal by back or by an outside touch leaves it
	 * false and the fields keep the values they had before showing.
	 */
	private boolean state = false;
	
	public int year;
	public int month;
	public int day;
	
	TextView titleView;
	DatePicker datePicker;
	ImageButton btnConfirm;

	public ChooseDateDialog(Context context)
	{
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_date);

		Date date = Config.GetCurrentTime();
		Calendar dateC;
		if(date != null)
			dateC = Helper.DateToCalendar(date);
		else
			dateC = Calendar.getInstance();
		
		year = dateC.get(Calendar.YEAR);
		// month is stored 1-based here, as a confirm or updateDatePicker(y, m, d) also stores
		// it.
		month = dateC.get(Calendar.MONTH) + 1; // tricky - MonthOfYear starts from 0, the rest of calendar from 1
		day = dateC.get(Calendar.DATE);
		
		titleView = (TextView) findViewById(R.id.title);
		setTitle(getDateString());
		datePicker = (DatePicker) findViewById(R.id.datePicker);

		btnConfirm = (ImageButton) findViewById(R.id.buttonConfirm);
		btnConfirm.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				year = datePicker.getYear();
				// DatePicker months run 0 to 11, so one is added to keep the stored month 1-based.
				month = datePicker.getMonth() + 1;
				day = datePicker.getDayOfMonth();
				
				state = true;
				dismiss();
			}
		});
	}
	
	public void updateDatePicker()
	{
		// Subtracting one turns the stored 1-based month back into the picker's 0-based month. The
		// constructor never passes the fields to the picker, so this method or the three-argument
		// form must run for the picker to show them.
		datePicker.updateDate(year, month - 1, day);
		setTitle(getDateString());	
	}
	
	public void updateDatePicker(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		datePicker.updateDate(year, month - 1, day);
		setTitle(getDateString());
	}
	
	public boolean getState()
	{
		return state;
	}
	
	private String getDateString()
	{
		// Month and day are zero-padded to two digits, but the year is not; month 3 and day 7 give
		// the suffix -03-07.
		return year + "-"
			+ (month < 10 ? "0" : "") + month + "-"
			+ (day < 10 ? "0" : "") + day;
	}
	
	@Override
	public void setTitle(CharSequence title)
	{
		// Writes into the layout's own title view, because the constructor removes the window
		// title bar. It depends on titleView having been found first.
		titleView.setText(title);
	}
}
