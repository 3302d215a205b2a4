/*
 * Upgrades a Room database from version 2 directly to 6 in four statements: two column additions
 * on the handover tables, then guarded creations of Sms and DamageProtocolsDict.
 */
package com.fs.data.local.room;

final class MigrationFrom2To6 extends androidx.room.migration.Migration {
    public MigrationFrom2To6() {
        super(2, 6);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // The column is nullable with a NULL default, which lets SQLite add it to a table that
        // already has rows; each of those rows reads NULL afterwards.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
