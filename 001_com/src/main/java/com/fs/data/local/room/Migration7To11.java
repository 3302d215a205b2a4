package com.fs.data.local.room;

final class Migration7To11 extends h5.c_2 {
    public Migration7To11() {
        super(7, 11);
    }

    @Override
    public void b(n5.b_2 database) {
        // These columns come in the same order as in the full `WorkTime` create, so the result
        // matches a fresh table.
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");

        // Both flags are nullable, so a row may hold no value for either.
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, " +
                "`isPasswordRequired` INTEGER)");
    }
}
