/*
 * Moves a version-8 database to version 11. The last WorkTime column is appended, and the
 * VirtualTrailers and HandoverSettings tables are created unless they are already present.
 */
package com.fs.data.local.room;

final class Migration8To11 extends androidx.room.migration.Migration {
    public Migration8To11() {
        super(8, 11);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");

        // This runs after VirtualTrailers, but the two CREATE statements do not depend on each
        // other, so a failure in one only stops the statements written after it.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, " +
                "`isPasswordRequired` INTEGER)");
    }
}
