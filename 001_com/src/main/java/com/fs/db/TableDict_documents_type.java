/*
 * Names the table for the TableDict_generic base by overriding getTableName.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
class TableDict_documents_type extends TableDict_generic {

    @Override
    protected String getTableName() {
        return "dict_documents_type";
    }
}
