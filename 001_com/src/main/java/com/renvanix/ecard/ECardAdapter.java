/*
 * Shows ECardRow items as two-line rows, with the item text above and the subitem text below. A
 * new row view is inflated for every position, and the context must be an Activity for the
 * inflater to be obtained.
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

public class ECardAdapter extends ArrayAdapter<ECardRow> {
	Context context; 
    List<ECardRow> rowBeans;
    private LayoutInflater inflater;
    
	public ECardAdapter(Context context, int layoutResourceId, List<ECardRow> objects) {
		super(context, layoutResourceId, objects);
		this.context = context;
        rowBeans = objects;
        // Casting to Activity here means building the adapter with any other kind of Context
        // throws ClassCastException.
        inflater = ((Activity)context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
        // convertView is ignored, so each call inflates a fresh row. Nothing needs resetting, at
        // the cost of one inflation per bind.
        row = inflater.inflate(R.layout.ecard_row, parent,
                false);
 
        
		TextView tv = (TextView) row.findViewById(R.id.textViewEcard);
        tv.setText(rowBeans.get(position).item);
        
        // The same variable is reused for the second text view.
        tv = (TextView) row.findViewById(R.id.textViewEcardDetails);
        tv.setText(rowBeans.get(position).subitem);
 
        return row;
    }
}
