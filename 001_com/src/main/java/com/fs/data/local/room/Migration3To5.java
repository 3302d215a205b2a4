/*
 * Moves a version-3 database to version 5. It appends the nullable fsIdentifier column to
 * HandoverProtocolPhotos, then creates DamageProtocolsDict unless a table of that name already
 * exists.
 */
package com.fs.data.local.room;

final class Migration3To5 extends androidx.room.migration.Migration {
    public Migration3To5() {
        super(3, 5);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
