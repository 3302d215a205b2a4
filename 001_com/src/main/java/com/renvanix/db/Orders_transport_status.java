/*
 * Status records plus two readers. getAllStatus runs a raw three-table join through
 * DataSource.select and builds partial Orders_transport_status objects by hand, filling only id,
 * status_id and nazwa. getStatusName is a plain query on status_id.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.List;

public class Orders_transport_status extends TableOrders_transport_status
{

	public Orders_transport_status()
	{
	}

	public Orders_transport_status(Parcel in)
	{
		super(in);
	}

	public final static Parcelable.Creator<Orders_transport_status> CREATOR = new Parcelable.Creator<Orders_transport_status>()
	{
		public Orders_transport_status[] newArray(int size)
		{
			return new Orders_transport_status[size];
		}

		public Orders_transport_status createFromParcel(Parcel input)
		{
			return new Orders_transport_status(input);
		}
	};

	/**
	 * Returns all status configuration for Station Type
	 * 
	 * @param flota_id
	 * @param stationType
	 */
	public static List<Orders_transport_status> getAllStatus(int flota_id,
			int stationType)
	{

		List<Orders_transport_status> orders_transport_status = new ArrayList<Orders_transport_status>();

		// Table Join
		String query = "SELECT orders_transport_status.id, orders_transport_status.status_id, nazwa ";
		query += "FROM orders_transport_status_station ";
		query += "JOIN orders_transport_status_configuration ON status_configuration_id = orders_transport_status_configuration.id ";
		query += "JOIN orders_transport_status ON orders_transport_status_configuration.status_id = orders_transport_status.status_id ";
		query += "WHERE station_type_id = ? ORDER BY sort_sequence;";

		// station_type_id is the only filter; no fleet or firm condition is applied.
		String[] selectionArgs = new String[] { String.valueOf(stationType) };

		// Declaration of Data Structure
		Class<?>[] structure = new Class[] { Integer.class, Integer.class,
				String.class };

		// Get Result Set
		DBResultSet result = DataSource.select(Config.appContext, query, selectionArgs, structure);

		// Loop going through records
		result.moveToFirst();
		// moveToFirst sits outside the loop and result.next() sits outside the try. A row whose
		// columns fail to read is printed and skipped, and the loop still moves on instead of
		// retrying it.
		while (result.rowExists())
		{
			Orders_transport_status configuration = new Orders_transport_status();

			try
			{

				// Get Id
				int id = (Integer) result.get(0, Integer.class);
				// Column positions 0, 1 and 2 follow the SELECT list and the Integer, Integer,
				// String structure array, so changing one requires changing the others.
				configuration.id = id;

				// Get Status
				int status_id = (Integer) result.get(1, Integer.class);
				configuration.status_id = status_id;
				
				// Get Name
				String nazwa = result.getString(2);
				configuration.nazwa = nazwa;

				// Add to list
				orders_transport_status.add(configuration);

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			result.next();
		}

		return orders_transport_status;
	}

	/**
	 * Returns Status Name for Id
	 * 
	 * @param statusId
	 */
	public static String getStatusName(int statusId)
	{
		DataSource<Orders_transport_status> ds = new DataSource<Orders_transport_status>(
				Config.appContext, Orders_transport_status.class);

		List<Orders_transport_status> status = ds.query("status_id = ?",
				new String[] { String.valueOf(statusId) });

		// Returns an empty string when no row matches.
		return status.size() > 0 ? status.get(0).nazwa : "";
	}
}
