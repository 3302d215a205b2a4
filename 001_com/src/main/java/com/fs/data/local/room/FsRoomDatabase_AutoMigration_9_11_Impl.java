/*
 * Takes version 9 to version 11 by creating VirtualTrailers and HandoverSettings. No existing
 * table is altered, so WorkTime rows stay as they are.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_9_11_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_9_11_Impl() {
    // This migration is chosen only for start version 9 and end version 11.
    super(9, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // Both creates use IF NOT EXISTS, so running them against a database that already has either
    // table raises no error and changes nothing.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
  }
}
