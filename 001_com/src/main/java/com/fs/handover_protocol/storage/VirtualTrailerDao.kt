/*
 * Room access to virtual_trailers: a live list ordered by creation time, lookup by registration
 * number, and single-row insert, delete and update.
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
interface VirtualTrailerDao {

    @Query("SELECT * FROM virtual_trailers ORDER BY createDate ASC")
    fun getAll(): Flow<List<VirtualTrailerEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trailer: VirtualTrailerEntity): Long

    @Delete
    suspend fun delete(trailer: VirtualTrailerEntity)

    /**
     * Nothing in the entity makes registrationNumber unique, so this returns every matching row,
     * or an empty list.
     */
    @Query("SELECT * FROM virtual_trailers WHERE registrationNumber = :reg")
    suspend fun findByRegistrationSync(reg: String): List<VirtualTrailerEntity>

    @Update
    suspend fun update(trailer: VirtualTrailerEntity)
}
