/*
 * Koin module that wires the chat feature: config, Gson, the RabbitMQ connection and module, data
 * stores, interactors and presenters, resolved by type or by string qualifier. Single definitions
 * (connection, data stores, repository, observer) are shared by every consumer, while factory
 * definitions build a new instance on each resolution. The local data store and the remote API
 * service feed the repository, which the interpreter, interactors and menu presenter take by the
 * "chat_repository" name. Several definitions read the session from FS.get() when they are
 * created, so FS must be ready before they are resolved.
 */
package com.fs.chat.di

import android.content.Context
import com.zalvelin.rabbitmq.config.RabbitMQConfig
import com.zalvelin.rabbitmq.connection.RabbitMQConnection
import com.fs.FS
import com.fs.chat.data.Message
import com.fs.chat.gson.ChatGsonBuilder
import com.fs.chat.rabbit.ChatRabbitModuleConfig
import com.fs.chat.rabbit.GalriTraModule
import com.fs.chat.storage.ChatDataStore
import com.fs.chat.storage.ChatRepository
import com.fs.chat.storage.local.ChatLocalDataStore
import com.fs.chat.storage.remote.ChatRemoteApiService
import com.fs.chat.ui.ChatMenuPresenter
import com.fs.chat.ui.ContentObserver
import com.fs.chat.ui.MessageConfigManager
import com.fs.chat.ui.contacts.ContactsInteractor
import com.fs.chat.ui.contacts.ContactsInteractorImpl
import com.fs.chat.ui.contacts.ContactsPresenter
import com.fs.chat.ui.contacts.ContactsPresenterImpl
import com.fs.chat.ui.contacts.ContactsView
import com.fs.chat.ui.lastMessages.LastMessagesPresenter
import com.fs.chat.ui.userChat.ChatInteractor
import com.fs.chat.ui.userChat.ChatInteractorImpl
import com.fs.chat.ui.userChat.ChatPresenter
import com.fs.chat.ui.userChat.ChatPresenterImpl
import com.fs.chat.ui.userChat.ChatView
import com.fs.db.Firms_config
import com.fs.injection.Injector
import com.fs.rabbit.connection.FSRabbitMQConnection
import com.fs.rabbit.interpreter.chat.ChatInterpreter
import com.fs.rabbit.interpreter.chat.ChatInterpreterImpl
import com.fs.rx.ISchedulerProvider
import com.google.gson.Gson
import org.koin.core.qualifier.named
import org.koin.dsl.module

val chatModule = module {

    factory {
        // Falls back to a new Firms_config when get() returns null, so dependents never receive
        // null; as a factory it is rebuilt on every resolution.
        Firms_config().get() ?: Firms_config()
    }

    // As a single, it keeps the Firms_config resolved when it is first created.
    single<MessageConfigManager> {
        MessageConfigManager(get<Firms_config>())
    }

    // Factory, so each consumer gets a newly built Gson rather than a shared one.
    factory(named("chat_gson")) {
        ChatGsonBuilder().build()
                .create()
    }

    factory(named("chat_rabbit_config")) {
        ChatRabbitModuleConfig().defaultBuild()
    }

    single(named("chat_rabbit_connection_config")) {
        ChatRabbitModuleConfig().defaultConnectionBuild()
    }

    // Test mode is read from Injector only once, when this singleton is first created.
    single<RabbitMQConnection>(named("connection_chat")) {
        FSRabbitMQConnection(
                get(named("chat_rabbit_connection_config")),
                get(),
                Injector.get().isTestMode()
        )
    }

    single<GalriTraModule> {
        GalriTraModule(
                get<ISchedulerProvider>(),
                get<RabbitMQConnection>(named("connection_chat")),
                get<RabbitMQConfig>(named("chat_rabbit_config")),
                get(),
                get<Gson>(named("chat_gson"))
        )
    }

    factory<ChatInterpreter> {
        ChatInterpreterImpl(
                get(named("chat_gson")),
                get(named("chat_repository")),
                get(),
                FS.get().getSession()
        )
    }

    // The cast registers the store under the ChatDataStore type, which the repository's named
    // lookup below resolves.
    single(named("chat_local_data_store")) {
        ChatLocalDataStore(FS.get().getSession(), get(), get(named("chat_gson"))) as ChatDataStore
    }

    single {
        ChatRemoteApiService(get())
    }

    // Both data stores are ChatDataStore definitions with qualifiers, so consumers must ask for
    // them by name.
    single(named("chat_repository")) {
        ChatRepository(FS.get().getSession(),
                get(),
                get(named("chat_local_data_store")),
                get()) as ChatDataStore
    }

    single {
        ContentObserver(get<Context>(), Message::class.java)
    }

    factory {
        ContactsInteractorImpl(get(), get(), FS.get().getSession()) as ContactsInteractor
    }

    factory {
        ChatInteractorImpl(
                FS.get().getSession(),
                get(named("chat_repository")),
                get()) as ChatInteractor
    }

    factory {
        ChatMenuPresenter(
                FS.get().getSession(),
                get(named("chat_repository")),
                get(),
                get()
        )
    }

    // Callers pass the ChatView as a parameter; the other five arguments are resolved by type.
    factory { (view: ChatView) ->
        ChatPresenterImpl(
                view,
                get(),
                get(),
                get(),
                get(),
                get()) as ChatPresenter
    }

    factory {
        LastMessagesPresenter(get(), FS.get().getSession(), get())
    }

    // flota_user_id is read at construction, so the session must already have a current user.
    factory { (view: ContactsView) ->
        ContactsPresenterImpl(
                FS.get().getSession().getCurrentUser().flota_user_id,
                get(),
                get(named("chat_gson")),
                view,
                get(),
                get()) as ContactsPresenter
    }

}
