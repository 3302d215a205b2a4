/*
 * Moves a version-3 database to version 6 by appending inSetWithId to HandoverProtocols and
 * fsIdentifier to HandoverProtocolPhotos, then creating DamageProtocolsDict.
 */
package com.fs.data.local.room;

final class Migration3To6 extends androidx.room.migration.Migration {
    public Migration3To6() {
        super(3, 6);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // Unlike the 3-to-4 and 3-to-5 steps, this one also adds inSetWithId. The column accepts
        // NULL, and existing rows receive it.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
