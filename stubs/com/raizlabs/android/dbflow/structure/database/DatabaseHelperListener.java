// Small replacement of DBFlow 4's DatabaseHelperListener (the library is on no registry here): told
// before the helper creates, opens or upgrades the database.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseHelperListener {
    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);
}
