/*
 * Takes version 9 to version 10 by creating the VirtualTrailers table. WorkTime is not touched,
 * because version 9 already has all its columns.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_9_10_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_9_10_Impl() {
    // This migration applies only to a database at version 9 moving to version 10.
    super(9, 10);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // IF NOT EXISTS makes a repeat run harmless. id is assigned by SQLite when an insert leaves it
    // out.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
  }
}
