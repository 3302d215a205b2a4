/*
 * Brings a schema at version 5 directly to version 9: the nullable inSetWithId column on
 * HandoverProtocols and a 26-column WorkTime table, which adds updatedByLocalTime to the 5-to-8
 * definition. The two statements touch different tables, so their order does not matter.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_5_9_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_5_9_Impl() {
    // Room may choose this jump for a 5-to-9 upgrade instead of chaining shorter migrations.
    super(5, 9);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Fails if HandoverProtocols is missing or already has this column; existing rows read NULL.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    // Seven columns accept NULL, the rest must be given on insert.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
  }
}
