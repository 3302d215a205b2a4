/*
 * Shows each OrderListRowBean as a row with its order number, plus an icon and a type label that
 * are both chosen from the bean's typ code. Rows are reused through convertView, and the inflater
 * is taken once in the constructor.
 */
package com.renvanix.orders;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.R;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<OrderListRowBean> {

	List<OrderListRowBean> orders;
	int resource;
	Context context;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity, because the constructor casts it to get the inflater that
	 * is reused for every row.
	 */
	public OrderListAdapter(Context context, int resource, int textViewResourceId, List<OrderListRowBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.orders = objects;
		this.resource = resource;
		this.context = context;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when convertView is null; its text and icon are set every time.
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
		}
			View myOrderView = convertView;

			TextView textViewOrders = (TextView) myOrderView.findViewById(R.id.textViewOrders);
			// orderNr is set on every call so that a reused row shows this position's number.
			textViewOrders.setText(orders.get(position).orderNr);

			TextView textViewType = (TextView) myOrderView.findViewById(R.id.textViewType);

			ImageView imageViewOrders = (ImageView) myOrderView.findViewById(R.id.imageViewOrders);

			// Some codes share a branch. -1, 20 and 60 all give the via icon with the ViaPoint
			// text, and 40 and 50 both give depozyt with DepositPoint. For example, typ 50 gives
			// depozyt and DepositPoint, and typ 0 gives zaladuj and loading.
			switch (orders.get(position).typ) {
			case 0:
				imageViewOrders.setImageResource(R.drawable.zaladuj);
				textViewType.setText(R.string.loading);
				break;
			case 1:
				imageViewOrders.setImageResource(R.drawable.wyladuj);
				textViewType.setText(R.string.unloading);
				break;
			case -1:
				imageViewOrders.setImageResource(R.drawable.via);
				textViewType.setText(R.string.ViaPoint);
				break;
			case 10:
				imageViewOrders.setImageResource(R.drawable.parking);
				textViewType.setText(R.string.ParkingPoint);
				break;
			case 30:
				imageViewOrders.setImageResource(R.drawable.pausa);
				textViewType.setText(R.string.pause);
				break;
			case 20:
			case 60:
				imageViewOrders.setImageResource(R.drawable.via);
				textViewType.setText(R.string.ViaPoint);
				break;
			case 40:
			case 50:
				imageViewOrders.setImageResource(R.drawable.depozyt);
				textViewType.setText(R.string.DepositPoint);
				break;
			// typ 70 pairs the myjnia icon with the waitForSkaut text.
			case 70:
				imageViewOrders.setImageResource(R.drawable.myjnia);
				textViewType.setText(R.string.waitForSkaut);
				break;
			// Any other typ leaves the icon and type text as they are in the row.
			default:
				break;
			}
		return convertView;
	}
}
