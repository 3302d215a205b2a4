/*
 * Wraps a Documents record with a progress percentage and a status comment for display in list
 * rows. It can be sent through a Parcel, for example between Android components. Writing stores
 * doc, comment and progress in that order, and the Parcel constructor reads them back in the same
 * order.
 */
package com.renvanix.documents;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fs.activities.R;
import com.renvanix.db.Documents;
import com.renvanix.helpers.Config;

public class DocumentsBean  implements android.os.Parcelable{
	public String progressComment = "";
	public Documents doc;
	public int progress = 0;

	public DocumentsBean() {
		
	}
	
	/**
	 * The read order must match writeToParcel exactly. If any read fails, the error is logged and
	 * the remaining fields keep their defaults: an empty comment and progress 0.
	 */
	public DocumentsBean(Parcel parcel) {
		try {
			doc = parcel.readParcelable(Documents.class.getClassLoader());
			progressComment = parcel.readString();
			progress = parcel.readInt();
			
		} catch (Exception e) {
			Log.d("Parcel","Cannot read from Parcel class "+getClass().getSimpleName() +". EXC: "+ e.getMessage());
		}
	}
	
	/**
	 * A document already sent starts with the localized "sent" comment and no progress. This reads
	 * Config.appContext, so Config must be initialized first. A null aDoc throws
	 * NullPointerException.
	 */
	public DocumentsBean(Documents aDoc) {
		doc = aDoc;
		if (doc.is_sent == 1) {
			progressComment = Config.appContext.getString(R.string.fileSent);
			progress = 0;
		}
	}
	
	public void setProgressComment(String comment) {
		progressComment = comment;
	}
	
	public void setProgress(int newProgress) {
		progress = newProgress;
	}
	
	/**
	 * Appends the percentage only when it is positive. For example, ("Sending", 40) gives "Sending
	 * (40%)", while ("Done", 0) gives just "Done".
	 */
	public void setProgress(String comment, int newProgress) {
		comment += newProgress>0?" (" + newProgress +"%)":"";
		progressComment = comment;
		progress = newProgress;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any write failure is only logged, so the parcel may be left partly written.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		try {
			parcel.writeParcelable(doc,flags);
			parcel.writeString(progressComment);
			parcel.writeInt(progress);
			
		} catch (Exception e) {
			Log.d("Parcel","Cannot write to Parcel class "+getClass().getSimpleName() +". EXC: "+ e.getMessage());
		}
	}
	
	/**
	 * Android uses this creator to rebuild beans and bean arrays from a Parcel.
	 */
	public static final Parcelable.Creator<DocumentsBean> CREATOR = new Parcelable.Creator<DocumentsBean>() {

		@Override
		public DocumentsBean createFromParcel(Parcel parcel) {
			return new DocumentsBean(parcel);
		}

		@Override
		public DocumentsBean[] newArray(int size) {

			return new DocumentsBean[size];
		}
	}; 
	
}
