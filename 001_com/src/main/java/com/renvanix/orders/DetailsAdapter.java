/*
 * Renders DetailRowBean rows with the layout id passed as resource. item and subItem are always
 * set, while the third text view is made visible and filled only when subItem2 has text.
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

public class DetailsAdapter extends ArrayAdapter<DetailRowBean> {

	List<DetailRowBean> detailRowBeans;
	int resourceId;
	Context context;

	/**
	 * resource is stored because getView inflates it directly, and textViewResourceId only reaches
	 * the superclass. The context must be an Activity, since getView casts it.
	 */
	public DetailsAdapter(Context context, int resource,
			int textViewResourceId, List<DetailRowBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.resourceId = resource;
		this.detailRowBeans = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(this.resourceId, parent, false);

		TextView textViewItem = (TextView) row.findViewById(R.id.textViewItem);
		textViewItem.setText(detailRowBeans.get(position).item);

		TextView textViewSubitem = (TextView) row
				.findViewById(R.id.textViewSubitem);
		textViewSubitem.setText(detailRowBeans.get(position).subItem);

		String item2 = detailRowBeans.get(position).subItem2;
		// Both null and "" skip this block, so textViewSubitem2 keeps the visibility the layout
		// gives it. Since each call inflates a fresh row, no earlier row's state leaks in. For
		// example, ("A","B",null) shows two texts, while ("A","B","C") also shows "C".
		if (item2 != null && !item2.equals("")) {
			TextView textViewSubitem2 = (TextView) row
					.findViewById(R.id.textViewSubitem2);
			textViewSubitem2.setVisibility(View.VISIBLE);
			textViewSubitem2.setText(detailRowBeans.get(position).subItem2);
		}

		return row;
	}
}
