package com.fs.data.local.room;

final class MigrationFrom2To3 extends h5.c_2 {
    public MigrationFrom2To3() {
        super(2, 3);
    }

    @Override
    public void b(n5.b_2 database) {
        // One Sms row per number. IF NOT EXISTS skips an existing table.
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    }
}
