/*
 * Declares the Room database. The entity list fixes its tables, and Room generates a subclass that
 * implements each abstract DAO property. Callers get the DAOs from a built instance of this class.
 */
package com.fs.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.dalvirix.DalviRixDao
import handover2.HandoverItemStore
import handover2.HandoverProtocolDao
import handover2.VirtualTrailerDao
import app.sms.SmsDao
import app.worktime.WorkTimeDao
import com.fs.damage_protocol.storage.DalviRixDictEntity
import com.fs.damage_protocol.storage.DalviRixEntity
import com.fs.damage_protocol.storage.DalviRixPhotosEntity
import com.fs.handover_protocol.storage.HandoverProtocolConfigurationEntity
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.storage.HandoverProtocolPhotosEntity
import com.fs.handover_protocol.storage.HandoverSettingEntity
import com.fs.handover_protocol.storage.VirtualTrailerEntity
import com.fs.sms.SmsEntity
import com.fs.worktime.model.entity.WorkTimeEntity

/**
 * Any change to the entity list or to an entity's columns needs this version raised, plus a
 * migration or a destructive fallback where the database is built; otherwise Room fails on open.
 */
@Database(
    entities = [DalviRixEntity::class, DalviRixPhotosEntity::class, HandoverProtocolEntity::class,
        HandoverProtocolConfigurationEntity::class, HandoverProtocolPhotosEntity::class, SmsEntity::class,
        DalviRixDictEntity::class, WorkTimeEntity::class, VirtualTrailerEntity::class, HandoverSettingEntity::class],
    version = 11
)
abstract class FsRoomDatabase: RoomDatabase() {
    /**
     * Property names do not match the DAO types they return, so go by the declared type; for
     * example, tripDao returns HandoverProtocolDao.
     */
    abstract val entryDao: DalviRixDao
    abstract val tripDao: HandoverProtocolDao
    abstract val vehicleDao: HandoverItemStore
    abstract val locationDao: SmsDao
    abstract val driverDao: VirtualTrailerDao
    abstract val alertDao: WorkTimeDao
}
