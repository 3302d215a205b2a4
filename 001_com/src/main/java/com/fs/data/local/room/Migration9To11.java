/*
 * Combines the 9-to-10 and 10-to-11 steps, creating VirtualTrailers and then HandoverSettings, so
 * Room can go from version 9 to 11 in one migration.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class Migration9To11 extends Migration {

    public Migration9To11() {
        super(9, 11);
    }

    // Applies the schema changes from version 9 to 11.
    @Override public void migrate(final SQLiteConnection database) {
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
        // Uses the same definition as the 10-to-11 step, so both paths produce the same table.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
    }
}
