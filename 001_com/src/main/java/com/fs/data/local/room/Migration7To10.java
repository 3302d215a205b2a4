package com.fs.data.local.room;

final class Migration7To10 extends h5.c_2 {
    public Migration7To10() {
        super(7, 10);
    }

    @Override
    public void b(n5.b_2 database) {
        // These ADD COLUMNs have no guard, so running them on a table that already has the columns
        // fails with a duplicate column error.
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");

        // With AUTOINCREMENT, ids of deleted rows are never handed out again.
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
