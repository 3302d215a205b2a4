// Small replacement of DBFlow 4's DatabaseWrapper (the library is on no registry here): the database
// calls DBFlow makes, so a helper can hand it any SQLite (AndroidDatabase wraps Android's).
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
