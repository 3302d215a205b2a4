/*
 * Points the shared dictionary row layout at the dict_trc_cost_type table.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class TableDict_trc_cost_type extends TableDict_generic {

    @Override
    protected String getTableName()
	{
		return "dict_trc_cost_type";
	}

}
