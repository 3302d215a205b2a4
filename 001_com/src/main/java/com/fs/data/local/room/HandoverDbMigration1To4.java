/*
 * Upgrades version 1 to version 4 in one step, creating the handover tables and the Sms table,
 * with HandoverProtocolPhotos already carrying the fsIdentifier column that is absent from the
 * version-3 definition.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class HandoverDbMigration1To4 extends Migration {
    public HandoverDbMigration1To4() {
        // Room selects migrations by these start and end versions, so a version-1 database opened
        // at version 4 can be upgraded by this class alone.
        super(1, 4);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        // fsIdentifier is a nullable INTEGER, as is handoverProtocolParentId, while every other
        // photo column must be set on insert.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
        // receiveTimeStamp is stored as INTEGER, and inserting a second message with an existing
        // number violates the primary key.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    }
}
