/*
 * Adds the HandoverSettings table when Room moves a database from schema version 10 to 11.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class Migration10To11 extends Migration {

    public Migration10To11() {
        super(10, 11);
    }

    // Applies the schema changes from version 10 to 11.
    @Override public void migrate(final SQLiteConnection database) {
        // IF NOT EXISTS leaves an existing table untouched, and both flag columns allow NULL.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
    }
}
