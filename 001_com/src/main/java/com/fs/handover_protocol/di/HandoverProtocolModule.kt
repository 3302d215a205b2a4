/*
 * Dagger module that wires the handover feature: a Gson with a vehicle-type adapter, RabbitMQ
 * config and module, Room-backed repositories, UI models, an updater and ViewModel factories.
 * Gson, config and the rabbit module are unscoped, so Dagger builds a new one for each request.
 * The rest are @HandoverScope and are shared within one component. The repository feeds the
 * initialize model, scenario builder, fragment and scenario models and the updater, while the
 * updater also takes the scenario builder and a scope on the io dispatcher. Session and settings
 * are read from FS.get() when a provider runs, not injected.
 */
package com.fs.handover_protocol.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.FS
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.data.local.room.FsRoomDatabase
import com.fs.handover_protocol.rabbit.HandoverRabbitModule
import app.handover.HandoverRabbitConfig
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.fs.handover_protocol.storage.HandoverProtocolDao_Impl
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.handover_protocol.storage.HandoverProtocolRepositoryDefault
import com.fs.handover_protocol.storage.HandoverSettingDao_Impl
import com.fs.handover_protocol.storage.HandoverSettingsRepository
import com.fs.handover_protocol.storage.HandoverSettingsRepositoryDefault
import com.fs.handover_protocol.storage.VirtualTrailerDao_Impl
import com.fs.handover_protocol.storage.VirtualTrailerRepository
import com.fs.handover_protocol.storage.VirtualTrailerRepositoryDefault
import com.fs.handover_protocol.ui.damages.DamageDetailViewModel
import com.fs.handover_protocol.ui.models.HandoverFragmentModel
import com.fs.handover_protocol.ui.models.HandoverFragmentModelDefault
import com.fs.handover_protocol.ui.models.HandoverScenarioModel
import com.fs.handover_protocol.ui.models.HandoverScenarioModelDefault
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioBuilder
import com.fs.handover_protocol.ui.scenarios.ScenarioBuilder
import com.fs.handover_protocol.ui.scenarios.common.HandoverProtocolUpdater
import com.fs.handover_protocol.ui.scenarios.models.HandoverInitializeModel
import com.fs.handover_protocol.ui.scenarios.models.HandoverInitializeModelDefault
import com.fs.handover_protocol.ui.scenarios.viewmodels.HandoverAddTrailerViewModelFactory
import com.fs.handover_protocol.ui.viewmodels.VirtualTrailerListViewModelFactory
import com.fs.rx.ISchedulerProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent

/**
 * Open, together with the open repository provider, so a subclass can supply a different
 * HandoverProtocolRepository.
 */
@Module
open class HandoverProtocolModule {
    @Provides
    @Named("handover_rabbit_gson")
    fun provideGson(): Gson {
        // HandoverVehicleType values go through HandoverTypeAdapter instead of Gson's default
        // reflection, and the same qualified Gson is shared by the rabbit module, initialize
        // model, scenario builder and damage detail factory.
        return GsonBuilder()
                .registerTypeAdapter(HandoverVehicleType::class.java, HandoverTypeAdapter())
                .create()
    }

    @Provides
    @Named("handover_rabbit_config")
    fun provideRabbitMQConfig(): RabbitMQConfig {
        // No builder options are set, so the config holds whatever defaults HandoverRabbitConfig's
        // builder applies.
        return HandoverRabbitConfig
                .createBuilder()
                .build()
    }

    /**
     * Unscoped, so each read of the component's handoverRabbitModule getter builds a new
     * HandoverRabbitModule on the shared connection.
     */
    @Provides
    @Named("handover_rabbit_module")
    fun provideRabbitMQModule(@Named("fs_rabbit_connection") connection: RabbitMQConnection,
                              @Named("handover_rabbit_config") config: RabbitMQConfig,
                              @Named("handover_rabbit_gson") gson: Gson): BaseRabbitMQModule {
        // Constructor order is config, connection, gson, which differs from the parameter order
        // above.
        return HandoverRabbitModule(config, connection, gson)
    }

    @HandoverScope
    @Provides
    open fun provideHandoverProtocolRepository(fsRoomDatabase: FsRoomDatabase): HandoverProtocolRepository {
        // Taken from the global FS instance when the provider runs, which under @HandoverScope
        // happens once per component.
        val session = FS.get().session
        val dao = HandoverProtocolDao_Impl(fsRoomDatabase)
        return HandoverProtocolRepositoryDefault(session, dao)
    }

    @HandoverScope
    @Provides
    fun provideVirtualTrailerRepository(fsRoomDatabase: FsRoomDatabase): VirtualTrailerRepository {
        // Each repository gets its own DAO instance over the one FsRoomDatabase passed in.
        val dao = VirtualTrailerDao_Impl(fsRoomDatabase)
        return VirtualTrailerRepositoryDefault(dao)
    }

    @HandoverScope
    @Provides
    fun provideHandoverSettingsRepository(fsRoomDatabase: FsRoomDatabase): HandoverSettingsRepository {
        val dao = HandoverSettingDao_Impl(fsRoomDatabase)
        return HandoverSettingsRepositoryDefault(dao)
    }

    @HandoverScope
    @Provides
    fun provideHandoverInitializeModel(
        repository: HandoverProtocolRepository,
        @Named("handover_rabbit_gson") gson: Gson,
        virtualTrailerRepository: VirtualTrailerRepository
    ): HandoverInitializeModel {
        // Uses the same scoped repository instance as every other consumer in this component.
        return HandoverInitializeModelDefault(repository, gson, FS.get().session, virtualTrailerRepository)
    }

    @HandoverScope
    @Provides
    fun provideScenarioBuilder(
        handoverProtocolRepository: HandoverProtocolRepository,
        @Named("handover_rabbit_gson") gson: Gson,
        @Named("io_dispatcher") ioDispatcher: CoroutineDispatcher,
        @Named("main_dispatcher") mainDispatcher: CoroutineDispatcher
    ): ScenarioBuilder {
        // Both dispatchers come from the parent graph under the names io_dispatcher and
        // main_dispatcher.
        return HandoverScenarioBuilder(handoverProtocolRepository, FS.get().session, gson, ioDispatcher, mainDispatcher)
    }

    @HandoverScope
    @Provides
    fun provideHandoverFragmentModel(handoverProtocolRepository: HandoverProtocolRepository): HandoverFragmentModel {
        return HandoverFragmentModelDefault(handoverProtocolRepository, FS.get().session)
    }

    @HandoverScope
    @Provides
    fun provideHandoverScenarioModel(
        schedulers: ISchedulerProvider,
        dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
        handoverProtocolRepository: HandoverProtocolRepository
    ): HandoverScenarioModel {
        return HandoverScenarioModelDefault(schedulers, FS.get().session, dbFlowBlobFilesStorageRepo, handoverProtocolRepository)
    }

    /**
     * CoroutineScope() adds a Job when the context has none, so this scope has a Job running on
     * the io dispatcher, and being scoped it is the one scope handed to the updater.
     */
    @HandoverScope
    @Provides
    fun provideCoroutineScope(@Named("io_dispatcher") ioDispatcher: CoroutineDispatcher): CoroutineScope {
        return CoroutineScope(ioDispatcher)
    }

    @HandoverScope
    @Provides
    fun provideHandoverProtocolUpdater(
        scenarioBuilder: ScenarioBuilder,
        repository: HandoverProtocolRepository,
        virtualTrailerRepository: VirtualTrailerRepository,
        handoverSettingsRepository: HandoverSettingsRepository,
        @Named("io_dispatcher") ioDispatcher: CoroutineDispatcher,
        scope: CoroutineScope
    ): HandoverProtocolUpdater {
        return HandoverProtocolUpdater(
            scenarioBuilder,
            repository,
            virtualTrailerRepository,
            handoverSettingsRepository,
            FS.get().session,
            ioDispatcher,
            scope,
            FS.get().settings
        )
    }

    /**
     * This and the next two factories share the ViewModelProvider.Factory type, so the names are
     * what let an injection site pick one.
     */
    @HandoverScope
    @Provides
    @Named("AddTrailer")
    fun provideHandoverAddTrailerViewModelFactory(repo: VirtualTrailerRepository): ViewModelProvider.Factory {
        return HandoverAddTrailerViewModelFactory(repo)
    }

    @HandoverScope
    @Provides
    @Named("VirtualTrailerList")
    fun provideVirtualTrailerListViewModelFactory(repo: VirtualTrailerRepository): ViewModelProvider.Factory {
        return VirtualTrailerListViewModelFactory(repo)
    }

    @HandoverScope
    @Provides
    @Named("DamageDetail")
    fun provideDamageDetailViewModelFactory(@Named("handover_rabbit_gson") gson: Gson): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // For example, asking for DamageDetailViewModel::class.java passes this check,
                // while any other class falls through to the exception with its name.
                if (modelClass.isAssignableFrom(DamageDetailViewModel::class.java)) {
                    // FileDownloader comes from Koin, not from the Dagger graph, and is resolved
                    // lazily on each create call.
                    val downloader = KoinJavaComponent.inject<FileDownloader>(FileDownloader::class.java).value
                    // The unchecked cast holds because the requested class is assignable from
                    // DamageDetailViewModel.
                    return DamageDetailViewModel(gson, downloader) as T
                }
                throw IllegalArgumentException("Unknown ViewModel: ${modelClass.name}")
            }
        }
    }
}
