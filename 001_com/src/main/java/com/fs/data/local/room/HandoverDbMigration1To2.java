package com.fs.data.local.room;

import h5.c_2;
import n5.a_2;
import n5.b_2;

/**
 * Creates the three handover tables. IF NOT EXISTS leaves a table that is already there untouched,
 * even when its columns differ from these.
 */
final class HandoverDbMigration1To2 extends c_2 {
    public HandoverDbMigration1To2() {
        super(1, 2);
    }

    @Override
    public void b(b_2 database) {
        // Composite key: the same handoverProtocolId may appear once per fleetId.
        a_2.a(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        a_2.a(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        // handoverProtocolParentId is nullable, so a photo row does not require a parent protocol
        // id.
        a_2.a(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL)");
    }
}
