/*
 * Dagger module that provides one singleton DbEncoder per component, built from the context named
 * app_ctx and the injected local storage.
 */
package com.fs.encoder.di

import android.content.Context
import com.fs.encoder.DbEncoder
import dagger.Module
import dagger.Provides
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import javax.inject.Named
import javax.inject.Singleton

@Module
class DbEncoderModule {

    @Provides
    @Singleton
    fun getDbEncoder(@Named("app_ctx") ctx: Context, storage: ILocalStorage): DbEncoder {
        return DbEncoder(ctx, storage)
    }
}
