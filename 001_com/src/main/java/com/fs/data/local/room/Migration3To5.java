package com.fs.data.local.room;

final class Migration3To5 extends h5.c_2 {
    public Migration3To5() {
        super(3, 5);
    }

    @Override
    public void b(n5.b_2 database) {
        // Unlike Migration3To6, `HandoverProtocols` gets no `inSetWithId` column in this step.
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        n5.a_2.a(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    }
}
