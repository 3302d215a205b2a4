/*
 * Provides the damage-protocol graph: a Gson from FsGsonBuilder, two RabbitMQ configs built the
 * same way, a Rabbit module over the shared connection, and a Room-backed repository. It also
 * provides a scoped presenter, ZalleVo model and dictionary updater. Scoped providers return one
 * instance per DalviRixComponent. Unscoped ones build a new object on each request.
 */
package com.fs.damage_protocol.di

import android.content.Context
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.damage_protocol.rabbit.DalviRixDictionaryUpdater
import com.fs.damage_protocol.rabbit.DalviRixRabbitModule
import dalvirix.DalviRixConfig
import com.fs.damage_protocol.storage.DalviRixDao_Impl
import com.fs.damage_protocol.storage.DalviRixRepository
import com.fs.damage_protocol.storage.LocalDalviRixRepository
import com.fs.damage_protocol.ui.DalviRixPresenter
import com.fs.damage_protocol.ui.DalviRixPresenterImpl
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ZalleVoModel
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ZalleVoModelImpl
import com.fs.data.local.room.FsRoomDatabase
import com.fs.rabbit.gson.FsGsonBuilder
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import javax.inject.Named

@Module
class DalviRixModule {

    @Provides
    @Named("damage_protocol_rabbit_gson")
    fun provideGson(): Gson {
        return FsGsonBuilder().create()
    }

    @Provides
    @Named("damage_protocol_rabbit_config")
    fun provideRabbitMQConfig(): RabbitMQConfig {
        // Each call builds a fresh config from DalviRixConfig's builder.
        return DalviRixConfig.buildRabbitConfig().build()
    }

    @Provides
    @Named("damage_protocol_dict_rabbit_config")
    fun provideRabbitDictMQConfig(): RabbitMQConfig {
        // This uses the same builder as the config above but is a separate instance under its own
        // name.
        return DalviRixConfig.buildRabbitConfig().build()
    }

    @Provides
    @Named("damage_protocol_rabbit_module")
    fun provideRabbitMQModule(
        @Named("fs_rabbit_connection") connection: RabbitMQConnection,
        @Named("damage_protocol_rabbit_config") config: RabbitMQConfig,
        @Named("damage_protocol_rabbit_gson") gson: Gson,
    ): BaseRabbitMQModule {
        // The constructor order is config, connection, gson, which differs from the parameter
        // order.
        return DalviRixRabbitModule(config, connection, gson)
    }

    @Provides
    fun provideDalviRixRepository(
        fsRoomDatabase: FsRoomDatabase,
        session: Session
    ): DalviRixRepository {
        // Every request gets a new repository wrapping a new DalviRixDao_Impl.
        return LocalDalviRixRepository(session, DalviRixDao_Impl(fsRoomDatabase))
    }

    @Provides
    @DalviRixScope
    fun provideDalviRixPresenter(dalviRixRepository: DalviRixRepository): DalviRixPresenter {
        // The scoped presenter keeps the repository instance it received when it was first
        // created.
        return DalviRixPresenterImpl(dalviRixRepository)
    }

    @Provides
    @DalviRixScope
    fun provideZalleVoModel(
        @Named("app_ctx") ctx: Context,
        schedulers: ISchedulerProvider,
        dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
        fsRoomDatabase: FsRoomDatabase,
        session: Session
    ): ZalleVoModel {
        // This builds its own DalviRixDao_Impl rather than sharing the repository's.
        return ZalleVoModelImpl(session, schedulers, dbFlowBlobFilesStorageRepo, DalviRixDao_Impl(fsRoomDatabase))
    }

    @Provides
    @DalviRixScope
    fun provideDalviRixDictionaryChecker(
        @Named("app_ctx") ctx: Context,
        dalviRixRepository: DalviRixRepository,
        session: Session,
        localStorage: ILocalStorage
    ): DalviRixDictionaryUpdater {
        // There is one updater per component, and it reads through the injected repository and
        // local storage.
        return DalviRixDictionaryUpdater(ctx, session, dalviRixRepository, localStorage)
    }
}
