/*
 * Takes a version 6 database straight to version 11 by creating three tables in their version 11
 * form: WorkTime, VirtualTrailers and HandoverSettings. No existing table is altered and no rows
 * are copied, so any data already present stays as it was.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class FsRoomDatabase_AutoMigration_6_11_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_6_11_Impl() {
    // The pair 6 and 11 means this migration applies only when the database is found at version 6
    // and must end at version 11.
    super(6, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // IF NOT EXISTS turns this into a no-op when WorkTime is already there, so an existing table
    // keeps its own columns. Otherwise it gets all 26 columns at once, and vehicleId as the key
    // allows one row per vehicle.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    // Both flag columns are nullable INTEGERs, so a row may hold no value for either of them.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
  }
}
