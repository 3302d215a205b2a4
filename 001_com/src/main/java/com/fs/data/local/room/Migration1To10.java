/*
 * Builds the version-10 tables on a version-1 database in one migration, so Room can go from 1 to
 * 10 in a single step. It only creates tables and never alters columns, so tables that existed at
 * version 1 are left as they are. Each statement uses IF NOT EXISTS, so a same-named table that
 * already exists keeps its old columns. No statement references another table, so the order of the
 * statements does not change the result.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class Migration1To10 extends Migration {

    public Migration1To10() {
        // Room matches the pair (1, 10) against the stored and target schema versions, so changing
        // either number changes which databases this migration runs on.
        super(1, 10);
    }

    // Applies the schema changes from version 1 to 10.
    @Override public void migrate(final SQLiteConnection database) {
        // The primary key spans handoverProtocolId and fleetId, so the same protocol id may appear
        // once per fleet.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `inSetWithId` TEXT, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
        // With number as the primary key, each number holds at most one row.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
        // WorkTime is keyed by vehicleId alone, which gives one row per vehicle. Unlike the layout
        // in the 3-to-8 step, it already includes updatedByLocalTime.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
    }
}
