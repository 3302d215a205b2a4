package app.worktime

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fs.worktime.model.entity.WorkTimeEntity

/**
 * The work time of each vehicle in the Room table `WorkTime`; WorkTimeDaoImpl implements it.
 */
@Dao
interface WorkTimeDao {

    @Query("SELECT * FROM WorkTime WHERE vehicleId LIKE :vehicleId")
    fun observeWorkTimes(vehicleId: Int): LiveData<WorkTimeEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkTime(workTime: WorkTimeEntity)
}
