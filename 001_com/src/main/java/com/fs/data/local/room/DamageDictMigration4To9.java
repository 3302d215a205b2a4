/*
 * Upgrades a version-4 database directly to version 9. It adds inSetWithId to HandoverProtocols
 * and creates the damage dictionary table. It then creates WorkTime with every column of the
 * version-8 layout plus updatedByLocalTime. The statements run in order on the one connection Room
 * passes in.
 */
package com.fs.data.local.room;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class DamageDictMigration4To9 extends Migration {

    public DamageDictMigration4To9() {
        super(4, 9);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        // Needs HandoverProtocols to exist already at version 4, because ALTER TABLE fails on a
        // missing table or a duplicate column.
        SQLite.execSQL(database, "ALTER TABLE `HandoverProtocols` ADD COLUMN `inSetWithId` TEXT DEFAULT NULL");
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS " +
                "`DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode`" +
                " TEXT NOT NULL)");
        // Because of IF NOT EXISTS, a WorkTime table that is already present keeps its old
        // columns, so updatedByLocalTime would not be added to it.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
    }
}
