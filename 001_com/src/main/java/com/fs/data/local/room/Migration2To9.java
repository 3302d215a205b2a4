/*
 * Brings a version-2 database straight to version 9 in one Room migration step. It appends two
 * nullable columns to existing handover tables, then creates the Sms, DamageProtocolsDict and
 * WorkTime tables in their version-9 shape. The statements run in the order written, on the one
 * connection Room passes to migrate.
 */
package com.fs.data.local.room;

final class Migration2To9 extends androidx.room.migration.Migration {
    public Migration2To9() {
        super(2, 9);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // ADD COLUMN with DEFAULT NULL leaves every existing row NULL in the new column. SQLite
        // rejects the statement if the column is already present.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, " +
                "`message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");

        // The table gets 26 columns: the 22 that the 3-to-7 step creates plus the four that the
        // 7-to-9 step appends. Both routes to version 9 therefore end with the same WorkTime
        // columns.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
    }
}
