/*
 * Moves a Room database from version 1 to 2 by creating three handover tables: protocols, their
 * configurations and their photos. Each CREATE uses IF NOT EXISTS, so a table that is already
 * present is skipped without error.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class HandoverDbMigration1To2 extends Migration {
    public HandoverDbMigration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        // The composite key (handoverProtocolId, fleetId) lets the same protocol id appear once
        // per fleet.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        // AUTOINCREMENT ids are never reused after a row is deleted, and handoverProtocolId here
        // is plain text with no foreign key.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL)");
    }
}
