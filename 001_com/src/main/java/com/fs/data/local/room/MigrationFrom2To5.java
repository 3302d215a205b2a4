package com.fs.data.local.room;

final class MigrationFrom2To5 extends h5.c_2 {
    public MigrationFrom2To5() {
        super(2, 5);
    }

    @Override
    public void b(n5.b_2 database) {
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // DamageProtocolsDict appears only in migrations starting at 2, so it must exist in the
        // version 5 and 6 schemas.
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
