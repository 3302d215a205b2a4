/*
 * Moves a schema from version 4 to 6: inSetWithId is appended to HandoverProtocols as a nullable
 * text column, then DamageProtocolsDict is created if absent.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_4_6_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_4_6_Impl() {
    super(4, 6);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite raises an error if inSetWithId already exists here.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
  }
}
