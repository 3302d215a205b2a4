package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

final class DamageDictMigration4To6 extends c_2 {

    public DamageDictMigration4To6() {
        super(4, 6);
    }

    @Override
    public void b(b_2 database) {
        // ADD COLUMN fails if HandoverProtocols is missing or already holds inSetWithId. The
        // statement after it then never runs.
        a_2.a(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        a_2.a(database, "CREATE TABLE IF NOT EXISTS " +
                "`DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode`" +
                " TEXT NOT NULL)");
    }
}
