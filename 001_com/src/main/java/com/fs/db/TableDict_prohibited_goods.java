/*
 * Points the shared dictionary row layout at the dict_prohibited_goods table.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
class TableDict_prohibited_goods extends TableDict_generic {

	@Override
	protected String getTableName()
	{
		return "dict_prohibited_goods";
	}
	
}
