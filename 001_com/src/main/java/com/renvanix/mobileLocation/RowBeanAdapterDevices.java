/*
 * Renders RowBeanDevice rows using the view-holder pattern. A row is inflated and its child views
 * looked up only when no recycled row is offered, and the holder is kept in the row's tag. Each
 * call then fills three text fields and a driver name, substituting resource strings when a value
 * is "null" or empty. It also picks a status icon from the entry's imageView code.
 */
package com.renvanix.mobileLocation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.helpers.Config;

import java.util.List;

public class RowBeanAdapterDevices extends ArrayAdapter<RowBeanDevice> {

	Context context;
	int layoutResourceId;
	List<RowBeanDevice> objects;

	public RowBeanAdapterDevices(Context context, int textViewResourcedID, List<RowBeanDevice> objects) {
		super(context, textViewResourcedID, objects);
		this.objects = objects;
		this.layoutResourceId = textViewResourcedID;
		this.context = context;
	}

	@SuppressWarnings("static-access")
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RowBeanHolderSkaut holder = null;

		// Reusing the tag is valid because every row this adapter inflates receives a
		// RowBeanHolderSkaut tag.
		if (row == null) {
			// The cast requires the context to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new RowBeanHolderSkaut();
			holder.image1 = (ImageView) row.findViewById(R.id.online);
			holder.text1 = (TextView) row.findViewById(R.id.text1);
			holder.text2 = (TextView) row.findViewById(R.id.text2);
			holder.text3 = (TextView) row.findViewById(R.id.text3);
			holder.textViewDriverName = (TextView) row.findViewById(R.id.textViewDriverName);
			row.setTag(holder);
		} else {
			holder = (RowBeanHolderSkaut) row.getTag();
		}
		RowBeanDevice object = objects.get(position);
		holder.text1.setText(object.text1);
		
		// Treats the literal text "null" the same as an empty string and shows the fallback text
		// for both.
		if (object.text2.equals("null") || object.text2.equals("")) {
			holder.text2.setText(Config.getVisibleActivity().getString(R.string.nieznanaLokalizacja));		
		} else {	
			holder.text2.setText(object.text2);
		}
		holder.text3.setText(object.text3);

		// Keeps the row's vehicles object on the holder, so code holding the view can reach it
		// through the tag.
		holder.vehicles = object.vehicles;

		// Trimming turns a whitespace-only name into "" so that it also gets the fallback text.
		String driverName = object.vehicles.driverName.trim();

		if (driverName.equals("null") || driverName.equals("")) {
			holder.textViewDriverName.setText(Config.getVisibleActivity().getString(R.string.nieznanyKierowca));		
		} else {	
			holder.textViewDriverName.setText(driverName);
		}

		// status icon: 1, 4, 6 -> working, 2 -> paused
		if (object.imageView.equals("1") || object.imageView.equals("6") || object.imageView.equals("4"))  { 
			holder.image1.setImageResource(R.drawable.work_veh);
		} else if (object.imageView.equals("2"))  { 
			holder.image1.setImageResource(R.drawable.pausa_veh);
		} else {
			// Clearing matters on recycled rows, which would otherwise keep the icon of the
			// previous entry.
			holder.image1.setImageDrawable(null);
		} 
		return row;
	}

	/**
	 * Holds the looked-up child views so a recycled row skips findViewById; vehicles is the only
	 * public field.
	 */
	public static class RowBeanHolderSkaut {
		ImageView image1;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView textViewDriverName;
		public MobileLocationVehicles vehicles;
	}
}
