/*
 * Moves a version-7 database to version 10 by appending four nullable columns to WorkTime and then
 * creating VirtualTrailers.
 */
package com.fs.data.local.room;

final class Migration7To10 extends androidx.room.migration.Migration {
    public Migration7To10() {
        super(7, 10);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // These four ALTERs need WorkTime to exist without these columns, as the 3-to-7 step
        // leaves it. The resulting 26 columns match the table that the 3-to-10 migration creates
        // directly.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
