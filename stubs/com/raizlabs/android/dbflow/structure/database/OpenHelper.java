// Small replacement of DBFlow 4's OpenHelper (the library is on no registry here): what a database
// definition needs from the helper that opens its database.
package com.raizlabs.android.dbflow.structure.database;

public interface OpenHelper {
    /** Called once before the database is first used. */
    void performRestoreFromBackup();

    DatabaseWrapper getDatabase();

    void closeDB();
}
