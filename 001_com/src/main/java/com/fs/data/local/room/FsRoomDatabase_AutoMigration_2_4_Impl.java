/*
 * Upgrades a version 2 database to version 4 in one step. It runs the 2→3 statement plus one new
 * column.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_2_4_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_2_4_Impl() {
    super(2, 4);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite rejects adding fsIdentifier if HandoverProtocolPhotos already has it; existing photo
    // rows read NULL.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    // IF NOT EXISTS leaves an existing Sms table as it is.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
  }
}
