/*
 * Maps a station type id to its label for the current fleet and firm, alongside the usual
 * Parcelable plumbing.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Orders_transport_station_type extends
		TableOrders_transport_station_type
{

	public Orders_transport_station_type()
	{}

	public Orders_transport_station_type(Parcel in)
	{
		super(in);
	}

	public static final Parcelable.Creator<Orders_transport_station_type> CREATOR = new Parcelable.Creator<Orders_transport_station_type>() {

		@Override
		public Orders_transport_station_type[] newArray(int size)
		{
			return new Orders_transport_station_type[size];
		}

		@Override
		public Orders_transport_station_type createFromParcel(Parcel source)
		{
			return new Orders_transport_station_type(source);
		}
	};

	public static String getStationTypeLabel(int type)
	{
		DataSource<Orders_transport_station_type> stationTypeSource = new DataSource<Orders_transport_station_type>(
				Config.appContext, Orders_transport_station_type.class);

		// Fleet, firm and type_id together select the label; if several rows match, only the first
		// is used.
		List<Orders_transport_station_type> orders = stationTypeSource
				.query("flota_id = ? and firma_id = ? and type_id = ?",
						new String[] {
								Config.GetValue("flota_id"),
								Config.GetValue("firma_id"),
								String.valueOf(type) });

		// Unlike getStatusName, a missing type gives null rather than an empty string, so callers
		// must check for null before display.
		return orders.size() > 0 ? orders.get(0).label : null;
	}
}
