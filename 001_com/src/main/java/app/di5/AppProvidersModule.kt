/*
 * Factory methods that build storage objects by hand. One returns a blob files storage exposed as
 * ItemDao. The other builds a LocalSmsRepository over the Room database's locationDao and a
 * TimeProvider. Each call creates a new instance.
 */
package app.di5

import app.blob.DbFlowBlobFilesStorage
import app.blob.ItemDao
import com.fs.sms.LocalSmsRepository
import com.fs.sms.SmsRepository
import com.fs.sms.TimeProvider
import com.fs.data.local.room.FsRoomDatabase
import com.fs.rx.ISchedulerProvider as SchedulerProvider

class AppProvidersModule {

    fun createDataSchedulers(schedulers: SchedulerProvider): ItemDao {
        return DbFlowBlobFilesStorage(schedulers)
    }

    fun provideScheduleRepository(fsRoomDatabase: FsRoomDatabase, timeProvider: TimeProvider): SmsRepository {
        return LocalSmsRepository(fsRoomDatabase.locationDao, timeProvider)
    }
}
