/*
 * Holds the display fields of one transport route row and lets Android pass it between components
 * inside a Parcel. writeToParcel writes four strings, two ints and three strings in a fixed order,
 * and the Parcel constructor reads them back in that same order. CREATOR rebuilds beans through
 * that constructor. The two sequences must stay identical, or values end up in the wrong fields.
 */
package com.renvanix.route;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TransportRowBean implements Parcelable{
	
	public String routeName;
	public String routeDates;
	public String routeStartDate;
	public String routeEndDate;
	public int flota_route_id;
	public int id;							//id transportu
	public String startPoints;
	public String endPoints;
	public String countOfStations;

	public TransportRowBean() { }
	
	public TransportRowBean(int id, int flota_route_id, String routeName, String routeDates, String routeStartDate,
							String routeEndDate, String startPoints, String endPoints, String countOfStations) {
		this.id = id;
		this.flota_route_id = flota_route_id;
		this.routeName = routeName;
		this.routeDates = routeDates;
		this.startPoints = startPoints;
		this.endPoints = endPoints;
		this.countOfStations = countOfStations;
		this.routeStartDate = routeStartDate;
		this.routeEndDate = routeEndDate;
	}

	/**
	 * Reads in exactly the order writeToParcel writes. If a read throws, the exception is only
	 * logged and the remaining fields keep their defaults (null or 0).
	 */
	public TransportRowBean(Parcel in) {
		try {
			this.routeName = in.readString();
			this.routeDates = in.readString();
			this.routeStartDate = in.readString();
			this.routeEndDate = in.readString();
			this.flota_route_id =in.readInt();
			this.id = in.readInt();
			this.startPoints = in.readString();
			this.endPoints = in.readString();
			this.countOfStations = in.readString();
		} catch (Exception e) {
			Log.d("Parcel", "Cannot read from Parcel class "+this.getClass().getSimpleName()+". EXC: "+e.getMessage());
		}
	}

	@Override
	public int describeContents() {
		// No special contents such as file descriptors are flagged.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write errors are logged and not rethrown, so the parcel may be left with only part of
		// the fields.
		try {
			dest.writeString(this.routeName);
			dest.writeString(this.routeDates);
			dest.writeString(this.routeStartDate);
			dest.writeString(this.routeEndDate);
			dest.writeInt(this.flota_route_id);
			dest.writeInt(this.id);
			dest.writeString(this.startPoints);
			dest.writeString(this.endPoints);
			dest.writeString(this.countOfStations);
		} catch (Exception e) {
			Log.d("Parcel", "Cannot write to Parcel class "+this.getClass().getSimpleName()+". EXC: "+e.getMessage());
		}
	}

	public static final Parcelable.Creator<TransportRowBean> CREATOR = new Creator<TransportRowBean>() {

		@Override
		public TransportRowBean[] newArray(int size) {
			return new TransportRowBean[size];
		}

		@Override
		public TransportRowBean createFromParcel(Parcel source) {
			return new TransportRowBean(source);
		}
	};
}
