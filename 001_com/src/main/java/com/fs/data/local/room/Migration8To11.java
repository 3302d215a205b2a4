package com.fs.data.local.room;

final class Migration8To11 extends h5.c_2 {
    public Migration8To11() {
        super(8, 11);
    }

    @Override
    public void b(n5.b_2 database) {
        // Same as Migration8To10 plus `HandoverSettings`. updatedByLocalTime alone, because the
        // other three come from Migration7To8.
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");

        // Both flags may be NULL.
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, " +
                "`isPasswordRequired` INTEGER)");
    }
}
