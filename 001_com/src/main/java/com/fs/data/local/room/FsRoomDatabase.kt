package com.fs.data.local.room

import androidx.room.RoomDatabase
import app.db.dalvirix.DalviRixDao
import handover2.HandoverItemStore
import handover2.HandoverProtocolDao
import handover2.VirtualTrailerDao
import app.sms.SmsDao
import app.worktime.WorkTimeDao

/**
 * Room generates the implementation; each property returns the DAO of its declared type, whatever
 * the property is named.
 */
abstract class FsRoomDatabase: RoomDatabase() {
    abstract val entryDao: DalviRixDao
    abstract val tripDao: HandoverProtocolDao
    abstract val vehicleDao: HandoverItemStore
    abstract val locationDao: SmsDao
    abstract val driverDao: VirtualTrailerDao
    abstract val alertDao: WorkTimeDao
}
