package com.fs.data.local.room;

final class Migration7To8 extends h5.c_2 {
    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void b(n5.b_2 database) {
        // Only three of the four later `WorkTime` columns. updatedByLocalTime comes with
        // Migration8To10.
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
    }
}
