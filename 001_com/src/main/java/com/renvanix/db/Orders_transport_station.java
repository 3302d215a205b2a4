/*
 * Station records of a route, read only through getStations, which filters by route and by the
 * current fleet.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Orders_transport_station extends TableOrders_transport_station
{
	public Orders_transport_station() {}

	public Orders_transport_station(Parcel source)
	{
		super(source);
	}

	/**
	 * Parcelable creator; both callbacks delegate to the Parcel constructor.
	 */
	public final static Parcelable.Creator<Orders_transport_station> CREATOR = new Parcelable.Creator<Orders_transport_station>()
	{
		@Override
		public Orders_transport_station[] newArray(int size)
		{
			return new Orders_transport_station[size];
		}

		@Override
		public Orders_transport_station createFromParcel(Parcel source)
		{
			return new Orders_transport_station(source);
		}
	};

	public static List<Orders_transport_station> getStations(int flota_route_id)
	{
		DataSource<Orders_transport_station> stationSource = new DataSource<Orders_transport_station>(
				Config.appContext, Orders_transport_station.class);

		// Only the fleet is taken from Config, not the firm. "sequence ASC" in the fifth argument
		// slot returns the stations sorted by ascending sequence.
		List<Orders_transport_station> stations = stationSource
				.query("flota_route_id = ? and flota_id = ?", new String[] {
						String.valueOf(flota_route_id),
						Config.GetValue("flota_id") }, null, null,
						"sequence ASC", null);

		return stations;
	}
}
