package com.fs.data.local.room;

final class Migration3To4 extends h5.c_2 {
    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void b(n5.b_2 database) {
        // Only the photo column; `inSetWithId` is not added in this step.
        n5.a_2.a(database, "ALTER TABLE `HandoverProtocolPhotos` ADD COLUMN `fsIdentifier` INTEGER DEFAULT NULL");
    }
}
