/*
 * Moves a version-7 database to version 9 by appending four nullable columns to WorkTime. This
 * gives the 26 columns that the 2-to-9 migration creates in one statement.
 */
package com.fs.data.local.room;

final class Migration7To9 extends androidx.room.migration.Migration {
    public Migration7To9() {
        super(7, 9);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
        // This column is what separates this step from 7-to-8.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    }
}
