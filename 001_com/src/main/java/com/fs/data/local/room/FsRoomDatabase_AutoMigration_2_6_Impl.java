/*
 * Upgrades a version 2 database to version 6. It adds inSetWithId and fsIdentifier to the handover
 * tables and creates Sms and DamageProtocolsDict. Each statement touches a different table, so
 * their order carries no dependency.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_2_6_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_2_6_Impl() {
    super(2, 6);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Existing HandoverProtocols rows read NULL in inSetWithId; SQLite fails on this statement if
    // the column already exists.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    // IF NOT EXISTS skips Sms and DamageProtocolsDict when they are present, without checking
    // their columns.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
  }
}
