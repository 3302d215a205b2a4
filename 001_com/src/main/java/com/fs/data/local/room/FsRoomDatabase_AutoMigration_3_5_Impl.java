/*
 * Moves a schema from version 3 to 5: it appends fsIdentifier to HandoverProtocolPhotos, then
 * creates DamageProtocolsDict if absent.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_3_5_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_3_5_Impl() {
    super(3, 5);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    // AUTOINCREMENT keeps dictionaryId values from being reused after deletes; only dictionaryId
    // is unique, so repeated fleetKey and languageCode pairs are accepted.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
  }
}
