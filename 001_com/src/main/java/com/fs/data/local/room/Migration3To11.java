/*
 * Upgrades a version-3 database to version 11 in one Room step. It runs the same statements as the
 * 3-to-10 migration and then creates HandoverSettings, matching the 3-to-7 and 7-to-11 steps
 * combined.
 */
package com.fs.data.local.room;

final class Migration3To11 extends androidx.room.migration.Migration {
    public Migration3To11() {
        super(3, 11);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        // inSetWithId is TEXT while fsIdentifier is INTEGER. Both accept NULL, which is also what
        // every existing row receives.
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");

        // Because the whole table is created here, no later ALTER adds the four trailing columns
        // on this route. A database already holding WorkTime keeps its own columns, since IF NOT
        // EXISTS skips the statement.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");

        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, " +
                "`templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");

        // isProtocolV2 and isPasswordRequired are nullable INTEGER columns, so rows may hold NULL
        // as well as any integer. AUTOINCREMENT does not hand out the id of a deleted row again.
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, " +
                "`isPasswordRequired` INTEGER)");
    }
}
