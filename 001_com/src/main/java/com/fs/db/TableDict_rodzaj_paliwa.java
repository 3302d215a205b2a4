/*
 * Points the shared dictionary row layout at the dict_rodzaj_paliwa table.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class TableDict_rodzaj_paliwa extends TableDict_generic {

    @Override
    protected String getTableName() {
        return "dict_rodzaj_paliwa";
    }
}
