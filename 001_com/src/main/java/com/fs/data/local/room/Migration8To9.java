/*
 * Adds the nullable updatedByLocalTime column to WorkTime when a database moves from version 8 to
 * 9.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class Migration8To9 extends Migration {

    public Migration8To9() {
        super(8, 9);
    }

    // Applies the schema changes from version 8 to 9.
    @Override public void migrate(final SQLiteConnection database) {
        // Existing WorkTime rows get NULL for the new column.
        SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    }
}
