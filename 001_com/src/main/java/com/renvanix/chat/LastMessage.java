/*
 * Carries one conversation's latest message between Android components as a Parcelable: ids, text,
 * three timestamps, both parties' names and types, and an active status. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor, so adding a field means changing both in step.
 */
package com.renvanix.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

public class LastMessage implements Parcelable {

	public int messageId, senderId, receiverId;
	public String message, terminalId;
	public Date sendDate, receiveDate, readDate;
	public String senderName, senderLastName,
	receiverName, receiverLastName;
	public String senderType, receiverType;
	public Contact.Status isActive;

	public LastMessage() {
		
	}
	
	/**
	 * A failed read is only logged, so every field after the failing one keeps its default of zero
	 * or null instead of an exception reaching the caller.
	 */
	public LastMessage(Parcel in) {
		try {
			messageId = in.readInt();
			senderId = in.readInt();
			receiverId = in.readInt();
			message = in.readString();
			// Dates go through readValue and writeValue, which write a type tag first, so a null
			// date survives the round trip as null.
			sendDate = (Date)in.readValue(Date.class.getClassLoader());
			receiveDate = (Date)in.readValue(Date.class.getClassLoader());
			readDate = (Date)in.readValue(Date.class.getClassLoader());
			terminalId = in.readString();
			senderName = in.readString();
			senderLastName = in.readString();
			receiverName = in.readString();
			receiverLastName = in.readString();
			senderType = in.readString();
			receiverType = in.readString();
			isActive = Contact.Status.fromInt(in.readInt());
		} catch (Exception ex) {
			Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: " + ex.getMessage());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		try {
			out.writeInt(messageId);
			out.writeInt(senderId);
			out.writeInt(receiverId);
			out.writeString(message);
			out.writeValue(sendDate);
			out.writeValue(receiveDate);
			out.writeValue(readDate);
			out.writeString(terminalId);
			out.writeString(senderName);
			out.writeString(senderLastName);
			out.writeString(receiverName);
			out.writeString(receiverLastName);
			out.writeString(senderType);
			out.writeString(receiverType);
			// toInt writes Active as 1 and Inactive as 0; fromInt turns any value other than 1
			// back into Inactive.
			out.writeInt(isActive.toInt());
		} catch (Exception ex) {
			Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: " + ex.getMessage());
		}
	}

	public static final Parcelable.Creator<LastMessage> CREATOR = new Parcelable.Creator<LastMessage>() {
		@Override
		public LastMessage createFromParcel(Parcel in) {
			return new LastMessage(in);
		}

		@Override
		public LastMessage[] newArray(int size) {
			return new LastMessage[size];
		}
	};

}
