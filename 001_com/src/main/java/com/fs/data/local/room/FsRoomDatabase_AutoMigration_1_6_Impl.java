/*
 * Upgrades a version-1 schema directly to version 6, creating the handover, SMS and
 * damage-dictionary tables. It differs from the 1-to-5 step only in HandoverProtocols, which gains
 * a nullable inSetWithId column. Because every statement is CREATE TABLE IF NOT EXISTS, a
 * HandoverProtocols table that already exists is not given that column here.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_1_6_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_1_6_Impl() {
    // The (1, 6) pair is the stored and target version this object is chosen for.
    super(1, 6);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // inSetWithId is nullable, so rows written without it are still valid.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `inSetWithId` TEXT, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
    // number is the key, so a second row with the same number value conflicts with the first.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
  }
}
