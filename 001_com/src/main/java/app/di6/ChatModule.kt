/*
 * Builds the chat feature's Koin object graph: the firm config, JSON handling, the RabbitMQ
 * connection, local and remote chat storage, presenters and view models. Each definition points to
 * a private factory function that resolves its own dependencies from the Koin scope, so nothing is
 * built until something asks for it. Several bindings are told apart only by string qualifiers,
 * and every lookup must repeat the same string or it will not resolve. Incoming traffic flows from
 * the single RabbitMQConnection into GalriTraModule, then through MessageSync into the
 * "chat_repository" store, which wraps the local store and the remote API.
 */
package app.di6

import app.net2.AmqpConnection
import android.content.Context
import com.fs.chat.data.Message
import com.fs.chat.ui.ChatMenuViewModel
import com.fs.chat.ui.contacts.ContactsViewModel
import com.fs.chat.ui.lastMessages.LastMessagesPresenter
import com.fs.chat.ui.userChat.ChatPresenter
import com.fs.chat.ui.userChat.UserChatPresenter
import com.fs.chat.ui.userChat.UserChatViewModel
import com.fs.db.Firms_config
import com.google.gson.Gson
import rabbitmq2.RabbitMQConnection
import app.chat.ChatRepository as ContactsRepository
import app.chat.ContactsRepositoryImpl
import app.chat.UserRole
import app.di4.ComponentHolder
import q9.GsonProvider
import com.fs.chat.storage.local.ChatLocalDataStore as LocalDataStore
import rabbitmq.ConnectionConfig
import rabbitmq.RabbitMQConfig
import app.chat2.ConfirmationStatusResolver
import app.chat2.ModelObserver
import com.fs.navigation.base.NavigationProvider
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module as createModule
import app.galritra.GalriTraModule
import rabbit.RabbitConfigFactory
import com.fs.chat.storage.ChatDataStore
import com.fs.chat.storage.ChatRepository as ChatRepositoryImpl
import deviceinfo.LocationProvider
import deviceinfo.Session
import com.fs.chat.storage.remote.ChatRemoteApiService
import chat2.MessageSync
import chat2.MessageSyncImpl
import com.fs.rx.ISchedulerProvider as SchedulerProvider

/**
 * The getter always returns the same top-level module instance, so loading chatModule twice
 * registers identical definitions.
 */
val chatModule get() = module

private val module = createModule {
    defineDefinitions()
}

private fun Module.defineDefinitions() {
    // As a factory, this re-reads the stored config on every lookup, but the single resolver below
    // captures only the value present when it is first created.
    factory<Firms_config>(definition = ::createFirmsConfig)

    single<ConfirmationStatusResolver>(definition = ::createFirmsConfigHolder)

    // This is a factory, so each consumer gets its own Gson built by createGson.
    factory<Gson>(qualifier = named("chat_gson"), definition = ::createGson)

    // The RabbitMQConfig factory builds a fresh default config per lookup, while the
    // ConnectionConfig below is built once and shared.
    factory<RabbitMQConfig>(qualifier = named("chat_rabbit_config"), definition = ::createRabbitConfig)

    single<ConnectionConfig>(
        qualifier = named("chat_rabbit_connection_config"),
        definition = ::createRabbitConnectionConfig
    )

    // As a single, this is the one AMQP connection that every consumer of "connection_chat"
    // shares.
    single<RabbitMQConnection>(qualifier = named("connection_chat"), definition = ::createConnectionChatConfig)

    // Because this is a single, the MessageSync factory below runs once for it, and it keeps that
    // one MessageSync for its lifetime.
    single<GalriTraModule>(definition = ::createConnectionChat)

    factory<MessageSync>(definition = ::createChatService)

    // Both ChatDataStore bindings carry a qualifier, so every lookup must name one;
    // "chat_repository" wraps this local store.
    single<ChatDataStore>(qualifier = named("chat_local_data_store"), definition = ::createLocalDataStore)

    single<ChatRemoteApiService>(definition = ::createChatRemoteApiService)

    // Resolves "chat_local_data_store" and ChatRemoteApiService, so all three share one instance each for
    // the app's lifetime.
    single<ChatDataStore>(qualifier = named("chat_repository"), definition = ::createChatRepository)

    single<ModelObserver<Message>>(definition = ::createMessageStore)

    // As a factory, each UserChatViewModel gets its own presenter, while they all share the single
    // "chat_repository".
    factory<ChatPresenter>(definition = ::createUserChatPresenter)

    factory<LastMessagesPresenter>(definition = ::createLastMessagesPresenter)

    factory<ChatMenuViewModel>(definition = ::createChatViewModel)

    single<ContactsRepository>(definition = ::createChatDataSource)

    factory<ContactsViewModel>(definition = ::createContactsViewModel)

    factory<UserChatViewModel>(definition = ::createUserChatViewModel)
}

/**
 * The parameters argument is ignored, so callers need not pass any.
 */
private fun createUserChatViewModel(scope: Scope, parameters: ParametersHolder): UserChatViewModel {
    val session = scope.get<Session>()
    val presenter = scope.get<ChatPresenter>()
    val navigationHelper = scope.get<NavigationProvider>()
    val locationProvider = scope.get<LocationProvider>()
    val schedulers = scope.get<SchedulerProvider>()
    val gson = scope.get<Gson>(qualifier = named("chat_gson"))
    val confirmationStatusResolver = scope.get<ConfirmationStatusResolver>()

    return UserChatViewModel(
        session = session,
        chatInteractor = presenter,
        navigationProvider = navigationHelper,
        location = locationProvider,
        schedulers = schedulers,
        gson = gson,
        messageConfigManager = confirmationStatusResolver
    )
}

private fun createContactsViewModel(scope: Scope, parameters: ParametersHolder): ContactsViewModel {
    // The user role is passed as the first definition parameter.
    val (userRole: UserRole) = parameters
    val session = scope.get<Session>()
    // The user's flota_id is resolved when the view model is created and passed as userId, so a
    // later change of user is not picked up by an existing instance.
    val firmId = session.resolveUser().flota_id
    val userRepository = scope.get<ContactsRepository>()
    return ContactsViewModel(
        contactType = userRole,
        userId = firmId,
        repository = userRepository
    )
}

private fun createChatDataSource(scope: Scope, parameters: ParametersHolder): ContactsRepository {
    return ContactsRepositoryImpl(
        context = scope.get<Context>(),
        session = scope.get<Session>(),
        schedulers = scope.get<SchedulerProvider>(),
        gson = scope.get<Gson>(qualifier = named("chat_gson")),
    )
}

private fun createChatViewModel(scope: Scope, parameters: ParametersHolder): ChatMenuViewModel {
    val session = scope.get<Session>()
    // This uses the wrapping "chat_repository" and not the bare local store.
    val repository = scope.get<ChatDataStore>(qualifier = named("chat_repository"))
    val storage = scope.get<ModelObserver<Message>>()
    return ChatMenuViewModel(
        session = session,
        repository = repository,
        storage = storage
    )
}

private fun createLastMessagesPresenter(
    scope: Scope,
    parameters: ParametersHolder
): LastMessagesPresenter {
    return LastMessagesPresenter(
        scope.get<Context>(),
        scope.get<Session>(),
        scope.get<SchedulerProvider>()
    )
}

private fun createUserChatPresenter(scope: Scope, parameters: ParametersHolder): ChatPresenter {
    val session = scope.get<Session>()
    val repository = scope.get<ChatDataStore>(qualifier = named("chat_repository"))
    val schedulers = scope.get<SchedulerProvider>()
    return UserChatPresenter(
        session,
        repository,
        schedulers
    )
}

/**
 * The single observer is tied to the Message class and the application Context.
 */
private fun createMessageStore(scope: Scope, parameters: ParametersHolder): ModelObserver<Message> {
    return ModelObserver(
        context = scope.get<Context>(),
        model = Message::class.java
    )
}

private fun createChatRepository(scope: Scope, parameters: ParametersHolder): ChatDataStore {
    // Arguments are positional, so their order must match ChatRepositoryImpl's constructor:
    // session, schedulers, local store, remote API.
    return ChatRepositoryImpl(
        scope.get<Session>(),
        scope.get<SchedulerProvider>(),
        scope.get<ChatDataStore>(qualifier = named("chat_local_data_store")),
        scope.get<ChatRemoteApiService>(),
    )
}

private fun createFirmsConfigHolder(scope: Scope, parameters: ParametersHolder) =
    ConfirmationStatusResolver(firmsConfig = scope.get<Firms_config>())

// Falls back to an empty config when none is stored.
private fun createFirmsConfig(scope: Scope, parameters: ParametersHolder): Firms_config {
    // A throwaway instance is created only to call get(); when get() returns null, a new default
    // instance is returned instead.
    return Firms_config().get() ?: Firms_config()
}

private fun createChatRemoteApiService(scope: Scope, parameters: ParametersHolder): ChatRemoteApiService {
    return ChatRemoteApiService(
        schedulers = scope.get<SchedulerProvider>(),
        gson = scope.get<Gson>(qualifier = named("chat_gson")),
        session = scope.get<Session>()
    )
}

private fun createConnectionChat(scope: Scope, parameters: ParametersHolder): GalriTraModule {
    return GalriTraModule(
        schedulers = scope.get<SchedulerProvider>(),
        rabbitMQConnection = scope.get<RabbitMQConnection>(qualifier = named("connection_chat")),
        config = scope.get<RabbitMQConfig>(qualifier = named("chat_rabbit_config")),
        mInterpreter = scope.get<MessageSync>(),
        gson = scope.get<Gson>(qualifier = named("chat_gson"))
    )
}

private fun createConnectionChatConfig(scope: Scope, parameters: ParametersHolder): RabbitMQConnection {
    // The flag comes from the app component's isTestMode() and is read once, when the single
    // connection is first built. ComponentHolder.instance must already be set by then.
    val keepAlive = ComponentHolder.instance.appComponent.isTestMode()
    return AmqpConnection(
        scope.get<ConnectionConfig>(qualifier = named("chat_rabbit_connection_config")),
        scope.get<SchedulerProvider>(),
        keepAlive
    )
}

private fun createRabbitConnectionConfig(scope: Scope, parameters: ParametersHolder): ConnectionConfig {
    // A new RabbitConfigFactory is created per call, but the single binding means this runs once.
    return RabbitConfigFactory().defaultConnectionBuild()
}

private fun createRabbitConfig(scope: Scope, parameters: ParametersHolder): RabbitMQConfig {
    return RabbitConfigFactory().defaultBuild()
}

private fun createChatService(scope: Scope, parameters: ParametersHolder): MessageSync {
    // MessageSyncImpl writes through the shared "chat_repository", so anything synced from
    // RabbitMQ ends up in the same store the presenters read.
    return MessageSyncImpl(
        gson = scope.get<Gson>(qualifier = named("chat_gson")),
        chatRepository = scope.get<ChatDataStore>(qualifier = named("chat_repository")),
        schedulers = scope.get<SchedulerProvider>(),
        session = scope.get<Session>(),
    )
}

private fun createLocalDataStore(scope: Scope, parameters: ParametersHolder): ChatDataStore {
    // This is ChatLocalDataStore under an import alias. Its dependencies are passed positionally.
    return LocalDataStore(
        scope.get<Session>(),
        scope.get<SchedulerProvider>(),
        scope.get<Gson>(qualifier = named("chat_gson"))
    )
}

private fun createGson(scope: Scope, parameters: ParametersHolder): Gson {
    // GsonProvider().createGson() returns a builder, and create() turns it into the Gson that
    // every "chat_gson" lookup receives.
    val builder = GsonProvider().createGson()
    return builder.create()
}
