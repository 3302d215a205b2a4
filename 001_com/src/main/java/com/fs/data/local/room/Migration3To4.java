/*
 * Moves a version-3 database to version 4 by appending the nullable INTEGER column fsIdentifier to
 * HandoverProtocolPhotos, so existing rows get NULL.
 */
package com.fs.data.local.room;

final class Migration3To4 extends androidx.room.migration.Migration {
    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(androidx.sqlite.SQLiteConnection database) {
        androidx.sqlite.SQLite.execSQL(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    }
}
