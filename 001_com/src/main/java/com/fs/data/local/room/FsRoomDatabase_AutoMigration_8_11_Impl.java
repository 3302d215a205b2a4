/*
 * Takes version 8 to version 11. It adds one nullable WorkTime column, then creates
 * VirtualTrailers and HandoverSettings when they are missing.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_8_11_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_8_11_Impl() {
    // This migration applies only from version 8 to version 11.
    super(8, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // This ALTER comes first. If it fails because the column exists, neither table create below
    // runs.
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    // Each row gets its own AUTOINCREMENT id, so nothing in this table limits it to a single row.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
  }
}
