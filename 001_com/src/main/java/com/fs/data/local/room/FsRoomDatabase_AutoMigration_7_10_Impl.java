/*
 * Takes version 7 to version 10. It widens WorkTime with four nullable columns and then creates
 * the VirtualTrailers table.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_7_10_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_7_10_Impl() {
    // This migration is used only for a database at version 7 moving to version 10.
    super(7, 10);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // ADD COLUMN with DEFAULT NULL gives every existing row NULL in the new column. SQLite raises
    // an error if the column already exists, and the statements after it then do not run.
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
    // AUTOINCREMENT makes SQLite record the highest id used, so an id freed by a delete is never
    // handed out again.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
  }
}
