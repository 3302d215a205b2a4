/*
 * Upgrades a version 2 database to version 9. It runs the same five statements as the 2→8 step,
 * except that WorkTime also gets updatedByLocalTime. That brings WorkTime to 26 columns, the same
 * definition the 2→10, 2→11 and 3→10 steps use.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_2_9_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_2_9_Impl() {
    super(2, 9);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // ADD COLUMN with DEFAULT NULL fills existing rows with NULL, and it fails if
    // HandoverProtocols already has inSetWithId.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    // IF NOT EXISTS makes these CREATE statements no-ops for tables already present, whatever
    // their columns.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    // WorkTime is keyed on vehicleId. Seven columns are nullable: activityType, message,
    // adviceNextStopTimeTo, messageWithArgs, adviceNextStopTime, adviceOptionalBreakTime and
    // updatedByLocalTime. The remaining 19 are NOT NULL with no default, so every insert must give
    // them values.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
  }
}
