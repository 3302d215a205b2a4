package worktime.data

import androidx.lifecycle.LiveData
import app.worktime2.WorkTime

/**
 * A null refresh result means nothing new was stored.
 */
interface WorkTimeRepository {
    suspend fun refreshWorkTime(): WorkTime? // will fetch from the network and save in the database
    fun observeWorkTime(): LiveData<WorkTime?> // will get the current one from db without network
}
