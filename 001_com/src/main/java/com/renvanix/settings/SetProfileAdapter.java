/*
 * Lists fixed time ranges, an "all" entry and day counts from 1 to 365, with labels built from
 * localized strings. Each row view is tagged with its range in minutes, so code that handles a row
 * can read the span from the view's tag.
 */
package com.renvanix.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fs.activities.R;

public class SetProfileAdapter extends BaseAdapter {
	final Context context;
	private final String[] profileItems;

	public SetProfileAdapter(Context context) {
		super();
		this.context = context;
		final String strDay = context.getResources().getString(R.string.day);
		final String strDays = context.getResources().getString(R.string.days);
		final String strAll = context.getResources().getString(R.string.all);
		// Labels must keep the form "<number> <word>", because getMinutes parses the text before
		// the first space as the day count.
		profileItems = new String[] { strAll, "1 " + strDay, "3 " + strDays,
				"7 " + strDays, "14 " + strDays, "30 " + strDays,
				"90 " + strDays, "180 " + strDays, "365 " + strDays };

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.set_profile_row, parent, false);
		TextView tv = (TextView) rowView.findViewById(R.id.textViewProfileItem);
		tv.setText(profileItems[position]);
		// The tag is an Integer boxed from the minute count, and 0 marks the "all" entry.
		rowView.setTag(getMinutes(profileItems[position]));
		return rowView;
	}

	/**
	 * Converts a label back to minutes. "7 days" splits to "7", giving 7 * 24 * 60 = 10080, and
	 * the "all" label gives 0. A label whose first word is not numeric would throw
	 * NumberFormatException.
	 */
	private int getMinutes(String profile) {
		int value = 0;
		if (!profile.equals(context.getResources().getString(R.string.all))) {
			String countOfDay = profile.split(" ")[0];
			value = Integer.valueOf(countOfDay);
			value = value * 24 * 60;
		}
		return value;
	}

	@Override
	public int getCount() {
		return profileItems.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

}
