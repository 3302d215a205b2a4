package com.fs.data.local.room;

final class MigrationFrom2To6 extends h5.c_2 {
    public MigrationFrom2To6() {
        super(2, 6);
    }

    @Override
    public void b(n5.b_2 database) {
        // Both ALTERs need their tables present and the columns absent. Running this on an already
        // upgraded database fails on duplicate columns.
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
