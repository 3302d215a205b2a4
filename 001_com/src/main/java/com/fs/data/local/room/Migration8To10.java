/*
 * Moves a version-8 database to version 10. It appends updatedByLocalTime to WorkTime, completing
 * the three columns the 7-to-8 step added, then creates VirtualTrailers.
 */
package com.fs.data.local.room;

final class Migration8To10 extends androidx.room.migration.Migration {
    public Migration8To10() {
        super(8, 10);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        // fleetId is the one column in this table that may be NULL.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
