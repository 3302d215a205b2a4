/*
 * Record type for orders_transport_address rows, adding Parcelable support and a single lookup by
 * id.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

public class Orders_transport_address extends TableOrders_transport_address
{
	public Orders_transport_address() {}

	public Orders_transport_address(Parcel in)
	{
		super(in);
	}

	/**
	 * Static CREATOR that Android's Parcelable requires; it delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Orders_transport_address> CREATOR = new Parcelable.Creator<Orders_transport_address>() {
		@Override
		public Orders_transport_address[] newArray(int size)
		{
			return new Orders_transport_address[size];
		}

		@Override
		public Orders_transport_address createFromParcel(Parcel source)
		{
			return new Orders_transport_address(source);
		}
	};

	/**
	 * Returns getById's result unchanged, with no fleet or firm filter, so callers should be ready
	 * for a missing row.
	 */
	public static Orders_transport_address getAddress(int id)
	{
		DataSource<Orders_transport_address> addressSource = new DataSource<Orders_transport_address>(
				Config.appContext, Orders_transport_address.class);

		Orders_transport_address address = addressSource.getById(id);

		return address;
	}
}
