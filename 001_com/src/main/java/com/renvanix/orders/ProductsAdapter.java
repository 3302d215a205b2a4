/*
 * Shows each ProductRowBean's name and labelled weight in a row inflated from the given layout and
 * reuses rows passed in as convertView. The row's tag carries the product id for code that later
 * holds the view.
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
import com.renvanix.helpers.Config;

import java.util.List;

public class ProductsAdapter extends ArrayAdapter<ProductRowBean> {

	private List<ProductRowBean> products;
	private int resource;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity, because the constructor casts it to get an inflater, which
	 * is then reused for every row.
	 */
	public ProductsAdapter(Context context, int resource,
			int textViewResourceId, List<ProductRowBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.resource = resource;
		this.products = objects;
		this.context = context;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
		}
		View productView = convertView;

			TextView textViewProductName = (TextView) productView
					.findViewById(R.id.textViewProductName);
			textViewProductName.setText(products.get(position).productName);

			TextView textViewProductWeight = (TextView) productView
					.findViewById(R.id.textViewProductWeight);
			// The label text comes from Config.getVisibleActivity() rather than from the adapter's
			// context. For example, a weight of "12" shows as the weight string followed by ":
			// 12".
			textViewProductWeight.setText(Config.getVisibleActivity().getString(
					R.string.weight)
					+ ": " + products.get(position).weight);

			// productId is boxed to an Integer tag and replaced on every call, so a reused row
			// carries this position's id.
			productView.setTag(products.get(position).productId);
		return convertView;
	}
}
