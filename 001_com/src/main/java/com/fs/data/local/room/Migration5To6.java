package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

final class Migration5To6 extends c_2 {
    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void b(b_2 database) {
        // Fails if HandoverProtocols is missing or already has inSetWithId.
        a_2.a(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    }
}
