/*
 * Upgrades a Room database from schema version 4 straight to 5 by adding the damage protocol
 * dictionary table, with Room calling migrate on the open connection during the upgrade.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class DamageDictMigration4To5 extends Migration {

    public DamageDictMigration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS " +
                "`DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode`" +
                " TEXT NOT NULL)");
    }
}
