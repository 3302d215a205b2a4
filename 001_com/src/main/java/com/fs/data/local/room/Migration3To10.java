/*
 * Upgrades a version-3 database directly to version 10 as a single Room migration. It appends the
 * two nullable handover columns, then creates DamageProtocolsDict, the full 26-column WorkTime
 * table and VirtualTrailers. This covers in one step what the 3-to-7 and 7-to-10 steps do
 * together.
 */
package com.fs.data.local.room;

final class Migration3To10 extends androidx.room.migration.Migration {
    public Migration3To10() {
        super(3, 10);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // Both ALTER statements run before any CREATE. If one fails because the column exists, the
        // exception propagates out of migrate and the statements after it do not run.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        // IF NOT EXISTS makes this a no-op when a DamageProtocolsDict table is already there,
        // whatever columns it has.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
