/*
 * Room DAO for WorkTimeEntity rows: a suspend insert that overwrites on key conflict, and two
 * queries returning LiveData that re-emits on table changes.
 */
package com.fs.worktime.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fs.worktime.model.entity.WorkTimeEntity

@Dao
interface WorkTimeDao {

    /**
     * Inserting a row whose key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkTime(workTimeEntity: WorkTimeEntity)

    /**
     * LiveData holds null when no id matches.
     */
    @Query("SELECT * FROM WorkTimeEntity WHERE id = :vehicleId")
    fun getWorkTime(vehicleId: Int): LiveData<WorkTimeEntity>

    /**
     * Without ORDER BY, which row comes back isn't fixed.
     */
    @Query("SELECT * FROM WorkTimeEntity LIMIT 1 ")
    fun getWorkTimeTest() : LiveData<WorkTimeEntity>

}
