/*
 * Shows a 24-hour time picker titled with the chosen time as HH:MM and records the time the user
 * confirms. It seeds hour and minute from Config.GetCurrentTime(), or from the device clock when
 * that is null. Callers push values with updateTimePicker, show the dialog, and after dismissal
 * read hour and minute only when getState() is true.
 */
package com.renvanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fs.activities.R;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;

import java.util.Calendar;
import java.util.Date;

public class ChooseTimeDialog extends Dialog
{
	private boolean state = false;
	
	public int hour;
	public int minute;
	
	TextView titleView;
	TimePicker timePicker;
	ImageButton btnConfirm;

	public ChooseTimeDialog(Context context)
	{
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_time);

		Date date = Config.GetCurrentTime();
		Calendar dateC;
		if(date != null)
			dateC = Helper.DateToCalendar(date);
		else
			dateC = Calendar.getInstance();
		
		hour = dateC.get(Calendar.HOUR_OF_DAY);
		minute = dateC.get(Calendar.MINUTE); 
		
		titleView = (TextView) findViewById(R.id.title);
		setTitle(getTimeString());
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		// The 24-hour view matches the 0 to 23 HOUR_OF_DAY range that the fields and the title
		// use.
		timePicker.setIs24HourView(true);

		btnConfirm = (ImageButton) findViewById(R.id.buttonConfirm);
		btnConfirm.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the confirm button copies the picker into the fields; any other dismissal
				// leaves them at their earlier values.
				hour = timePicker.getCurrentHour();
				minute = timePicker.getCurrentMinute();
				
				state = true;
				dismiss();
			}
		});
	}
	
	public void updateTimePicker()
	{
		// The constructor never passes hour and minute to the picker, so one of these methods must
		// run for the picker to show them.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		setTitle(getTimeString());	
	}
	
	public void updateTimePicker(int hour, int minute)
	{
		this.hour = hour;
		this.minute = minute;
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		setTitle(getTimeString());
	}
	
	public boolean getState()
	{
		return state;
	}
	
	private String getTimeString()
	{
		// Both parts are zero-padded, so hour 9 and minute 5 give 09:05.
		return (hour < 10 ? "0" : "") + hour + ":"
    		+ (minute < 10 ? "0" : "") + minute;
	}
	
	@Override
	public void setTitle(CharSequence title)
	{
		titleView.setText(title);
	}
}
