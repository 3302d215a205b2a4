/*
 * Takes a version-4 database to version 6 in one step: it adds the inSetWithId column to
 * HandoverProtocols, then creates the damage dictionary table.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class DamageDictMigration4To6 extends Migration {

    public DamageDictMigration4To6() {
        super(4, 6);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        // SQLite rejects ADD COLUMN for a name already present, so HandoverProtocols must exist
        // and lack inSetWithId.
        SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS " +
                "`DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode`" +
                " TEXT NOT NULL)");
    }
}
