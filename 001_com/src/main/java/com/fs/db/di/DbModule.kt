/*
 * Dagger module giving each component a single FsRoomDatabase. The test-mode flag picks the
 * in-memory branch, so in tests the stored password is never read and no database file is opened.
 */
package com.fs.db.di

import android.content.Context
import com.fs.data.local.room.FsRoomDatabase
import com.fs.data.local.room.initRoomDb
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class DbModule {

    @Provides
    @Singleton
    fun provideRoomDatabase(
        @Named("app_ctx")
        context: Context,
        @Named("app_is_test_mode")
        isTestMode: Boolean
    ): FsRoomDatabase {
        return initRoomDb(context = context, inMemory = isTestMode)
    }
}
