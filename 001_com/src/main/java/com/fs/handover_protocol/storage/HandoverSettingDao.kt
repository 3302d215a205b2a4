/*
 * Room access to the handover_setting table, which is read as one settings row with id 1, plus
 * listing, writing and clearing rows.
 */
package com.fs.handover_protocol.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface HandoverSettingDao {

    /**
     * Emits null while no row has id 1, and Room emits again after each change to the table, such
     * as deleteAll.
     */
    @Query("SELECT * FROM handover_setting WHERE id = 1 LIMIT 1")
    fun observe(): Flow<HandoverSettingEntity?>

    @Query("SELECT * FROM handover_setting")
    suspend fun getAll(): List<HandoverSettingEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(setting: HandoverSettingEntity): Long

    @Delete
    suspend fun delete(setting: HandoverSettingEntity)

    @Update
    suspend fun update(setting: HandoverSettingEntity)

    @Query("DELETE FROM handover_setting")
    suspend fun deleteAll()
}
