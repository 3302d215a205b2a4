package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

final class DamageDictMigration4To5 extends c_2 {

    public DamageDictMigration4To5() {
        super(4, 5);
    }

    @Override
    public void b(b_2 database) {
        // AUTOINCREMENT keeps dictionaryId values from being reused after rows are deleted. Only
        // translation may be NULL.
        a_2.a(database, "CREATE TABLE IF NOT EXISTS " +
                "`DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode`" +
                " TEXT NOT NULL)");
    }
}
