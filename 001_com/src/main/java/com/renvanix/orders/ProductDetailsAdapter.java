/*
 * Shows item and subitem of each ProductDetailsRowBean in rows from R.layout.product_details_row
 * and reuses rows passed in as convertView. The id given to the constructor only goes to
 * ArrayAdapter, because getView always inflates the fixed layout.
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

public class ProductDetailsAdapter extends ArrayAdapter<ProductDetailsRowBean> {

	List<ProductDetailsRowBean> products;

	Context context;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity, because the constructor casts it to get the inflater that
	 * every getView call reuses.
	 */
	public ProductDetailsAdapter(Context context, int textViewResourceId, List<ProductDetailsRowBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.products = objects;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when convertView is null; text is set on every call
		// so that a recycled row shows this position's entry.
		if (convertView == null) {
			View rowView = inflater.inflate(R.layout.product_details_row, parent, false);
			convertView = rowView;
		}

		// Both text views are looked up again on every call, since no holder is kept in the row's
		// tag.
		TextView textViewItem = (TextView) convertView.findViewById(R.id.textViewItem);
		textViewItem.setText(products.get(position).item);

		TextView textViewSubitem = (TextView) convertView.findViewById(R.id.textViewSubitem);
		textViewSubitem.setText(products.get(position).subitem);

		return convertView;
	}

}
