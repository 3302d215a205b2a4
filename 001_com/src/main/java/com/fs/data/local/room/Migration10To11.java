package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

final class Migration10To11 extends c_2 {

    public Migration10To11() {
        super(10, 11);
    }

    // Applies the schema changes from version 10 to 11.
    @Override public void b(final b_2 database) {
        // IF NOT EXISTS makes a rerun a no-op, but it also leaves an existing `HandoverSettings`
        // of any shape unchanged.
        a_2.a(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
    }
}
