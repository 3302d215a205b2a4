/*
 * Moves the schema from version 10 to 11 by adding only the HandoverSettings table, which has an
 * autoincrement id and two nullable integer columns; no other table is touched.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_10_11_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
  }
}
