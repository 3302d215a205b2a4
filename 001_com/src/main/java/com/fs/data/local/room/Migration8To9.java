package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

final class Migration8To9 extends c_2 {

    public Migration8To9() {
        super(8, 9);
    }

    // Applies the schema changes from version 8 to 9.
    @Override public void b(final b_2 database) {
        // Existing `WorkTime` rows get NULL here. A second run fails on the duplicate column.
        a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    }
}
