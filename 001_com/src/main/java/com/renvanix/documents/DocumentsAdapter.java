/*
 * Binds DocumentsBean items to recycled document rows that show the date, a name, progress text, a
 * progress bar and a thumbnail. Each bean pairs a Documents record with transient progress state.
 * getView reads both parts and caches the child views in a ViewHolder stored as the row tag.
 */
package com.renvanix.documents;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fs.activities.R;
import com.renvanix.db.Documents;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.io.Serializable;
import java.util.List;

/**
 * Views are recycled through ViewHolder, so every field shown in a row must be set on every bind,
 * or a recycled row keeps the previous item's value.
 */
public class DocumentsAdapter extends ArrayAdapter<DocumentsBean>   {
	public final Context context;
	public final List<DocumentsBean> documentsList;
	private static int count = 0;
	private LayoutInflater inflater;
	
	public DocumentsAdapter(Context context, int layoutResourceId,  List<DocumentsBean> objects) {
		super(context, layoutResourceId, objects);
		documentsList = objects;
		this.context = context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is created only when a fresh row is inflated. For a recycled row it is read
		// back from the tag, which skips repeated findViewById lookups.
		ViewHolder holder;
        
        if(convertView==null){
            convertView = inflater.inflate(R.layout.documents_row, parent, false);
            holder=new ViewHolder();
            holder.docDate=(TextView)convertView.findViewById(R.id.textViewDocumentDate);
            holder.docName=(TextView)convertView.findViewById(R.id.textViewDocumentName);
            holder.docProgressText=(TextView)convertView.findViewById(R.id.textViewDocumentProgress);
            holder.bar=(ProgressBar)convertView.findViewById(R.id.progressBarDocument);
            holder.img=(ImageView)convertView.findViewById(R.id.imageViewDocumentThumb);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        
        DocumentsBean documentBean = documentsList.get(position);
        Documents document = documentBean.doc;
        
        holder.docDate.setText(document.creation_date);
        // The name carries the id only for typed documents. For example, type text "Invoice" with
        // id 12 and doc_type_id 3 shows "Invoice 12". With doc_type_id 0 or below it shows just
        // "Invoice".
        holder.docName.setText(document.doc_type_id>0?document.getType() + " " +document.id:document.getType());
        holder.docProgressText.setText(documentBean.progressComment);
        
        // Storing the document in the holder lets code that reads the row tag reach the bound
        // record.
        holder.doc = document;
        int progressBarProgress = documentBean.progress;
        holder.bar.setProgress(progressBarProgress);
        // Progress 0 means nothing is in flight. INVISIBLE hides the bar but keeps its layout
        // space, so rows stay the same height.
        if (progressBarProgress==0) {
        	holder.bar.setVisibility(View.INVISIBLE);
        } else {
        	holder.bar.setVisibility(View.VISIBLE);
        }
        
        // Picks the image in order: stored miniature, then a PDF icon when the extension equals
        // "pdf" exactly, otherwise none. Clearing the image matters, since a recycled row would
        // otherwise show the previous document's thumbnail. Any failure is logged and the row is
        // still returned.
        try {
            Bitmap bmp = document.getImageMiniature();
			if (bmp != null) {
				holder.img.setImageBitmap(bmp);
			} else if (Helper.getFileExt(holder.doc.path).equals("pdf")) {
				holder.img.setImageResource(R.drawable.pdf_1a);
			} else {
				holder.img.setImageDrawable(null);
			}
		} catch (Exception e) {
			Exceptions.ToLog(this,e);
		}
 
        return convertView;
    }   
	
	/**
	 * Holds the child views of one row plus the document currently bound to it.
	 */
	public static class ViewHolder  implements Serializable { 
		public Documents doc;
		ProgressBar bar;
        TextView docProgressText;
		TextView docName;
		TextView docDate;
		ImageView img;
	}
}
