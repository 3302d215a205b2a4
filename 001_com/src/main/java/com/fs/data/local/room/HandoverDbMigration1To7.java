/*
 * Upgrades a version-1 database to version 7 in one step by creating six tables: the three
 * handover tables, Sms, the damage protocol dictionary and WorkTime. Every statement is CREATE
 * TABLE IF NOT EXISTS, so running it on a database that already has some of these tables skips
 * them instead of failing. Room can apply this single migration instead of chaining shorter ones,
 * so together these statements must produce exactly the tables Room expects at version 7.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class HandoverDbMigration1To7 extends Migration {
    /**
     * Room keys this migration on start version 1 and end version 7.
     */
    public HandoverDbMigration1To7() {
        super(1, 7);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        // Unlike ALTER TABLE, this adds inSetWithId only when HandoverProtocols is newly created;
        // an existing table keeps its current columns.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `inSetWithId` TEXT, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // translation may be NULL, and dictionaryId is generated by AUTOINCREMENT when no value is
        // supplied.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
        // WorkTime matches the version-7 definition in the 4-to-7 migration, so it lacks
        // messageWithArgs, adviceNextStopTime, adviceOptionalBreakTime and updatedByLocalTime,
        // which the later versions add.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, PRIMARY KEY(`vehicleId`))");
    }
}
