package com.fs.data.local.room;

final class Migration7To9 extends h5.c_2 {
    public Migration7To9() {
        super(7, 9);
    }

    @Override
    public void b(n5.b_2 database) {
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
        // With this column, the table matches the `WorkTime` create in Migration2To9 column for
        // column.
        n5.a_2.a(database, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    }
}
