// Small replacement of DBFlow 4's SQLiteType (the library is on no registry here): the column types
// the app's migrations add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    TEXT
}
