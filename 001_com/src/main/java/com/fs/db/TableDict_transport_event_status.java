/*
 * Points the shared dictionary row layout at the dict_transport_event_status table.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
class TableDict_transport_event_status extends TableDict_generic {

	@Override
	protected String getTableName()
	{
		return "dict_transport_event_status";
	}
	
}
