/*
 * Upgrades a version 2 database to version 5. It runs the three statements of the 2→4 path and the
 * DamageProtocolsDict table, in sequence on the given connection.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_2_5_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_2_5_Impl() {
    super(2, 5);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // The column is nullable with DEFAULT NULL, so existing photo rows need no values; SQLite
    // fails on this statement if the column is already present.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    // DamageProtocolsDict ids come from AUTOINCREMENT and are never reused after deletes;
    // translation is the only column a row may leave NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
  }
}
