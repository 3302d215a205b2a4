/*
 * Fills one list row per AdrRowBean by inflating R.layout.adr_row and copying the bean's five
 * strings into five text views, looked up by id.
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

public class AdrAdapter extends ArrayAdapter<AdrRowBean> {
	List<AdrRowBean> adrRowBeans;
	
	Context context;
	
	/**
	 * The context must be an Activity, because getView casts it to get its LayoutInflater. The
	 * list is kept so getView can read a bean by position.
	 */
	public AdrAdapter(Context context, int textViewResourceId,
			List<AdrRowBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.adrRowBeans = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never used, so no text from an
		// earlier row can carry over.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(R.layout.adr_row, parent, false);
		
		TextView textViewAdrPoint = (TextView) row.findViewById(R.id.textViewAdrPoint);
		textViewAdrPoint.setText(adrRowBeans.get(position).adr_point);
		
		TextView textViewAdrClass = (TextView) row.findViewById(R.id.textViewAdrClass);
		textViewAdrClass.setText(adrRowBeans.get(position).adr_class);
		
		TextView textViewAdrGroup = (TextView) row.findViewById(R.id.textViewAdrGroup);
		textViewAdrGroup.setText(adrRowBeans.get(position).adr_group);
		
		TextView textViewAdrMaterial = (TextView) row.findViewById(R.id.textViewAdrMaterial);
		textViewAdrMaterial.setText(adrRowBeans.get(position).adr_material);
		
		TextView textViewAdrUnrnr = (TextView) row.findViewById(R.id.textViewAdrUnrnr);
		textViewAdrUnrnr.setText(adrRowBeans.get(position).adr_unrnr);
		
		return row;
	}

}
