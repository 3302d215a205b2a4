/*
 * Upgrades a Room database from version 2 directly to 5. It adds fsIdentifier to
 * HandoverProtocolPhotos, then creates the Sms and DamageProtocolsDict tables when they are
 * missing.
 */
package com.fs.data.local.room;

final class MigrationFrom2To5 extends androidx.room.migration.Migration {
    public MigrationFrom2To5() {
        super(2, 5);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // AUTOINCREMENT makes SQLite keep the highest dictionaryId in sqlite_sequence, so ids of
        // deleted rows are never handed out again.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
