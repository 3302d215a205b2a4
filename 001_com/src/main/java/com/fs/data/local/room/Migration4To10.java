/*
 * Brings a version-4 database to version 10 by adding inSetWithId to HandoverProtocols and
 * creating DamageProtocolsDict, WorkTime and VirtualTrailers. Unlike the version-3 migrations, it
 * does not touch HandoverProtocolPhotos, so photos keep whatever columns they had at version 4.
 * The ALTER runs first, and if it fails, this call creates none of the tables after it.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class Migration4To10 extends Migration {

    public Migration4To10() {
        super(4, 10);
    }

    // Applies the schema changes from version 4 to 10.
    @Override public void migrate(final SQLiteConnection database) {
        // The new column is nullable with DEFAULT NULL, so existing protocols hold NULL in it.
        SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
        // WorkTime is created with updatedByLocalTime, matching what the 8-to-9 step adds on the
        // other path.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
        // active and createDate are NOT NULL with no defaults, so every insert has to supply them.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
