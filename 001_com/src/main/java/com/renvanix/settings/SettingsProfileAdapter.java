/*
 * Renders a list of ProfileRowBean entries, choosing one of three row layouts per position from
 * the bean. A null entry gets a bare profile row, a bean with a null connectionType gets an
 * item/subitem row, and any other bean gets a checkbox row that shows its connection type.
 */
package com.renvanix.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fs.activities.R;

import java.util.List;

public class SettingsProfileAdapter extends ArrayAdapter<ProfileRowBean> {
	Context context;
	List<ProfileRowBean> data;

	public SettingsProfileAdapter(Context context, int resource,
			int textViewResourceId, List<ProfileRowBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context passed to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();

		View row = null;

		ProfileRowBean pr = data.get(position);
		if (pr == null) {
			row = inflater.inflate(R.layout.profile_row, parent, false);
		} else if (pr.connectionType == null) {
			row = inflater.inflate(R.layout.profile_row, parent, false);

			TextView tv;
			tv = (TextView) row.findViewById(R.id.textViewItem);
			tv.setText(data.get(position).item);

			tv = (TextView) row.findViewById(R.id.textViewSubitem);
			tv.setText(data.get(position).subItem);

			// Hides the divider on every third row. Positions 2, 5 and 8 give i values of 3, 6 and
			// 9, so the lines group the entries in threes.
			int i = position + 1;
			if (i % 3 == 0) {
				row.findViewById(R.id.viewLine).setVisibility(View.GONE);
			}
			// Only item rows carry their bean as the tag. Null rows and connection rows are left
			// untagged.
			row.setTag(data.get(position));
		} else {
			row = inflater.inflate(R.layout.profile_row2, parent, false);

			((CheckBox) row.findViewById(R.id.checkBoxConnected))
					.setChecked(data.get(position).checked);
			TextView tv;
			tv = (TextView) row.findViewById(R.id.textViewConnectionType);
			tv.setText(data.get(position).connectionType);
		}
		return row;
	}
}
