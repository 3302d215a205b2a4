/*
 * One order row: an order number string and an int typ code, which OrderListAdapter maps to an
 * icon and a label. The Parcel form is orderNr followed by typ.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class OrderListRowBean implements Parcelable {
	public String orderNr;
	public int typ;

	public OrderListRowBean() {
		super();
	}

	public OrderListRowBean(String orderNr, int typ) {
		super();
		this.orderNr = orderNr;
		this.typ = typ;
	}

	// Interface Parcelable implement
	public static final Parcelable.Creator<OrderListRowBean> CREATOR = new Creator<OrderListRowBean>() {

		@Override
		public OrderListRowBean[] newArray(int size) {
			return new OrderListRowBean[size];
		}

		@Override
		public OrderListRowBean createFromParcel(Parcel source) {
			return new OrderListRowBean(source);
		}
	};

	/**
	 * Uses readString for orderNr and then readInt for typ, matching writeToParcel. If reading
	 * throws, the error is logged and unread fields keep their defaults, null or 0. A typ left at
	 * 0 is then shown as code 0.
	 */
	public OrderListRowBean(Parcel in) {
		try {
			orderNr = in.readString();
			typ = in.readInt();
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot read from Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order and write types must match the reads in the Parcel constructor, or typ would
	 * be read from the wrong bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(orderNr);
			dest.writeInt(typ);
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot write to Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

}
