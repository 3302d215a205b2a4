/*
 * Carries one chat row (sender name, a "date time" string and a message) and passes it through a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in the same order: sender,
 * dates, message.
 */
package com.renvanix.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvanix.db.Messages;

public class TalkBean  implements Parcelable {

	public String senderNames;
	public Messages message;
	public String dates;
	

	public TalkBean() {}
	
	public TalkBean(String senderNames, String dates,Messages message) {
		super();
		this.senderNames = senderNames;
		this.dates = dates;
		// Keeps the result of message.cloneMessage() rather than the passed object, so edits made
		// through this bean go to that result.
		this.message=message.cloneMessage();
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TalkBean>	CREATOR	= new Creator<TalkBean>() {

														@Override
														public TalkBean[] newArray(int size) {
															return new TalkBean[size];
														}

														@Override
														public TalkBean createFromParcel(Parcel source) {
															return new TalkBean(source);
														}
													};

	public TalkBean(Parcel in) {
		try {			
			senderNames = in.readString();
			dates = in.readString();
			// Must read in the order writeToParcel writes. A failure is only logged, leaving the
			// fields not yet read as null.
			message = in.readParcelable(Messages.class.getClassLoader());
		} catch (Exception e) {
			Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: " + e.getMessage());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(senderNames);
			dest.writeString(dates);
			dest.writeParcelable(message, flags);
		} catch (Exception e) {
			Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: " + e.getMessage());
		}

	}
	



}
