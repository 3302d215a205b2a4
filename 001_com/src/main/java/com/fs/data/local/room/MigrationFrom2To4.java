package com.fs.data.local.room;

final class MigrationFrom2To4 extends h5.c_2 {
    public MigrationFrom2To4() {
        super(2, 4);
    }

    @Override
    public void b(n5.b_2 database) {
        // DEFAULT NULL gives existing photo rows a NULL fsIdentifier. The column must not exist
        // yet.
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    }
}
