/*
 * Record type for orders_transport_product rows with three readers: all products of an order, the
 * same rows queried with an extra ADR column argument, and one product by its id column. None of
 * them adds the fleet or firm filters that the other order tables use.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Orders_transport_product extends TableOrders_transport_product
{
	public Orders_transport_product() {}

	public Orders_transport_product(Parcel in)
	{
		super(in);
	}

	public static final Parcelable.Creator<Orders_transport_product> CREATOR = new Parcelable.Creator<Orders_transport_product>() {
		public  Orders_transport_product[] newArray(int size)
		{
			return new Orders_transport_product[size];
		}

		public  Orders_transport_product createFromParcel(Parcel in)
		{
			return new Orders_transport_product(in);
		}
	};

	public static List<Orders_transport_product> getProducts(int order_id)
	{
		DataSource<Orders_transport_product> productSource = new DataSource<Orders_transport_product>(
				Config.appContext, Orders_transport_product.class);

		List<Orders_transport_product> products = productSource.query(
				"flota_order_id = ?",
				new String[]{String.valueOf(order_id)});

		return products;
	}

	public static List<Orders_transport_product> getUniqueAdrProducts(int order_id)
	{
		DataSource<Orders_transport_product> productSource = new DataSource<Orders_transport_product>(
				Config.appContext, Orders_transport_product.class);


		// Uses the same selection as getProducts but passes the ADR column list in an argument
		// slot that getProducts leaves out; the remaining three extra arguments are null.
		List<Orders_transport_product> products = productSource.query(
				"flota_order_id = ?",
				new String[]{String.valueOf(order_id)}, "adr_point, adr_class, adr_group, adr_material, adr_unrnr", null, null, null);

		return products;
	}

	public static Orders_transport_product getProduct(int productId)
	{
		DataSource<Orders_transport_product> productSource = new DataSource<Orders_transport_product>(
				Config.appContext, Orders_transport_product.class);

		List<Orders_transport_product> products = productSource.query(
				"id = ?",
				new String[]{String.valueOf(productId)});

		// Queries id = ? instead of using getById, and returns null when no row matches.
		return products.size() > 0 ? products.get(0) : null;
	}
}
