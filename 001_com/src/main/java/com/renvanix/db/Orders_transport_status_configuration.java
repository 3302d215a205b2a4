/*
 * Per-status settings for the current fleet and firm, plus a Flag enum that turns a text name into
 * one of three flags.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Orders_transport_status_configuration extends
		TableOrders_transport_status_configuration
{
	public Orders_transport_status_configuration()
	{
	}

	public Orders_transport_status_configuration(Parcel in)
	{
		super(in);
	}

	public final static Parcelable.Creator<Orders_transport_status_configuration> CREATOR = new Parcelable.Creator<Orders_transport_status_configuration>() {
		public Orders_transport_status_configuration[] newArray(int size)
		{
			return new Orders_transport_status_configuration[size];
		}

		public Orders_transport_status_configuration createFromParcel(
				Parcel input)
		{
			return new Orders_transport_status_configuration(input);
		}
	};

	public static Orders_transport_status_configuration getStatusConfiguration(
			int statusId)
	{
		DataSource<Orders_transport_status_configuration> ds = new DataSource<Orders_transport_status_configuration>(
				Config.appContext,
				Orders_transport_status_configuration.class);

		// Scoped by fleet and firm from Config as well as by the status id.
		List<Orders_transport_status_configuration> configuration = ds
				.query("flota_id = ? and firma_id = ? and status_id = ?",
						new String[] { Config.GetValue("flota_id"),
								Config.GetValue("firma_id"),
								String.valueOf(statusId) });

		// Returns the first configuration for the status, or null when none exists.
		return configuration.size() > 0 ? configuration.get(0) : null;
	}

	public enum Flag
	{
		WEIGHT, COMMENT, DRIVER_DATE;

		/**
		 * Matches the three names case-insensitively, so "weight" gives WEIGHT. Any other name
		 * gives null rather than throwing as valueOf would, and a null name throws
		 * NullPointerException at the first comparison.
		 */
		public static Flag create(String name)
		{
			Flag output = null;
			if (name.equalsIgnoreCase("WEIGHT"))
			{
				output = WEIGHT;
			} else if (name.equalsIgnoreCase("COMMENT"))
			{
				output = COMMENT;
			} else if (name.equalsIgnoreCase("DRIVER_DATE"))
			{
				output = DRIVER_DATE;
			}
			return output;
		}
	}
}
