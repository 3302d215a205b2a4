/*
 * Upgrades a Room database from version 2 directly to 4: it adds a nullable fsIdentifier column to
 * HandoverProtocolPhotos, then creates the Sms table.
 */
package com.fs.data.local.room;

final class MigrationFrom2To4 extends androidx.room.migration.Migration {
    public MigrationFrom2To4() {
        super(2, 4);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // Existing photo rows read NULL here, and SQLite rejects the statement if the column
        // already exists.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    }
}
