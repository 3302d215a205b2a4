/*
 * Takes version 7 to version 11. It adds four nullable WorkTime columns, then creates
 * VirtualTrailers and HandoverSettings, matching the end state of the 6 to 11 step.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_7_11_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_7_11_Impl() {
    // This migration applies only from version 7 to version 11.
    super(7, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // The four ALTER statements run one by one. If the first fails, for example because the column
    // is already present, none of the later statements run.
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    // Unlike the ALTER statements, this create is skipped without error when HandoverSettings
    // already exists.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
  }
}
