/*
 * Takes version 8 to version 10. It adds updatedByLocalTime to WorkTime and creates the
 * VirtualTrailers table.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_8_10_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_8_10_Impl() {
    // This migration is chosen only for start version 8 and end version 10.
    super(8, 10);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    // registrationNumber, templateId, active and createDate are NOT NULL without defaults, so
    // every insert must supply them. Only fleetId is optional.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
  }
}
