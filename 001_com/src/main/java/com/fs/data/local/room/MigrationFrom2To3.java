/*
 * Upgrades a Room database from schema version 2 straight to 3 by creating the Sms table, keyed by
 * number, when it is absent.
 */
package com.fs.data.local.room;

final class MigrationFrom2To3 extends androidx.room.migration.Migration {
    public MigrationFrom2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
    }
}
