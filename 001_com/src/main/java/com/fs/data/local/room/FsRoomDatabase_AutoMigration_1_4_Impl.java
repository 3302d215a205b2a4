/*
 * Brings a version-1 schema straight to version 4 by creating four tables in one pass: handover
 * protocols, their configurations and photos, and received SMS. Each statement uses IF NOT EXISTS,
 * so a table that is already present is left as it is, and no existing rows are read, copied or
 * dropped.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_1_4_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_1_4_Impl() {
    // Start version 1 and end version 4 tell Room which stored-to-target upgrade this object
    // covers.
    super(1, 4);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Composite key: one row per protocol id per fleet, so the same handoverProtocolId may recur
    // under different fleetId values.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
  }
}
