/*
 * Moves a version-7 database to version 8 by appending messageWithArgs, adviceNextStopTime and
 * adviceOptionalBreakTime to WorkTime. All three are nullable, and existing rows get NULL.
 */
package com.fs.data.local.room;

final class Migration7To8 extends androidx.room.migration.Migration {
    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // updatedByLocalTime is not added here; the 8-to-10 and 8-to-11 steps append it.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
    }
}
