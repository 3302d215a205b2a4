package com.fs.data.local.room;

final class Migration8To10 extends h5.c_2 {
    public Migration8To10() {
        super(8, 10);
    }

    @Override
    public void b(n5.b_2 database) {
        // Only updatedByLocalTime is added, because Migration7To8 already adds the other three.
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
