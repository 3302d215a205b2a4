/*
 * Room access for virtual trailers: a case-insensitive lookup by registration number that can
 * return several rows, an insert that replaces on key conflict and returns the row id, an update
 * by primary key, and a Flow of all rows, newest first.
 */
package handover2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface VirtualTrailerDao {
    @Query("SELECT * FROM Handover_VirtualTrailer WHERE UPPER([RegistrationNumber]) = UPPER(:registrationNumber)")
    suspend fun getVirtualTrailersByRegistrationNumber(registrationNumber: String): List<VirtualTrailerEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVirtualTrailer(virtualTrailer: VirtualTrailerEntity): Long

    @Update
    suspend fun updateVirtualTrailer(virtualTrailer: VirtualTrailerEntity)

    @Query("SELECT * FROM Handover_VirtualTrailer ORDER BY [CreateDate] DESC")
    fun getAll(): Flow<List<VirtualTrailerEntity>>
}
