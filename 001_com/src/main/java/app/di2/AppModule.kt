/*
 * Builds the app's data and messaging objects from dependencies the caller passes in.
 * createLocalRepository wraps the database's entryDao with the session, and its DalviRixRepository
 * is what createUseCase and createRepositoryImpl take, so it has to exist first. createGson and
 * createConfig supply two of the three inputs createRabbitModule needs, the third being a ready
 * RabbitMQConnection.
 */
package app.di2

import android.content.Context
import app.blob.ItemDao
import app.db.dalvirix.DalviRixRepository
import app.db.dalvirix.DalviRixRepositoryImpl
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.data.local.room.FsRoomDatabase
import com.fs.rabbit.gson.GsonProvider
import com.google.gson.Gson
import dalvirix.DalviRixConfig
import dalvirix.DalviRixDictionaryUpdater
import dalvirix.DalviRixModule
import deviceinfo.Session
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import zallevo.ScenarioModel
import zallevo.ScenarioModelImpl
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import list.ListPresenter
import list.ListScreenBinder
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class AppModule {

    fun createUseCase(repository: DalviRixRepository): ListScreenBinder {
        return ListPresenter(repository)
    }


    /**
     * Parameters are reordered for the constructor, which takes the session before the repository.
     */
    fun createRepositoryImpl(ctx: Context, repository: DalviRixRepository, session: Session, localStorage: LocalStorage): DalviRixDictionaryUpdater {
        return DalviRixDictionaryUpdater(ctx, session, repository, localStorage)
    }

    fun createLocalRepository(fsRoomDatabase: FsRoomDatabase, session: Session): DalviRixRepository {
        return DalviRixRepositoryImpl(session, fsRoomDatabase.entryDao)
    }

    fun createBlobSyncUseCase(ctx: Context, schedulers: SchedulerProvider, dbFlowBlobFilesStorageRepo: ItemDao, fsRoomDatabase: FsRoomDatabase, session: Session): ScenarioModel {
        // Reads the entryDao of the same database that createLocalRepository uses, pairing it with
        // the given item DAO and schedulers.
        return ScenarioModelImpl(session, schedulers, dbFlowBlobFilesStorageRepo, fsRoomDatabase.entryDao)
    }

    fun createGson(): Gson {
        return GsonProvider().create()
    }

    fun createConfig(): RabbitMQConfig {
        return DalviRixConfig.buildRabbitConfig().build()
    }

    fun createRabbitModule(connection: RabbitMQConnection, config: RabbitMQConfig, gson: Gson): BaseRabbitMQModule {
        // DalviRixModule takes config before connection, the reverse of this method's parameter
        // order.
        return DalviRixModule(config, connection, gson)
    }

}
