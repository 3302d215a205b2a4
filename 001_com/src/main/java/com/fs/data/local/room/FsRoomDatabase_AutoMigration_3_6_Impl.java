/*
 * Moves a schema from version 3 to 6 with three statements: nullable columns are added to
 * HandoverProtocols and HandoverProtocolPhotos, then DamageProtocolsDict is created if it does not
 * exist.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_3_6_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_3_6_Impl() {
    super(3, 6);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Fails in SQLite if HandoverProtocols is missing or already has inSetWithId.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
  }
}
