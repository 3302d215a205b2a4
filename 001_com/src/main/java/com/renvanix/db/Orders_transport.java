/*
 * Static lookups and one update over orders_transport rows. Each method builds a fresh DataSource
 * on Config.appContext and filters by flota_order_id, by flota_route_id or by a direct id. Most
 * readers also restrict the query to the current flota_id and firma_id from Config, but
 * getOrderNr, getStatusId and setStatus filter by order id alone. Single-row readers take the
 * first match and fall back to null, an empty string, 0 or -1 when nothing matches. The date-pair
 * helpers combine the four single-date readers, so each pair costs two separate queries.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.util.List;

public class Orders_transport extends TableOrders_transport
{
	public Orders_transport() {}

	public Orders_transport(Parcel in)
	{
		super(in);
	}

	/**
	 * Android builds instances from a Parcel through this static CREATOR. Both callbacks delegate
	 * to the Parcel constructor, which leaves all field reading to TableOrders_transport.
	 */
	public final static Parcelable.Creator<Orders_transport> CREATOR = new Parcelable.Creator<Orders_transport>() {
		public Orders_transport[] newArray(int size)
		{
			return new Orders_transport[size];
		}

		public Orders_transport createFromParcel(Parcel in)
		{
			return new Orders_transport(in);
		}
	};

	/**
	 * Returns the first row that matches the order id within the current fleet and firm, or null
	 * if there is none, so callers must check for null before reading fields.
	 */
	public static Orders_transport getOrder(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_order_id = ? and firma_id = ? and flota_id = ?",
				new String[] { String.valueOf(order_id),
						Config.GetValue("firma_id"),
						Config.GetValue("flota_id") });

		return orders.size() > 0 ? orders.get(0) : null;
	}

	public static String getDescription(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_order_id = ? and firma_id = ? and flota_id = ?",
				new String[] { String.valueOf(order_id),
						Config.GetValue("firma_id"),
						Config.GetValue("flota_id") });

		// An empty string, not null, marks a missing order, so callers can display the result
		// directly.
		return orders.size() > 0 ? orders.get(0).description : "";
	}

	/**
	 * Joins the two loading dates as "from - to" only when both are non-empty; if either is empty,
	 * because the row is missing or its conversion failed, the result is null. For example, from =
	 * A and to = "" gives null, while A and B gives "A - B".
	 */
	public static String getLoadingDates(int order_id)
	{
		String dateFrom = getLoadingDateFrom(order_id);
		String dateTo = getLoadingDateTo(order_id);

		if (dateFrom != null && !dateFrom.equals("") && dateTo != null
				&& !dateTo.equals(""))
			return dateFrom + " - " + dateTo;
		else
			return null;
	}

	/**
	 * Applies the same rule as getLoadingDates to the unloading pair.
	 */
	public static String getUnloadingDates(int order_id)
	{
		String dateFrom = getUnloadingDateFrom(order_id);
		String dateTo = getUnloadingDateTo(order_id);

		if (dateFrom != null && !dateFrom.equals("") && dateTo != null
				&& !dateTo.equals(""))
			return dateFrom + " - " + dateTo;
		else
			return null;
	}

	public static String getLoadingDateFrom(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_id = ? and firma_id = ? and flota_order_id = ?",
				new String[] { Config.GetValue("flota_id"),
						Config.GetValue("firma_id"), String.valueOf(order_id) });

		// Starts empty so that a missing row and a failed conversion both yield "" rather than
		// null; the exception is only logged.
		String dateFrom = "";

		if (orders.size() > 0)
		{
			try
			{
				dateFrom = Helper
						.getDateTimeString(orders.get(0).loading_date_from);
			} catch (Exception e)
			{
				Exceptions.ToLog(Orders_transport.class, e);
			}
		}

		return dateFrom;
	}

	public static String getLoadingDateTo(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_id = ? and firma_id = ? and flota_order_id = ?",
				new String[] { Config.GetValue("flota_id"),
						Config.GetValue("firma_id"), String.valueOf(order_id) });

		String dateTo = "";

		if (orders.size() > 0)
		{
			try
			{
				dateTo = Helper.getDateTimeString(orders.get(0).loading_date_to);
			} catch (Exception e)
			{
				Exceptions.ToLog(Orders_transport.class, e);
			}
		}

		return dateTo;
	}

	public static String getUnloadingDateFrom(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_id = ? and firma_id = ? and flota_order_id = ?",
				new String[] { Config.GetValue("flota_id"),
						Config.GetValue("firma_id"), String.valueOf(order_id) });

		String dateFrom = "";

		if (orders.size() > 0)
		{
			try
			{
				dateFrom = Helper
						.getDateTimeString(orders.get(0).unloading_date_from);
			} catch (Exception e)
			{
				Exceptions.ToLog(Orders_transport.class, e);
			}
		}

		return dateFrom;
	}

	public static String getUnloadingDateTo(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_id = ? and firma_id = ? and flota_order_id = ?",
				new String[] { Config.GetValue("flota_id"),
						Config.GetValue("firma_id"), String.valueOf(order_id) });

		String dateTo = "";

		if (orders.size() > 0)
		{
			try
			{
				dateTo = Helper.getDateTimeString(orders.get(0).unloading_date_to);
			} catch (Exception e)
			{
				Exceptions.ToLog(Orders_transport.class, e);
			}
		}

		return dateTo;
	}

	public static String getOrderNr(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		// Filters by order id only, without the fleet and firm conditions that getOrder uses.
		List<Orders_transport> orders = orderSource.query(
				"flota_order_id = ?", new String[]{String.valueOf(order_id)});

		return orders.size() > 0 ? String.valueOf(orders.get(0).order_number) : "";
	}

    public static int getRouteId(int id)
    {
        DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
                Config.appContext, Orders_transport.class);

        // Looks the row up through getById rather than by flota_order_id, and returns -1 when no
        // row comes back.
        Orders_transport orders = orderSource.getById(id);

        return orders != null ? orders.flota_route_id : -1;

    }
	
	public static int getStatusId(int order_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_order_id = ?", new String[]{String.valueOf(order_id)});

		// Returns 0 both for a missing order and for a stored status of 0, so the two cases cannot
		// be told apart here.
		return orders.size() > 0 ? orders.get(0).status_id : 0;
	}


	/**
	 * Setting Status
	 * @param orderId
	 * @param statusId
	 */
	public static void setStatus(int orderId, int statusId) {
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		List<Orders_transport> orders = orderSource.query(
				"flota_order_id = ?", new String[]{String.valueOf(orderId)});
		// Only the first matching row is changed; with no match nothing is written and no error is
		// raised.
		if(orders.size() > 0){
			Orders_transport order = orders.get(0);
			order.status_id = statusId;
			orderSource.update(order);
		}

	}
	
	public static List<Orders_transport> getOrders(int flota_route_id)
	{
		DataSource<Orders_transport> orderSource = new DataSource<Orders_transport>(
				Config.appContext, Orders_transport.class);

		// Returns every order on the route for the current fleet and firm, straight from the
		// query.
		List<Orders_transport> orders = orderSource.query(
				"flota_id = ? and firma_id = ? and flota_route_id = ?",
				new String[] { Config.GetValue("flota_id"),
						Config.GetValue("firma_id"), String.valueOf(flota_route_id) });

		return orders;
	}
}
