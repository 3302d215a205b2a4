/*
 * Creates the VirtualTrailers table when a database moves from version 9 to 10, and changes
 * nothing else.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class Migration9To10 extends Migration {

    public Migration9To10() {
        super(9, 10);
    }

    // Applies the schema changes from version 9 to 10.
    @Override public void migrate(final SQLiteConnection database) {
        // The id column is AUTOINCREMENT, so SQLite never reuses the ids of deleted rows.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
