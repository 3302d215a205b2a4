/*
 * Route records whose status_id column holds the ordinal of RouteStatus. setRouteStatus writes
 * that ordinal and getRouteStatus maps it back. The current and archive lists query the same
 * numbers as the literal strings "0", "1" and "2".
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Orders_transport_route extends TableOrders_transport_route
{

	/**
	 * The position of each constant is what gets stored, so inserting or reordering constants
	 * would change the meaning of saved rows and of the literals in getCurrentOrders and
	 * getArchiveOrders.
	 */
	public enum RouteStatus
	{
		CURRENT, IS_ARCHIVE, MANUAL_TRANSFERED_TO_ARCHIVE, NO_ROUTE
	}

	public Orders_transport_route()
	{
	}

	public Orders_transport_route(Parcel in)
	{
		super(in);
	}

	public final static Parcelable.Creator<Orders_transport_route> CREATOR = new Parcelable.Creator<Orders_transport_route>() {
		public Orders_transport_route[] newArray(int size)
		{
			return new Orders_transport_route[size];
		}

		public Orders_transport_route createFromParcel(Parcel input)
		{
			return new Orders_transport_route(input);
		}
	};

	public static void setRouteStatus(int routeID, RouteStatus statusId)
	{
		DataSource<Orders_transport_route> routeSource = new DataSource<Orders_transport_route>(
				Config.appContext, Orders_transport_route.class);

		List<Orders_transport_route> routes = routeSource.query(
				"flota_route_id = ?",
				new String[] { String.valueOf(routeID) });

		if (routes.size() > 0)
		{
			Orders_transport_route route = routes.get(0);
			// Writing NO_ROUTE stores 3, which getRouteStatus reads back as NO_ROUTE through its
			// default branch.
			route.status_id = statusId.ordinal();
			routeSource.update(route);
		}
	}

	public static RouteStatus getRouteStatus(int routeID)
	{
		DataSource<Orders_transport_route> routeSource = new DataSource<Orders_transport_route>(
				Config.appContext, Orders_transport_route.class);

		List<Orders_transport_route> routes = routeSource.query(
				"flota_route_id = ?",
				new String[] { String.valueOf(routeID) });

		if (routes.size() > 0)
		{
			// Values 0 to 2 map to the first three constants; any other value, like a missing
			// route, becomes NO_ROUTE.
			switch (routes.get(0).status_id)
			{
			case 0:
				return RouteStatus.CURRENT;
			case 1:
				return RouteStatus.IS_ARCHIVE;
			case 2:
				return RouteStatus.MANUAL_TRANSFERED_TO_ARCHIVE;
			default:
				return RouteStatus.NO_ROUTE;
			}
		} else
			return RouteStatus.NO_ROUTE;
	}

	public static List<Orders_transport_route> getCurrentOrders(String vehicleId)
	{
		DataSource<Orders_transport_route> orderSource = new DataSource<Orders_transport_route>(
				Config.appContext, Orders_transport_route.class);

		List<Orders_transport_route> orders = orderSource.query(
				"status_id = ? and vehicle_id = ?", new String[]{"0", vehicleId});

		return orders;
	}

	public static List<Orders_transport_route> getArchiveOrders(String vehicleId)
	{
		DataSource<Orders_transport_route> orderSource = new DataSource<Orders_transport_route>(
				Config.appContext, Orders_transport_route.class);

		List<Orders_transport_route> orders = orderSource.query(
				"(status_id = ? OR status_id = ?) and vehicle_id = ?",
				new String[]{"1", "2", vehicleId });

		return orders;
	}

	public static Orders_transport_route getTransport_route(int id)
	{
		DataSource<Orders_transport_route> routeSource = new DataSource<Orders_transport_route>(
				Config.appContext, Orders_transport_route.class);

		Orders_transport_route route = routeSource.getById(id);

		return route;
	}
}
