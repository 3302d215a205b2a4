/*
 * Looks up the default period record for a connection type and group id, with Parcelable support
 * for passing records around.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;
import com.renvanix.helpers.MyNetworkInfo;

import java.util.List;

public class Default_periods extends TableDefault_periods {

	public static final Parcelable.Creator<Default_periods> CREATOR = new Parcelable.Creator<Default_periods>() {
		public Default_periods[] newArray(int size) {
			return new Default_periods[size];
		}

		public Default_periods createFromParcel(Parcel source) {
			return new Default_periods(source);
		}
	};

	public Default_periods() {
		super();
	}

	public Default_periods(Parcel in) {
		super(in);
	}

	public static Default_periods getDefaultPeriod(MyNetworkInfo.ConnectionType connectionType, int groupId) {
		DataSource<Default_periods> dataSource = new DataSource<Default_periods>(Config.appContext, Default_periods.class);
		List<Default_periods> default_periods = dataSource.query("conn_type = ? AND group_id = ?", new String[]{connectionType.toString(), String.valueOf(groupId)});
		// Never returns null: with no match it returns a new empty record, and with several
		// matches only the first row from the query is used.
		return (default_periods.size() > 0) ? default_periods.get(0) : new Default_periods();
	}
}
