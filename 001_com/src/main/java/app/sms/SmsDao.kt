package app.sms

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fs.sms.SmsEntity

/**
 * The SMS parts in the Room table `Sms`, one row per part number; SmsDaoImpl implements it.
 */
@Dao
interface SmsDao {

    @Query("SELECT * FROM Sms ORDER BY number")
    suspend fun getAll(): List<SmsEntity>

    @Query("DELETE FROM Sms")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SmsEntity)

    @Query("DELETE FROM Sms WHERE receiveTimeStamp < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)
}
