/*
 * Takes version 8 to version 9 by adding the nullable updatedByLocalTime column to WorkTime.
 * Existing rows get NULL.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_8_9_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_8_9_Impl() {
    // This migration is used only from version 8 to version 9.
    super(8, 9);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
  }
}
