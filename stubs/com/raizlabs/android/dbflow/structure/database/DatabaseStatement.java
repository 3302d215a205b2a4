// Small replacement of DBFlow 4's DatabaseStatement (the library is on no registry here): a compiled
// statement; bind indexes start at 1.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindDouble(int index, double aDouble);

    void bindStringOrNull(int index, String s);

    void bindNumberOrNull(int index, Number number);

    void bindDoubleOrNull(int index, Double aDouble);

    void bindFloatOrNull(int index, Float aFloat);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    String simpleQueryForString();

    void close();
}
