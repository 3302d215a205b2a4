/*
 * Upgrades a version 2 database directly to version 10 by adding two nullable columns to existing
 * handover tables and creating four tables. migrate runs six statements in sequence on the
 * connection it receives. The statements do not depend on each other, because each one touches a
 * different table.
 */
package com.fs.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class FsRoomDatabase_AutoMigration_2_10_Impl extends Migration {
  public FsRoomDatabase_AutoMigration_2_10_Impl() {
    // Room applies this class only to a database stored at version 2 that is being opened at
    // version 10.
    super(2, 10);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite rejects ADD COLUMN for a column that already exists, so HandoverProtocols must not
    // have inSetWithId yet; existing rows read NULL in it.
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    // IF NOT EXISTS makes this a no-op when Sms is already present, and an existing table keeps
    // whatever columns it has.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
    // WorkTime holds one row per vehicleId and has 26 columns; inserts may omit only the seven
    // columns without NOT NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
    // AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
  }
}
