/*
 * Takes version 7 to version 9 by adding four nullable WorkTime columns: the three from the 7 to 8
 * step plus updatedByLocalTime.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_7_9_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_7_9_Impl() {
    // This migration applies only from version 7 to version 9.
    super(7, 9);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `messageWithArgs` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceNextStopTime` INTEGER DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `adviceOptionalBreakTime` INTEGER DEFAULT NULL");
    // The new column follows the three earlier additions, so the final column order matches the
    // table that the 6 to 9 step creates.
    SQLite.execSQL(connection, "ALTER TABLE `WorkTime` ADD COLUMN `updatedByLocalTime` INTEGER DEFAULT NULL");
  }
}
