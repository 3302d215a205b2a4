/*
 * Takes version 7 to version 8 by adding three nullable columns to WorkTime. Existing rows receive
 * NULL in each new column.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_7_8_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_7_8_Impl() {
    // This migration is used only for a database at version 7 moving to version 8.
    super(7, 8);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // Each ADD COLUMN fails if the column already exists, so this step must not run twice on the
    // same table.
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
  }
}
