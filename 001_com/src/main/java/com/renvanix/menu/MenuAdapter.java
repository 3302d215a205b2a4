/*
 * Renders menu rows from a list of MenuBean entries, inflating a fresh row on every call. Each row
 * shows the entry's title and image and is tagged with its menu type. The row at index 1 also
 * shows a badge with the static unread-message count from BaseActivity.
 */
package com.renvanix.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.activities.BaseActivity;
import com.fs.activities.R;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuBean> implements Filterable {

	LayoutInflater inflater;
	int textViewResourceId;
	List<MenuBean> objects;

	public MenuAdapter(Context context, int textViewResourceId, List<MenuBean> objects) {
		super(context, textViewResourceId, objects);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException.
		inflater = ((Activity) context).getLayoutInflater();
		this.textViewResourceId = textViewResourceId;
		this.objects = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row.
		View rowView = inflater.inflate(textViewResourceId, parent, false);

		MenuBean menuItems = objects.get(position);

		if (rowView != null) {
			// The tag stores the entry's menu type, so code that holds only the view can recover
			// it.
			rowView.setTag(menuItems.menu);

			RelativeLayout unReadCountMsgLayout;

			TextView unReadCountMsg = (TextView) rowView.findViewById(R.id.unReadCountMsg);

			unReadCountMsgLayout = (RelativeLayout) rowView.findViewById(R.id.unReadCountMsgLayout);

			// The badge appears only on the second row and only when the count is positive. A
			// count of 3 at position 1 shows "3", while position 0 or a count of 0 hides the badge
			// with GONE, so it takes no space.
			if (position == 1 && BaseActivity.countOfUnreadedMsg > 0) {
				unReadCountMsgLayout.setVisibility(View.VISIBLE);

				String countSTring = String.valueOf(BaseActivity.countOfUnreadedMsg);
				

				unReadCountMsg.setText(countSTring);
			}
			else {
				unReadCountMsgLayout.setVisibility(View.GONE);
			}

			TextView textView = (TextView) rowView.findViewById(R.id.menuItem);
			textView.setText(menuItems.title);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.menuImage);
			imageView.setImageResource(menuItems.imageRosource);
			
			
		}
		return rowView;
	}
}
