/*
 * Dagger module for storage repositories. Both bindings are @Singleton, so each is built once per
 * component scope and then reused.
 */
package com.fs.injection.module

import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.storage.DbFlowBlobFilesStorageRepo
import com.fs.data.local.room.FsRoomDatabase
import com.fs.rx.ISchedulerProvider
import com.fs.sms.LocalSmsRepository
import com.fs.sms.SmsRepository
import com.fs.sms.TimeProvider

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class StorageModule {

    /**
     * Blob-file storage is backed by DbFlowBlobFilesStorageRepo, which receives the injected
     * schedulers.
     */
    @Provides
    @Singleton
    fun provideBlobFilesStorageDomain(schedulers: ISchedulerProvider): BlobFilesStorageDomain =
        DbFlowBlobFilesStorageRepo(schedulers)

    /**
     * The SMS repository reads through the room database's locationDao and gets its time values
     * from the injected TimeProvider.
     */
    @Provides
    @Singleton
    fun provideSmsRepository(fsRoomDatabase: FsRoomDatabase, timeProvider: TimeProvider): SmsRepository =
        LocalSmsRepository(
            fsRoomDatabase.locationDao,
            timeProvider,
        )
}
