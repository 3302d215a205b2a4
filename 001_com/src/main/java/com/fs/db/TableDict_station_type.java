/*
 * Points the shared dictionary row layout at the dict_station_type table.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
class TableDict_station_type extends TableDict_generic {

	@Override
	protected String getTableName()
	{
		return "dict_station_type";
	}
	
}
