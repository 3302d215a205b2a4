/*
 * Renders StationStructRowBean rows showing street and number, city and country, a station icon,
 * and top and bottom images. A ViewHolder stored as the row's tag caches the view lookups. Each
 * call first resets every image to the drawable the layout held when the row was inflated, then
 * overrides it from the stations list and the position. This order keeps a reused row from showing
 * an earlier row's images.
 */
package com.renvanix.orders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.R;

import java.util.List;

public class StationAdapter extends ArrayAdapter<StationStructRowBean> {

	Context context;
	List<StationStructRowBean> rowBeans;
	int layoutResourceId;
	private LayoutInflater inflater;

	/**
	 * The context must be an Activity, because it is cast to get the inflater. layoutResourceId is
	 * the layout that getView inflates.
	 */
	public StationAdapter(Context context, int resource,
			int textViewResourceId, List<StationStructRowBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.rowBeans = objects;
		this.layoutResourceId = resource;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layoutResourceId, parent, false);

			holder = new ViewHolder();
			holder.textViewOrderStreet = (TextView) convertView
					.findViewById(R.id.textViewOrderStreet);
			holder.textViewOrderCountry = (TextView) convertView
					.findViewById(R.id.textViewOrderCountry);
			holder.imageViewStation = (ImageView) convertView
					.findViewById(R.id.imageViewStation);
			holder.imageViewTop = (ImageView) convertView
					.findViewById(R.id.imageViewTop);
			holder.imageViewBottom = (ImageView) convertView
					.findViewById(R.id.imageViewBottom);

			// These drawables are taken right after inflating, so they are the layout's own
			// images. getView restores them before applying any override.
			holder.defaultStation = holder.imageViewStation.getDrawable();
			holder.defaultTop = holder.imageViewTop.getDrawable();
			holder.defaultBottom = holder.imageViewBottom.getDrawable();

			// The else branch casts the tag back to ViewHolder, which works because every row
			// inflated here gets its holder set as the tag.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StationStructRowBean bean = rowBeans.get(position);
		// The bean is stored on the holder, so code that holds the row view can reach it through
		// the tag.
		holder.stationStruct = bean;
		// For example, street "Main" and number "5" give "Main 5", and city "Ulm" with country
		// "DE" gives "Ulm (DE)".
		holder.textViewOrderStreet.setText(rowBeans.get(position).address.street + " "
				+ rowBeans.get(position).address.number);
		holder.textViewOrderCountry.setText(rowBeans.get(position).address.city
				+ " (" + rowBeans.get(position).address.country + ")");

		// A null or empty stations list shows the row's original station image.
		holder.imageViewStation.setImageDrawable(holder.defaultStation);
		// With exactly one station, setImage picks the icon from that station's type.
		if (bean.stations != null && bean.stations.size() == 1) {
			setImage(holder, bean);
		} else if (bean.stations != null && bean.stations.size() > 1) {
			// a loading and an unloading at the same address get the round-trip icon
			if (bean.stations.get(0).type == 0
					&& bean.stations.get(1).type == 1
					|| bean.stations.get(0).type == 1
					&& bean.stations.get(1).type == 0) {
				// Only the first two stations are compared. Types [1,0] or [0,1] give
				// tam_powrot_1, while [0,0] falls through to setImage, which uses the first type,
				// 0.
				holder.imageViewStation.setImageResource(R.drawable.tam_powrot_1);
			} else {
				setImage(holder, bean);
			}
		}
		// Resetting here means a reused row that was once first or last loses its kreska_biala
		// image.
		holder.imageViewTop.setImageDrawable(holder.defaultTop);
		holder.imageViewBottom.setImageDrawable(holder.defaultBottom);
		if (position == 0) {
			holder.imageViewTop.setImageResource(R.drawable.kreska_biala);
		}

		// A one-row list is both first and last, so it gets kreska_biala at top and bottom. With 3
		// rows, position 0 gets the top image, position 2 the bottom image, and position 1
		// neither.
		if (position == rowBeans.size() - 1) {
			holder.imageViewBottom.setImageResource(R.drawable.kreska_biala);
		}

		return convertView;
	}

	/**
	 * Uses only the first station's type and needs a non-null, non-empty list, which both callers
	 * check. Types not listed, such as -1, 20 or 60, keep the default drawable set just before.
	 */
	private void setImage(ViewHolder holder, StationStructRowBean bean) {
		switch (bean.stations.get(0).type) {
		case 0:
			holder.imageViewStation.setImageResource(R.drawable.zaladuj);
			break;
		case 1:
			holder.imageViewStation.setImageResource(R.drawable.wyladuj);
			break;
		case 10:
			holder.imageViewStation.setImageResource(R.drawable.parking);
			break;
		case 30:
			holder.imageViewStation.setImageResource(R.drawable.pausa);
			break;
		case 40:
		case 50:
			holder.imageViewStation.setImageResource(R.drawable.depozyt);
			break;
		case 70:
			holder.imageViewStation.setImageResource(R.drawable.myjnia);
			break;
		default:
			break;
		}
	}

	/**
	 * One holder is built per inflated row. The three default Drawables are what getView restores
	 * on each reuse.
	 */
	public static class ViewHolder {
		public StationStructRowBean stationStruct;
		TextView textViewOrderStreet;
		TextView textViewOrderCountry;
		ImageView imageViewStation;
		ImageView imageViewTop;
		ImageView imageViewBottom;
		Drawable defaultStation;
		Drawable defaultTop;
		Drawable defaultBottom;
	}
}
