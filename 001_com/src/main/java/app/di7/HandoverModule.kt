/*
 * Supplies the handover feature's Dagger bindings: a Gson with the UnitType adapter, Room-backed
 * repositories for protocols, settings and virtual trailers, the scenario builder and protocol
 * updater built on those repositories, the RabbitMQ config and module, and view model factories.
 * Session and settings are pulled from the FS singleton inside the providers rather than injected,
 * so FS must be initialised before they run. No provider carries a scope annotation, so each
 * request builds fresh objects.
 */
package app.di7

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.blob.ItemDao
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.FS
import com.fs.data.local.room.FsRoomDatabase
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import app.damage2.DamageDetailViewModel
import com.fs.system.Settings
import deviceinfo.Session
import app.handover.scenario.HandoverScenarioModelDefault
import app.handover.scenario.SpinnerAdapterFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import app.handover.ui.HandoverProtocolUpdater
import app.handover.HandoverRabbitConfig
import app.handover.HandoverRabbitModule
import app.handover.UnitType
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import handover2.HandoverRepository
import handover2.HandoverRepositoryImpl
import handover2.HandoverSettingRepository
import handover2.HandoverSettingRepositoryImpl
import handover2.VirtualTrailerRepository
import handover2.VirtualTrailerRepositoryImpl
import ui.adapter.HandoverScenarioBuilder
import ui.adapter.HandoverScenarioProvider
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import handover.service.HandoverInitializeModel
import handover.service.HandoverInitializeModelDefault
import app.trailerlist.VirtualTrailerListViewModelFactory
import com.fs.blobFiles.transfer.FileDownloader
import app.handover.viewmodel.AddTrailerViewModelFactory

@Module
open class HandoverModule {
    /**
     * Unscoped, so every request gets a new scope on the IO dispatcher; CoroutineScope adds a Job
     * when the context has none, so each scope is cancelled independently.
     */
    @Provides
    fun provideScope(ioDispatcher: CoroutineDispatcher): CoroutineScope {
        return CoroutineScope(ioDispatcher)
    }

    @Provides
    fun provideViewModelFactory(gson: Gson): ViewModelProvider.Factory {
        // Every DamageDetailViewModel this factory creates shares the Gson passed in here.
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // isAssignableFrom also accepts a supertype, so asking for ViewModel itself still
                // yields a DamageDetailViewModel.
                if (modelClass.isAssignableFrom(DamageDetailViewModel::class.java)) {
                    // FileDownloader comes from Koin, not from this graph, and is looked up only
                    // when the factory creates a view model, so Koin must already be started by
                    // then.
                    val value =
                        KoinJavaComponent.inject<FileDownloader>(FileDownloader::class.java).value
                    // Erasure leaves the cast unchecked at runtime; the isAssignableFrom test
                    // above is what makes T a type the view model fits.
                    @Suppress("UNCHECKED_CAST")
                    return DamageDetailViewModel(gson, value) as T
                }
                throw IllegalArgumentException("Unknown ViewModel: " + modelClass.name)
            }
        }
    }

    @Provides
    fun provideGson(): Gson {
        // UnitType values are read and written through HandoverTypeAdapter; this configuration
        // reaches the factory, initialize model, scenario builder and Rabbit module, and being
        // unscoped, each of them gets its own instance.
        return GsonBuilder().registerTypeAdapter(UnitType::class.java, HandoverTypeAdapter())
            .create()
    }

    @Provides
    fun provideDamageViewModelFactory(repo: VirtualTrailerRepository): ViewModelProvider.Factory {
        return AddTrailerViewModelFactory(repo)
    }

    @Provides
    fun provideSyncRepository(
        repository: HandoverRepository,
        gson: Gson,
        virtualTrailerRepository: VirtualTrailerRepository,
    ): HandoverInitializeModel {
        // The session is read from FS each time this binding is requested, not cached by the
        // module.
        val session: Session = FS.get().session
        return HandoverInitializeModelDefault(repository, gson, session, virtualTrailerRepository)
    }

    @Provides
    open fun provideHandoverRepository(fsRoomDatabase: FsRoomDatabase): HandoverRepository {
        val session: Session = FS.get().session
        return HandoverRepositoryImpl(session, fsRoomDatabase.tripDao)
    }

    @Provides
    fun provideScenarioCoordinator(
        scenarioBuilder: HandoverScenarioProvider,
        repository: HandoverRepository,
        virtualTrailerRepository: VirtualTrailerRepository,
        handoverSettingsRepository: HandoverSettingRepository,
        ioDispatcher: CoroutineDispatcher,
        scope: CoroutineScope,
    ): HandoverProtocolUpdater {
        val session: Session = FS.get().session
        // The updater gets both session and settings from the FS singleton, not from the graph.
        val settings: Settings = FS.get().settings
        return HandoverProtocolUpdater(
            scenarioBuilder,
            repository,
            virtualTrailerRepository,
            handoverSettingsRepository,
            session,
            ioDispatcher,
            scope,
            settings
        )
    }

    /**
     * Binds the SpinnerAdapterFactory interface to HandoverScenarioModelDefault, backed by the
     * blob item DAO and the handover repository.
     */
    @Provides
    fun provideDraftRepository(
        schedulers: SchedulerProvider,
        dbFlowBlobFilesStorageRepo: ItemDao,
        handoverProtocolRepository: HandoverRepository,
    ): SpinnerAdapterFactory {
        val session: Session = FS.get().session
        return HandoverScenarioModelDefault(
            schedulers,
            session,
            dbFlowBlobFilesStorageRepo,
            handoverProtocolRepository
        )
    }

    @Provides
    fun provideHandoverSettingsRepository(fsRoomDatabase: FsRoomDatabase): HandoverSettingRepository {
        // Handover settings go through the database's vehicle DAO.
        return HandoverSettingRepositoryImpl(fsRoomDatabase.vehicleDao)
    }

    @Provides
    fun provideRabbitConfig(): RabbitMQConfig {
        // Builds the configuration with the builder's defaults; nothing is set before build.
        return HandoverRabbitConfig.createBuilder().build()
    }

    @Provides
    fun provideRabbitModule(
        connection: RabbitMQConnection,
        config: RabbitMQConfig,
        gson: Gson,
    ): BaseRabbitMQModule {
        // Typed as BaseRabbitMQModule, so consumers see only the base API of the handover-specific
        // module.
        return HandoverRabbitModule(config, connection, gson)
    }

    @Provides
    fun provideScenarioBuilder(
        handoverProtocolRepository: HandoverRepository,
        gson: Gson,
        ioDispatcher: CoroutineDispatcher,
        mainDispatcher: CoroutineDispatcher,
    ): HandoverScenarioProvider {
        val session: Session = FS.get().session
        return HandoverScenarioBuilder(
            handoverProtocolRepository,
            session,
            gson,
            ioDispatcher,
            mainDispatcher
        )
    }

    @Provides
    fun provideVirtualTrailerViewModelFactory(repo: VirtualTrailerRepository): ViewModelProvider.Factory {
        // Builds the trailer list factory on the same repository type as the add-trailer factory
        // above.
        return VirtualTrailerListViewModelFactory(repo)
    }

    @Provides
    fun provideVirtualTrailerRepository(fsRoomDatabase: FsRoomDatabase): VirtualTrailerRepository {
        // Virtual trailers are stored through the driver DAO.
        return VirtualTrailerRepositoryImpl(fsRoomDatabase.driverDao)
    }
}
