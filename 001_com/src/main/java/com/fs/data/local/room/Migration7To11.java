/*
 * Moves a version-7 database to version 11. Four nullable columns are appended to WorkTime, then
 * VirtualTrailers and HandoverSettings are created if absent, giving the same end state for these
 * tables as the 3-to-11 step.
 */
package com.fs.data.local.room;

final class Migration7To11 extends androidx.room.migration.Migration {
    public Migration7To11() {
        super(7, 11);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // Existing WorkTime rows keep their values and get NULL in each added column; nothing here
        // fills them in.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, " +
                "`isPasswordRequired` INTEGER)");
    }
}
