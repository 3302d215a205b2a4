// Small replacement of DBFlow 4's BaseDatabaseStatement (the library is on no registry here): the
// "...OrNull" binds, which bind NULL for a null value, on top of a statement's plain binds.
package com.raizlabs.android.dbflow.structure.database;

public abstract class BaseDatabaseStatement implements DatabaseStatement {
    @Override
    public void bindStringOrNull(int index, String s) {
        if (s != null) {
            bindString(index, s);
        } else {
            bindNull(index);
        }
    }

    /** Binds the number as a long. */
    @Override
    public void bindNumberOrNull(int index, Number number) {
        if (number != null) {
            bindLong(index, number.longValue());
        } else {
            bindNull(index);
        }
    }

    @Override
    public void bindDoubleOrNull(int index, Double aDouble) {
        if (aDouble != null) {
            bindDouble(index, aDouble);
        } else {
            bindNull(index);
        }
    }

    @Override
    public void bindFloatOrNull(int index, Float aFloat) {
        if (aFloat != null) {
            bindDouble(index, aFloat);
        } else {
            bindNull(index);
        }
    }
}
