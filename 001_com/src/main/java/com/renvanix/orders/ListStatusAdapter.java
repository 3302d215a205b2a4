/*
 * Shows each StatusRowBean's name in a row inflated from the given layout. The row is tagged with
 * the bean's id, so code holding the row view can read it back with getTag.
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

public class ListStatusAdapter extends ArrayAdapter<StatusRowBean> {

	List<StatusRowBean> status;
	int resource;
	Context context;

	/**
	 * The context must be an Activity, since getView casts it to get an inflater. resource is kept
	 * for inflating each row.
	 */
	public ListStatusAdapter(Context context, int resource,
			int textViewResourceId, List<StatusRowBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.resource = resource;
		this.status = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(resource, parent, false);
		// A fresh row is inflated on every call, so the tag and the text always belong to the bean
		// at this position.
		row.setTag(status.get(position).id);

		TextView textViewStatus = (TextView) row.findViewById(R.id.textViewStatus);
		textViewStatus.setText(status.get(position).name);

		return row;
	}

}
