/*
 * Upgrades a Room database from version 6 directly to 8 by creating the 25-column WorkTime table
 * if it is absent, skipping the 22-column form that the 6-to-7 migration uses.
 */
package com.fs.data.local.room;

final class MigrationFrom6To8 extends androidx.room.migration.Migration {
    public MigrationFrom6To8() {
        super(6, 8);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // For a version 6 database with a target of 8, Room prefers this single step over 6-to-7,
        // so the table is created with messageWithArgs, adviceNextStopTime and
        // adviceOptionalBreakTime from the start.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, PRIMARY KEY(`vehicleId`))");
    }
}
