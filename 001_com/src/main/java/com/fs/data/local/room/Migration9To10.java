package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

final class Migration9To10 extends c_2 {

    public Migration9To10() {
        super(9, 10);
    }

    // Applies the schema changes from version 9 to 10.
    @Override public void b(final b_2 database) {
        // `fleetId` is the only nullable column. `active` and `createDate` are NOT NULL with no
        // default, so every insert must supply them.
        a_2.a(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
