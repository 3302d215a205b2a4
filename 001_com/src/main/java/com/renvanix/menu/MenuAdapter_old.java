/*
 * Older menu adapter that keeps labels and drawable ids in two parallel arrays, built once in the
 * constructor from the current user's typ. getView indexes both arrays by the same position, and
 * getCount uses the label array's length. getItem returns null and getItemId returns 0, so rows
 * expose no item data, only their view. Labels are resolved through the activity that Config
 * reports as visible, not through the context passed in.
 */
package com.renvanix.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.BaseActivity;
import com.fs.activities.R;
import com.renvanix.helpers.Config;

public class MenuAdapter_old extends BaseAdapter {

	// Menu items for activity
	private String[] menuItems;
	/**
	 * Must match menuItems in length and order, since the same position indexes both arrays.
	 */
	private int[] menuImage;

	public MenuAdapter_old(Context context) {
		// Assigned before initializeMenuItems, although that method reads strings from the visible
		// activity rather than this field.
		this.context = context;
		initializeMenuItems();
	}

	private void initializeMenuItems() {
		// With no current user, logout is invoked and neither array is built.
		if (Config.currentUser == null) { BaseActivity.logout();
		} else {
			// Users of type "D" get seven entries, with localizations inserted after navigation;
			// every other user gets six.
			if (Config.currentUser.typ.equals("D")) {
				menuItems = new String[] {Config.getVisibleActivity().getString(R.string.routes), Config.getVisibleActivity().getString(R.string.chat),
						Config.getVisibleActivity().getString(R.string.navigation), Config.getVisibleActivity().getString(R.string.localizations), Config.getVisibleActivity().getString(R.string.documents),
						Config.getVisibleActivity().getString(R.string.ekodriving), Config.getVisibleActivity().getString(R.string.action_settings)};
				// Routes and documents share the same drawable.
				menuImage = new int[] {R.drawable.zlecenia_7a, R.drawable.czat13a, R.drawable.nawiguj_2a, R.drawable.lokalizacje, R.drawable.zlecenia_7a, R.drawable.eko_1_128, R.drawable.ustawienia_2a};
			} else {
				menuItems = new String[] {Config.getVisibleActivity().getString(R.string.routes), Config.getVisibleActivity().getString(R.string.chat),
						Config.getVisibleActivity().getString(R.string.navigation), Config.getVisibleActivity().getString(R.string.documents),
						Config.getVisibleActivity().getString(R.string.ekodriving), Config.getVisibleActivity().getString(R.string.action_settings)};
				menuImage = new int[] {R.drawable.zlecenia_7a, R.drawable.czat13a, R.drawable.nawiguj_2a, R.drawable.zlecenia_7a, R.drawable.eko_1_128, R.drawable.ustawienia_2a};
			}
		}
	}

	@Override
	public int getCount() {
		return menuItems.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater comes from the context's system service, so any Context works here.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView;

		// Always inflates scanner_layout and ignores convertView.
		rowView=inflater.inflate(R.layout.scanner_layout, parent, false);
		
		TextView textView = (TextView) rowView.findViewById(R.id.menuItem);
		textView.setText(menuItems[position]);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.menuImage);
		imageView.setImageResource(menuImage[position]);

		return rowView;
	}

	Context context;
}
