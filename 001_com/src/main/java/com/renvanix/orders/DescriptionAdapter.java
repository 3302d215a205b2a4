/*
 * Builds one row per DescriptionRowBean from R.layout.description_row, putting item and subItem
 * into two text views. A new view is inflated for every position.
 */
package com.renvanix.orders;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fs.activities.R;

import java.util.List;

public class DescriptionAdapter extends ArrayAdapter<DescriptionRowBean> {

	List<DescriptionRowBean> detailRowBeans;

	Context context;

	/**
	 * The context must be an Activity, because getView casts it to get an inflater. The list is
	 * kept so getView can index it by position.
	 */
	public DescriptionAdapter(Context context, int textViewResourceId,
			List<DescriptionRowBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.detailRowBeans = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated each time, so both texts are always
		// set on a clean view.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(R.layout.description_row, parent, false);

		TextView textViewItem = (TextView) row.findViewById(R.id.textViewItem);
		textViewItem.setText(detailRowBeans.get(position).item);

		TextView textViewSubitem = (TextView) row
				.findViewById(R.id.textViewSubitem);
		textViewSubitem.setText(detailRowBeans.get(position).subItem);

		return row;
	}

}
