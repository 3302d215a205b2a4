/*
 * Adapts a list of Doc_types records to rows that show each type's name and carry its id as the
 * row tag. Each call to getView builds a new row view; convertView is not reused.
 */
package com.renvanix.documents;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.db.Doc_types;

import java.util.List;

public class DocTypeAdapter extends ArrayAdapter<Doc_types> {
	Context context; 
	List<Doc_types> typesRows;
	
	/**
	 * Keeps the same list object given to ArrayAdapter, so getView reads exactly what the base
	 * adapter counts. The context must be an Activity, because getView casts it to one.
	 */
	public DocTypeAdapter(Context context, int layoutResourceId,  
			List<Doc_types> objects) {
		super(context, layoutResourceId, objects);
		this.context = context;
		this.typesRows = objects;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
        // The cast to Activity throws ClassCastException if the adapter was built with a
        // non-Activity context.
        row = ((Activity)context).getLayoutInflater().inflate(R.layout.doc_type_row, parent,false);

        TextView docDate = (TextView) row.findViewById(R.id.textViewSearchDocType);
        docDate.setText(typesRows.get(position).type);
        
        // The tag holds the type id rather than the text, so a click handler can get the selected
        // type's id straight from the view.
        row.setTag(typesRows.get(position).id);
 
        return row;
    }   
}
