/*
 * Renders cost-account rows in a list and marks the part of each item and subitem that matches the
 * static filter text selectedTxt with a light blue background. Each row splits a label into
 * prefix, middle and suffix views, and the matched piece goes into whichever view its position
 * calls for. The row's CostAccountRow is stored as the view's tag.
 */
package com.renvanix.costAccount;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fs.activities.R;

import java.util.List;

public class CostAccountAdapter extends ArrayAdapter<CostAccountRow> {

	/**
	 * Shared by all adapter instances; an empty string shows both labels unhighlighted. It must
	 * not be null, since getView calls equals on it.
	 */
	public static String selectedTxt="";
	
	public CostAccountAdapter(Context context, int textViewResourceId,
			List<CostAccountRow> objects) {
		super(context, textViewResourceId, objects);
		this.context=context;
		this.costAccountRows=objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Casts the stored context to Activity, so the adapter must be built with an Activity; a
		// new row view is inflated on every call.
		LayoutInflater inflater=((Activity)this.context).getLayoutInflater();
		View row=inflater.inflate(R.layout.cost_account_row, parent, false);
		
		TextView textViewItemPrefix=(TextView)row.findViewById(R.id.textViewItemPrefix);
		TextView textViewItem=(TextView)row.findViewById(R.id.textViewItem);
		TextView textViewItemSuffix=(TextView)row.findViewById(R.id.textViewItemSuffix);
		
		TextView textViewSubitemPrefix=(TextView)row.findViewById(R.id.textViewSubItemPrefix);
		TextView textViewSubitem=(TextView)row.findViewById(R.id.textViewSubItem);
		TextView textViewSubitemSuffix=(TextView)row.findViewById(R.id.textViewSubItemSuffix);

		if (!selectedTxt.equals("")) {
			int index;
			String textItem=costAccountRows.get(position).item;
			String textSubitem=costAccountRows.get(position).subItem;
			// Item matching is case-sensitive. For filter "ab" and item "xaby", neither the prefix
			// nor the suffix matches, so the contains branch finds index 1 and shows "x", a
			// highlighted "ab" and "y".
			if (textItem.startsWith(selectedTxt)) {
				textViewItem.setText(selectedTxt);
				textViewItem.setBackgroundColor(row.getResources().getColor(R.color.lightblue));
				textViewItemSuffix.setText(textItem.substring(selectedTxt.length()));
			} else
				if (textItem.endsWith(selectedTxt)) {
					textViewItem.setText(textItem.substring(0, textItem.length()-selectedTxt.length()));
					textViewItemSuffix.setBackgroundColor(row.getResources().getColor(R.color.lightblue));
					textViewItemSuffix.setText(selectedTxt);
				} else
					if (textItem.contains(selectedTxt)) {
						textViewItem.setText(selectedTxt);
						textViewItem.setBackgroundColor(row.getResources().getColor(R.color.lightblue));
						index=textItem.indexOf(selectedTxt);	
						textViewItemPrefix.setText(textItem.substring(0, index));
						textViewItemSuffix.setText(textItem.substring(selectedTxt.length()+index));
					} else textViewItem.setText(costAccountRows.get(position).item);
			
			if (textSubitem.startsWith(selectedTxt)) {
				textViewSubitem.setText(selectedTxt);
				textViewSubitem.setBackgroundColor(row.getResources().getColor(R.color.lightblue));
				textViewSubitemSuffix.setText(textSubitem.substring(selectedTxt.length()));
			} else
				if (textSubitem.endsWith(selectedTxt)) {
					textViewSubitem.setText(textSubitem.substring(0, textSubitem.length()-selectedTxt.length()));
					textViewSubitemSuffix.setBackgroundColor(row.getResources().getColor(R.color.lightblue));
					textViewSubitemSuffix.setText(selectedTxt);
				} else
					if (textSubitem.toLowerCase().contains(selectedTxt.toLowerCase())) {
						index=textSubitem.toLowerCase().indexOf(selectedTxt.toLowerCase());
						textViewSubitem.setText(textSubitem.substring(index,selectedTxt.length()+index));
						textViewSubitem.setBackgroundColor(row.getResources().getColor(R.color.lightblue));
						textViewSubitemPrefix.setText(textSubitem.substring(0, index));
						textViewSubitemSuffix.setText(textSubitem.substring(selectedTxt.length()+index));
					} else textViewSubitem.setText(costAccountRows.get(position).subItem);
		} else {
			textViewItem.setText(costAccountRows.get(position).item);
			textViewSubitem.setText(costAccountRows.get(position).subItem);
		}
		// Stores the data row on the view so code holding the view can get it back with getTag.
		row.setTag(costAccountRows.get(position));
		
		return row;
	}
	
	Context context;
	List<CostAccountRow> costAccountRows;
}
