/*
 * Shows e-Card transaction detail rows with the cost account and the date. Each row view is tagged
 * with its whole ECardDetailsRow, so a click handler can read the other fields, such as driver,
 * details and register number, from the view.
 */
package com.renvanix.ecard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fs.activities.R;

import java.util.List;

public class ECardDetailsAdapter extends ArrayAdapter<ECardDetailsRow> {
	Context context; 
    List<ECardDetailsRow> rowBeans;
    private LayoutInflater inflater;
    
	public ECardDetailsAdapter(Context context, int layoutResourceId, List<ECardDetailsRow> objects) {
		super(context, layoutResourceId, objects);
		this.context = context;
        rowBeans = objects;
        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity)context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
        row = inflater.inflate(R.layout.ecard_details_row, parent,
                false);
 
		//costAccount
		TextView tv = (TextView) row.findViewById(R.id.textViewCostAccount);
        tv.setText(rowBeans.get(position).costAccount);
        //date
        tv = (TextView) row.findViewById(R.id.textViewDate);
        tv.setText(rowBeans.get(position).date);
        
        //store whole row
        row.setTag(rowBeans.get(position));
 
        return row;
    }
}
