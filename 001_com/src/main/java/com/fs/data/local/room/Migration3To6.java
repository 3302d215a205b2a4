package com.fs.data.local.room;

final class Migration3To6 extends h5.c_2 {
    public Migration3To6() {
        super(3, 6);
    }

    @Override
    public void b(n5.b_2 database) {
        // Both columns are nullable with DEFAULT NULL. A plain ADD COLUMN fails if either already
        // exists.
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
