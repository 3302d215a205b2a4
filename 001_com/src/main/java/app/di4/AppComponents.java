/*
 * Assembles the AppComponent graph from eleven modules, most of them wrapped in DoubleCheck
 * providers so that each object is built once on its first get() and then reused. The Builder
 * fills in default modules, and AppComponentImpl turns them into providers inside its constructor.
 * Two child graphs, one for damage screens and one for handover screens, are created on demand.
 * Each child reads the parent's provider fields directly, so children share the parent's database,
 * connection, session and schedulers, while the objects they memoize belong to each child
 * instance. Injection methods resolve providers at the moment they are called and assign the
 * results to fields.
 */
package app.di4;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.config.PassAuthorizationBinder;
import app.damage.DamageScenarioViewModel;
import app.database2.DatabaseProvider;
import app.di.DataProviderFactory;
import app.di.StorageRepoFactory;
import app.di2.AppModule;
import app.di2.ConverterFactory;
import app.di2.DaoFactory;
import app.di2.SyncManagerFactory;
import app.di5.AppProvidersModule;
import app.di5.DataSourceFactory;
import app.di5.DataSourceModule;
import app.di5.DispatcherProvider;
import app.di5.GsonFactory;
import app.di5.GsonModule;
import app.di5.PrimaryEndpointFactory;
import app.di5.RepositoryFactory;
import app.di5.SecondaryEndpointFactory;
import app.di5.StoreFactory;
import app.di5.TimeProviderModule;
import app.di7.CacheDaoFactory;
import app.di7.DaoViewModelFactory;
import app.di7.ExtraFactory;
import app.di7.GsonViewModelFactory;
import app.di7.HandoverInjector;
import app.di7.HandoverModule;
import app.di7.PipelineFactory;
import app.di7.PollerFactory;
import app.di7.RabbitMqModuleFactory;
import app.di7.ServiceBundleFactory;
import app.di7.SessionFactory;
import app.di7.SyncWorkerFactory;
import app.di7.ViewModelFactory;
import app.fs.modules.FsModule;
import app.fs.modules.FssModule;
import app.handover.scenario.SpinnerAdapterFactory;
import app.handover.ui.HandoverProtocolUpdater;
import app.handover.viewmodel.FieldInjector;
import app.handover.viewmodel.HandoverInitializeViewModel;
import app.settings.ConfigSetters;
import app.settings.DalviRixManager;
import app.settings2.AppStateInjector;
import app.settings2.SettingsRepository;
import app.sms.SmsReceiverInjector;
import com.fs.sms.SmsReceiver;
import com.fs.sms.SmsRepository;
import com.fs.sms.TimeProvider;
import app.traffic2.TrafficRepository;
import app.traffic2.TrafficSaver;
import com.fs.crashlytics.CrashlyticsService;
import com.fs.crashlytics.SentryCrashlyticsService;
import app.db.dalvirix.DalviRixRepository;
import app.blob.ItemDao;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.activities.PassAuthorizationActivity;
import com.fs.damage_protocol.ui.DalviRixListFragment;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.fragments.settings.DebugViewFragment;
import com.fs.handover_protocol.rabbit.model.HandoverProtocolBinder;
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.fs.handover_protocol.ui.VirtualTrailerListFragment;
import com.fs.handover_protocol.ui.damages.DamageDetailFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverAddTrailerFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.di.ContextModule;

import eu.zalvelin.fs.commons.local_storage.di.LocalStorageModule;

import deviceinfo.Session;

import dbmigration.DatabaseMigrator;

import zallevo.ScenarioModel;

import diag.DiagnosticHandler;

import handover.service.HandoverInitializeModel;

import handover2.HandoverRepository;
import handover2.HandoverSettingRepository;
import handover2.VirtualTrailerRepository;

import list.ListScreenBinder;

import network.CoreModule;
import network.NetworkModule;

import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;

import rabbitmq2.RabbitMQConnection;

import com.fs.rx.ISchedulerProvider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;


import ui.adapter.HandoverScenarioProvider;

import dalvirix.DalviRixDictionaryUpdater;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppComponents {
  /**
   * Each call returns a fresh Builder, so separate graphs can be built with different context,
   * data-source or core modules.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the context, handover and core modules can be supplied. No setter exists for the other
   * eight, so build() always creates them with their no-argument constructors.
   */
  public static final class Builder {
    /**
     * Any slot still null when build() runs gets a default instance, except the context module,
     * which must be set.
     */
    private NetworkModule networkModule;

    private DatabaseProvider storageModule;

    private CoreModule appModule;

    private ContextModule contextModule;

    private LocalStorageModule cryptoModule;

    private StorageRepoFactory navigationModule;

    private DataSourceModule handoverModule;

    private DispatcherProvider sessionModule;

    private TimeProviderModule syncModule;

    private GsonModule trailerModule;

    private AppProvidersModule damageModule;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here at the setter, not later in build().
     */
    public Builder setContextModule(ContextModule contextModule) {
      this.contextModule = dagger.internal.Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Replaces the default data-source module, which is the source of the graph's memoized
     * scheduler provider.
     */
    public Builder setHandoverModule(DataSourceModule handoverModule) {
      this.handoverModule = dagger.internal.Preconditions.checkNotNull(handoverModule);
      return this;
    }

    /**
     * Optional. The feature flag provider, the diagnostics provider and isTestMode() all
     * read this module.
     */
    public Builder setAppModule(CoreModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException if setContextModule was never called. The defaults are written
     * back into the builder's fields, so a second build() on the same builder passes the same
     * module instances to the new component.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (storageModule == null) {
        this.storageModule = new DatabaseProvider();
      }
      if (appModule == null) {
        this.appModule = new CoreModule();
      }
      // This is the one module not defaulted here. It is handed to Preconditions.checkBuilderRequirement with its class
      // instead.
      dagger.internal.Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (cryptoModule == null) {
        this.cryptoModule = new LocalStorageModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new StorageRepoFactory();
      }
      if (handoverModule == null) {
        this.handoverModule = new DataSourceModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new DispatcherProvider();
      }
      if (syncModule == null) {
        this.syncModule = new TimeProviderModule();
      }
      if (trailerModule == null) {
        this.trailerModule = new GsonModule();
      }
      if (damageModule == null) {
        this.damageModule = new AppProvidersModule();
      }
      // All eleven module types differ, so a misordered argument fails to compile instead of
      // being silently mixed up.
      return new AppComponentImpl(networkModule, storageModule, appModule, contextModule, cryptoModule, navigationModule, handoverModule, sessionModule, syncModule, trailerModule, damageModule);
    }
  }

  /**
   * Parent graph. Objects behind its DoubleCheck providers live as long as this instance, so one
   * graph holds one database, one broker connection, one session and one crash reporter.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self reference handed to each child component that getDalviRixComponent and
     * createHandoverComponent create.
     */
    private final AppComponentImpl component = this;

    /**
     * Only these four modules are kept after construction, for the methods that call a module
     * directly. The other seven are used only while initialize() runs.
     */
    private final CoreModule appModule;

    private final NetworkModule networkModule;

    private final ContextModule contextModule;

    private final DispatcherProvider sessionModule;

    /**
     * Not memoized: each get() calls the network module again. Only the memoized rabbit connection
     * reads it, so within this graph it is evaluated once, on the connection's first build.
     */
    dagger.internal.Provider<ConnectionConfig> connectionConfigProvider;

    dagger.internal.Provider<ILocalStorage> localStorageProvider;

    dagger.internal.Provider<FsRoomDatabase> databaseProvider;

    dagger.internal.Provider<RabbitMQConnection> rabbitConnectionProvider;

    dagger.internal.Provider<ISchedulerProvider> schedulerProvider;

    /**
     * A memoized Gson from the Gson module. Only getGsonProvider exposes it, and it is a separate
     * provider from gsonProvider below.
     */
    dagger.internal.Provider<Gson> gsonFactoryProvider;

    /**
     * Each get() re-reads appModule.isEnabled(). The connection and the database each read it
     * once, when first built, and keep the value seen at that moment.
     */
    dagger.internal.Provider<Boolean> featureFlagProvider;

    /**
     * A memoized Gson from the network module. getGson, the FsModule, the FssModule and the
     * settings-repository injection all receive this one instance.
     */
    dagger.internal.Provider<Gson> gsonProvider;

    dagger.internal.Provider<FssModule> fssModuleProvider;

    /**
     * The unmemoized queue config that is paired with the FsModule; rabbitConfigProvider below is
     * the one paired with the FssModule.
     */
    dagger.internal.Provider<RabbitMQConfig> queueConfigProvider;

    dagger.internal.Provider<FsModule> fsModuleProvider;

    dagger.internal.Provider<RabbitMQConfig> rabbitConfigProvider;

    /**
     * Calls the time module on every get(). Its only reader here is the memoized SmsRepository,
     * which reads it once.
     */
    dagger.internal.Provider<TimeProvider> timeProvider;

    dagger.internal.Provider<Context> contextProvider;

    dagger.internal.Provider<DatabaseMigrator> databaseMigratorProvider;

    dagger.internal.Provider<SmsRepository> smsRepositoryProvider;

    dagger.internal.Provider<Session> sessionProvider;

    dagger.internal.Provider<DiagnosticHandler> diagnosticProvider;

    dagger.internal.Provider<CrashlyticsService> reporterProvider;

    dagger.internal.Provider<ItemDao> itemDaoProvider;

    /**
     * These two dispatcher providers are passed to the handover child as its primary and secondary
     * endpoints.
     */
    dagger.internal.Provider<CoroutineDispatcher> primaryEndpointProvider;

    dagger.internal.Provider<CoroutineDispatcher> secondaryEndpointProvider;

    /**
     * Stores the four modules that later methods call directly, then creates every provider.
     * Objects built through the lambdas wait for their first get().
     */
    AppComponentImpl(
        NetworkModule networkModuleParam,
        DatabaseProvider storageModuleParam,
        CoreModule appModuleParam,
        ContextModule contextModuleParam,
        LocalStorageModule cryptoModuleParam,
        StorageRepoFactory navigationModuleParam,
        DataSourceModule handoverModuleParam,
        DispatcherProvider sessionModuleParam,
        TimeProviderModule syncModuleParam,
        GsonModule trailerModuleParam,
        AppProvidersModule damageModuleParam) {
      this.appModule = appModuleParam;
      this.networkModule = networkModuleParam;
      this.contextModule = contextModuleParam;
      this.sessionModule = sessionModuleParam;

      initialize(networkModuleParam, storageModuleParam, appModuleParam, contextModuleParam, cryptoModuleParam, navigationModuleParam, handoverModuleParam, sessionModuleParam, syncModuleParam, trailerModuleParam, damageModuleParam);

    }

    // Providers are created in dependency order; later ones reuse earlier ones.
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
        final DatabaseProvider storageModuleParam,
        final CoreModule appModuleParam, final ContextModule contextModuleParam,
        final LocalStorageModule cryptoModuleParam, final StorageRepoFactory navigationModuleParam,
        final DataSourceModule handoverModuleParam,
        final DispatcherProvider sessionModuleParam,
        final TimeProviderModule syncModuleParam, final GsonModule trailerModuleParam,
        final AppProvidersModule damageModuleParam) {
      // Factories whose create() receives provider objects need those fields assigned first, or
      // they would capture null. Lambdas read the fields when get() runs, so they only need the
      // fields set before first use.
      this.gsonFactoryProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(trailerModuleParam));
      this.schedulerProvider = dagger.internal.DoubleCheck.provider(DataSourceFactory.create(handoverModuleParam));
      // These two are not passed through DoubleCheck.provider, unlike their neighbours. Both must be set
      // before the connection below reads them.
      this.connectionConfigProvider = networkModuleParam::provideConnectionConfig;
      this.featureFlagProvider = appModuleParam::isEnabled;
      // Built once, on first get(), from the config, the shared schedulers and the flag value at
      // that moment. Every FsModule, FssModule and sync client in this graph and its children
      // shares this connection.
      this.rabbitConnectionProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<RabbitMQConnection>) () -> networkModuleParam.provideRabbitConnection(connectionConfigProvider.get(), schedulerProvider.get(), featureFlagProvider.get()));
      this.queueConfigProvider = networkModuleParam::provideQueueConfig;
      this.gsonProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<Gson>) networkModuleParam::provideGson);
      // The FsModule pairs the connection with the queue config, while the FssModule below pairs
      // it with the rabbit config. Both use the same memoized Gson.
      this.fsModuleProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<FsModule>) () -> networkModuleParam.provideFsModule(rabbitConnectionProvider.get(), queueConfigProvider.get(), gsonProvider.get()));
      // Getting the diagnostic handler forces the FsModule, and through it the broker connection,
      // to be built.
      this.diagnosticProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<DiagnosticHandler>) () -> appModuleParam.provideDiagnosticHandler(fsModuleProvider.get()));
      // One crash reporter per graph, constructed with no arguments on first get().
      this.reporterProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<CrashlyticsService>) SentryCrashlyticsService::new);
      // Not memoized; each get() returns whatever the context module provides.
      this.contextProvider = contextModuleParam::provideContext;
      // Local storage needs the context, so the first get() also resolves contextProvider.
      this.localStorageProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<ILocalStorage>) () -> cryptoModuleParam.getLocalStorage(contextProvider.get()));
      // DataProviderFactory receives contextProvider and localStorageProvider as objects, so both
      // must be assigned on the lines above.
      this.databaseMigratorProvider = dagger.internal.DoubleCheck.provider(DataProviderFactory.create(navigationModuleParam, contextProvider, localStorageProvider));
      this.rabbitConfigProvider = networkModuleParam::provideRabbitConfig;
      this.fssModuleProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<FssModule>) () -> networkModuleParam.provideFssModule(rabbitConnectionProvider.get(), rabbitConfigProvider.get(), gsonProvider.get()));
      // The database is opened once, with the context and the flag value read at that moment. Both
      // child graphs and the SMS repository share this instance.
      this.databaseProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<FsRoomDatabase>) () -> storageModuleParam.openDatabase(contextProvider.get(), featureFlagProvider.get()));
      // One memoized session shared by this graph, the settings injection and both child graphs.
      this.sessionProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<Session>) networkModuleParam::provideSession);
      this.timeProvider = () -> syncModuleParam.provideTimeProvider(localStorageProvider.get());
      // StoreFactory receives databaseProvider and timeProvider as objects, so both must already
      // be assigned.
      this.smsRepositoryProvider = dagger.internal.DoubleCheck.provider(StoreFactory.create(damageModuleParam, databaseProvider, timeProvider));
      // The item DAO is built from the data-provider module and the shared schedulers. The
      // handover child reuses this instance for its scenario fragment and poller.
      this.itemDaoProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory.create(damageModuleParam, schedulerProvider));
      // These are not wrapped in DoubleCheck, so whether repeated get() calls return the same
      // dispatcher depends on the dispatcher module.
      this.primaryEndpointProvider = PrimaryEndpointFactory.create(sessionModuleParam);
      this.secondaryEndpointProvider = SecondaryEndpointFactory.create(sessionModuleParam);
    }

    // Gives the nested components access to the dispatcher module.
    static DispatcherProvider getTrailerModule(final AppComponentImpl instance) {
      // Child injections call this each time they need a dispatcher instead of going through
      // primaryEndpointProvider. Both routes read the same module.
      return instance.sessionModule;
    }

    /**
     * Sets the receiver's settings from the memoized SmsRepository and its callback from local
     * storage. Repeat injections assign the same shared instances.
     */
    private SmsReceiver injectSmsReceiverFields(SmsReceiver instance) {
      SmsReceiverInjector.injectSettings(instance, smsRepositoryProvider.get());
      SmsReceiverInjector.injectCallback(instance, localStorageProvider.get());
      return instance;
    }

    /**
     * The context comes straight from the context module rather than contextProvider. The other
     * three values are this graph's memoized instances.
     */
    private SettingsRepository injectRequestHandlerFields(SettingsRepository instance) {
      AppStateInjector.setContext(instance, contextModule.provideContext());
      AppStateInjector.setCredentials(instance, localStorageProvider.get());
      AppStateInjector.setPreferences(instance, sessionProvider.get());
      AppStateInjector.setGson(instance, gsonProvider.get());
      return instance;
    }

    @Override
    public ConnectionConfig getSettingsStore() {
      // Calls the module anew on each call and bypasses connectionConfigProvider, which only the
      // rabbit connection reads.
      return networkModule.provideConnectionConfig();
    }

    @Override
    public ILocalStorage getLocalStorage() {
      return localStorageProvider.get();
    }

    @Override
    public FsRoomDatabase getDatabase() {
      return databaseProvider.get();
    }

    @Override
    public RabbitMQConnection getRabbitMQConnection() {
      return rabbitConnectionProvider.get();
    }

    @Override
    public ISchedulerProvider getSchedulers() {
      return schedulerProvider.get();
    }

    @Override
    public app.di2.AppComponent getDalviRixComponent() {
      // Creates a new child graph on every call. Its memoized objects belong to that child, while
      // the database, session and connection come from this parent.
      return new DamageComponentImpl(component);
    }

    @Override
    public Gson getGson() {
      return gsonProvider.get();
    }

    @Override
    public HandoverInjector createHandoverComponent(HandoverModule module) {
      // A null module throws NullPointerException before any child is created.
      dagger.internal.Preconditions.checkNotNull(module);
      return new HandoverComponentImpl(component, module);
    }

    @Override
    public void injectSmsReceiver(SmsReceiver receiver) {
      injectSmsReceiverFields(receiver);
    }

    @Override
    public dagger.Lazy<Gson> getGsonProvider() {
      // The Lazy caches its first value. Because the wrapped provider is memoized as well, every
      // Lazy from this method yields the same Gson.
      return dagger.internal.DoubleCheck.lazy(gsonFactoryProvider);
    }

    @Override
    public boolean isTestMode() {
      // Reads the flag live on each call, whereas the database and connection captured it when
      // they were first built.
      return appModule.isEnabled();
    }

    @Override
    public boolean forceFileDeletion() {
      // The same core-module flag as isTestMode().
      return appModule.isEnabled();
    }

    @Override
    public dagger.Lazy<FssModule> getConnectionProvider() {
      // Nothing is built until get(). The first get() can also trigger building the shared broker
      // connection.
      return dagger.internal.DoubleCheck.lazy(fssModuleProvider);
    }

    @Override
    public void injectRequestHandler(SettingsRepository handler) {
      injectRequestHandlerFields(handler);
    }

    @Override
    public void injectDebugView(DebugViewFragment fragment) {
      
    }

    @Override
    public dagger.Lazy<FsModule> getFsModule() {
      // The first get() builds the FsModule, and with it the connection and Gson if they do not
      // exist yet.
      return dagger.internal.DoubleCheck.lazy(fsModuleProvider);
    }

    @Override
    public dagger.Lazy<DatabaseMigrator> getDatabaseMigrator() {
      // The first get() builds the migrator, and with it local storage.
      return dagger.internal.DoubleCheck.lazy(databaseMigratorProvider);
    }

    @Override
    public RabbitMQConfig fssRabbitConfig() {
      // The rabbit config that the FssModule uses, fetched anew from the network module.
      return networkModule.provideRabbitConfig();
    }

    @Override
    public TrafficSaver getTrafficRepository() {
      // A new repository on every call, writing on the IO dispatcher.
      return new TrafficRepository(kotlinx.coroutines.Dispatchers.getIO());
    }

    @Override
    public RabbitMQConfig fsRabbitConfig() {
      // The queue config that matches the FsModule's pairing, fetched anew from the network
      // module.
      return networkModule.provideQueueConfig();
    }

    @Override
    public dagger.Lazy<DiagnosticHandler> getDiagnosticHandler() {
      return dagger.internal.DoubleCheck.lazy(diagnosticProvider);
    }

    @Override
    public CrashlyticsService getReporter() {
      // Returns the same reporter instance on every call.
      return reporterProvider.get();
    }
  }

  /**
   * Child graph for damage screens. It reads the parent's provider fields directly, which works
   * because the parent finishes initialize() in its constructor before it can hand itself out.
   */
  private static final class DamageComponentImpl implements app.di2.AppComponent {
    private final DamageComponentImpl component = this;

    private final AppComponentImpl appComponent;

    private final AppModule appModule;

    dagger.internal.Provider<DalviRixRepository> repositoryProvider;

    dagger.internal.Provider<DalviRixDictionaryUpdater> dictionaryUpdaterProvider;

    dagger.internal.Provider<ListScreenBinder> listScreenBinderProvider;

    dagger.internal.Provider<ScenarioModel> scenarioModelProvider;

    DamageComponentImpl(AppComponentImpl appComponentParam) {
      this.appComponent = appComponentParam;
      // Each child gets its own AppModule, so every module call in this child, such as createGson,
      // runs on a fresh module.
      this.appModule = new AppModule();

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Not passed through DoubleCheck.provider. It must be assigned first because the dictionary updater and
      // the list screen binder both take it.
      this.repositoryProvider = DaoFactory.create(appModule, appComponent.databaseProvider, appComponent.sessionProvider);
      // Memoized per child and built from the parent's context, session and local storage plus
      // this child's repository provider.
      this.dictionaryUpdaterProvider = dagger.internal.DoubleCheck.provider(SyncManagerFactory.create(appModule, appComponent.contextProvider, repositoryProvider, appComponent.sessionProvider, appComponent.localStorageProvider));
      // The binder reads repositoryProvider.get() once, when the binder itself is first built.
      this.listScreenBinderProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<ListScreenBinder>) () -> appModule.createUseCase(repositoryProvider.get()));
      // Built on first get() from five parent-level objects, so it can force the parent's
      // database, item DAO and session into existence.
      this.scenarioModelProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<ScenarioModel>) () -> appModule.createBlobSyncUseCase(appComponent.contextProvider.get(), appComponent.schedulerProvider.get(), appComponent.itemDaoProvider.get(), appComponent.databaseProvider.get(), appComponent.sessionProvider.get()));
    }

    /**
     * Calls createSyncClient, createRepository and createGson on every injection rather than
     * through a memoized provider.
     */
    private DalviRixManager injectManagerFields(DalviRixManager instance) {
      ConfigSetters.setService(instance, createSyncClient());
      ConfigSetters.setSender(instance, createRepository());
      ConfigSetters.setGson(instance, appModule.createGson());
      return instance;
    }

    private DamageScenarioViewModel injectScenarioViewModelFields(DamageScenarioViewModel instance) {
      // Each view model injected by this child receives the same memoized scenario model.
      instance.zalleVoModel = scenarioModelProvider.get();
      return instance;
    }

    private DalviRixListFragment injectProtocolListFields(DalviRixListFragment instance) {
      // Every list fragment injected by this child shares one memoized binder.
      instance.presenter = listScreenBinderProvider.get();
      return instance;
    }

    @Override
    public void inject(DalviRixManager manager) {
      injectManagerFields(manager);
    }

    @Override
    public void inject(DalviRixListFragment fragment) {
      injectProtocolListFields(fragment);
    }

    @Override
    public DalviRixDictionaryUpdater getRepository() {
      // Returns this child's memoized dictionary updater.
      return dictionaryUpdaterProvider.get();
    }

    @Override
    public RabbitMQConfig getConfig() {
      // Calls the converter factory on each call; createSyncClient uses the same call for its
      // config.
      return ConverterFactory.provideConverter(appModule);
    }

    @Override
    public void inject(DamageScenarioViewModel viewModel) {
      injectScenarioViewModelFields(viewModel);
    }

    public BaseRabbitMQModule createSyncClient() {
      // Every sync client shares the parent's single broker connection.
      return appModule.createRabbitModule(appComponent.rabbitConnectionProvider.get(), ConverterFactory.provideConverter(appModule), appModule.createGson());
    }

    public DalviRixRepository createRepository() {
      // Goes through DaoFactory.provideDao with the parent's database and session instead of
      // repositoryProvider.
      return DaoFactory.provideDao(appModule, appComponent.databaseProvider.get(), appComponent.sessionProvider.get());
    }
  }

  /**
   * Child graph for handover screens, built around a HandoverModule that the caller supplies. Its
   * DoubleCheck providers hold one repository, scenario provider, protocol updater and set of view
   * model factories per child; the database, schedulers, item DAO, session and dispatchers come
   * from the parent.
   */
  private static final class HandoverComponentImpl implements HandoverInjector {
    private final HandoverComponentImpl component = this;

    private final AppComponentImpl appComponent;

    private final HandoverModule handoverModule;

    dagger.internal.Provider<HandoverRepository> handoverRepositoryProvider;

    dagger.internal.Provider<Gson> gsonProvider;

    dagger.internal.Provider<HandoverScenarioProvider> scenarioProvider;

    dagger.internal.Provider<VirtualTrailerRepository> trailerRepositoryProvider;

    dagger.internal.Provider<HandoverSettingRepository> settingRepositoryProvider;

    dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

    dagger.internal.Provider<HandoverProtocolUpdater> protocolUpdaterProvider;

    dagger.internal.Provider<ViewModelProvider.Factory> daoViewModelFactoryProvider;

    dagger.internal.Provider<HandoverInitializeModel> initializeModelProvider;

    dagger.internal.Provider<SpinnerAdapterFactory> spinnerAdapterFactoryProvider;

    dagger.internal.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    dagger.internal.Provider<ViewModelProvider.Factory> gsonViewModelFactoryProvider;

    HandoverComponentImpl(AppComponentImpl appComponentParam, HandoverModule handoverModuleParam) {
      this.appComponent = appComponentParam;
      this.handoverModule = handoverModuleParam;

      initialize(handoverModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HandoverModule handoverModuleParam) {
      // Memoized per child and backed by the parent's shared database.
      this.handoverRepositoryProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<HandoverRepository>) () -> handoverModuleParam.provideHandoverRepository(appComponent.databaseProvider.get()));
      // Not passed through DoubleCheck.provider. The injection methods build their own Gson from the module
      // instead of reading this provider.
      this.gsonProvider = handoverModuleParam::provideGson;
      // PipelineFactory receives handoverRepositoryProvider and gsonProvider as objects, so both
      // must be assigned above it.
      this.scenarioProvider = dagger.internal.DoubleCheck.provider(PipelineFactory.create(handoverModuleParam, handoverRepositoryProvider, gsonProvider, appComponent.primaryEndpointProvider, appComponent.secondaryEndpointProvider));
      this.trailerRepositoryProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<VirtualTrailerRepository>) () -> handoverModuleParam.provideVirtualTrailerRepository(appComponent.databaseProvider.get()));
      this.settingRepositoryProvider = dagger.internal.DoubleCheck.provider(CacheDaoFactory.create(handoverModuleParam, appComponent.databaseProvider));
      // The coroutine scope is built from the parent's primary endpoint and kept for the life of
      // this child.
      this.coroutineScopeProvider = dagger.internal.DoubleCheck.provider(SessionFactory.create(handoverModuleParam, appComponent.primaryEndpointProvider));
      // Must come after every provider it receives: the scenario, handover, trailer, setting and
      // coroutine-scope providers, plus the parent's primary endpoint.
      this.protocolUpdaterProvider = dagger.internal.DoubleCheck.provider(SyncWorkerFactory.create(handoverModuleParam, scenarioProvider, handoverRepositoryProvider, trailerRepositoryProvider, settingRepositoryProvider, appComponent.primaryEndpointProvider, coroutineScopeProvider));
      // Both this factory and viewModelFactoryProvider are built from the same trailer-repository
      // provider, but through different factory classes.
      this.daoViewModelFactoryProvider = dagger.internal.DoubleCheck.provider(DaoViewModelFactory.create(handoverModuleParam, trailerRepositoryProvider));
      this.initializeModelProvider = dagger.internal.DoubleCheck.provider(ServiceBundleFactory.create(handoverModuleParam, handoverRepositoryProvider, gsonProvider, trailerRepositoryProvider));
      this.spinnerAdapterFactoryProvider = dagger.internal.DoubleCheck.provider(PollerFactory.create(handoverModuleParam, appComponent.schedulerProvider, appComponent.itemDaoProvider, handoverRepositoryProvider));
      this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactory.create(handoverModuleParam, trailerRepositoryProvider));
      this.gsonViewModelFactoryProvider = dagger.internal.DoubleCheck.provider(GsonViewModelFactory.create(handoverModuleParam, gsonProvider));
    }

    private DamageDetailFragment injectDamageDetailFields(DamageDetailFragment instance) {
      // The factory is memoized, but the Gson field gets a fresh handoverModule.provideGson() call
      // rather than gsonProvider.
      instance.vmFactory = gsonViewModelFactoryProvider.get();
      instance.gson = handoverModule.provideGson();
      return instance;
    }

    private ZalleVoFragment injectZalleVoFields(ZalleVoFragment instance) {
      // Each injection resolves both dispatchers through the parent's dispatcher module: IO from
      // the primary endpoint, main from the secondary.
      instance.setIoDispatcher(PrimaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      instance.setMainDispatcher(SecondaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      return instance;
    }

    private HandoverAddTrailerFragment injectAddTrailerFields(HandoverAddTrailerFragment instance) {
      instance.handoverAddTrailerViewModelFactory = daoViewModelFactoryProvider.get();
      return instance;
    }

    private HandoverFragment injectHandoverFields(HandoverFragment instance) {
      // The same updater instance that getScenarioCoordinator returns.
      instance.handoverProtocolUpdater = protocolUpdaterProvider.get();
      instance.handoverSettingsRepository = settingRepositoryProvider.get();
      return instance;
    }

    private HandoverInitializeViewModel injectInitializeViewModelFields(HandoverInitializeViewModel instance) {
      // The scenario provider and protocol updater set here are the same instances the handover
      // and scenario fragments receive.
      FieldInjector.injectHandoverInitializeModel(instance, initializeModelProvider.get());
      FieldInjector.injectRepository(instance, handoverRepositoryProvider.get());
      FieldInjector.injectSession(instance, appComponent.sessionProvider.get());
      FieldInjector.injectScenarioBuilder(instance, scenarioProvider.get());
      FieldInjector.injectHandoverProtocolUpdater(instance, protocolUpdaterProvider.get());
      FieldInjector.injectGson(instance, handoverModule.provideGson());
      FieldInjector.injectHandoverSettingsRepository(instance, settingRepositoryProvider.get());
      return instance;
    }

    private HandoverRabbitModelDefault injectHandoverModelFields(
        HandoverRabbitModelDefault instance) {
      // Every injection builds a sync client through createSyncClient.
      HandoverProtocolBinder.setModule(instance, createSyncClient());
      HandoverProtocolBinder.setSettings(instance, handoverRepositoryProvider.get());
      HandoverProtocolBinder.setGson(instance, handoverModule.provideGson());
      HandoverProtocolBinder.setFirstCallback(instance, PrimaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      HandoverProtocolBinder.setSecondCallback(instance, SecondaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      return instance;
    }

    private HandoverScenarioFragment injectHandoverScenarioFields(HandoverScenarioFragment instance) {
      instance.setIoDispatcher(PrimaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      instance.setMainDispatcher(SecondaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      // The session and the item DAO come from the parent, so they are shared across all child
      // graphs.
      instance.session = appComponent.sessionProvider.get();
      instance.handoverScenarioModel = spinnerAdapterFactoryProvider.get();
      instance.scenarioBuilder = scenarioProvider.get();
      instance.dbFlowBlobFilesStorageRepo = appComponent.itemDaoProvider.get();
      instance.handoverSettingsRepository = settingRepositoryProvider.get();
      return instance;
    }

    private PassAuthorizationActivity injectPassAuthorizationFields(
        PassAuthorizationActivity instance) {
      // Goes through PassAuthorizationBinder, which writes the activity's fields directly: IO from
      // the primary endpoint, main from the secondary.
      PassAuthorizationBinder.setIoDispatcher(instance, PrimaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      PassAuthorizationBinder.setMainDispatcher(instance, SecondaryEndpointFactory.provideEndpoint(AppComponentImpl.getTrailerModule(appComponent)));
      return instance;
    }

    private VirtualTrailerListFragment injectVirtualTrailerListFields(
        VirtualTrailerListFragment instance) {
      // Every trailer list fragment injected by this child shares one memoized factory.
      instance.viewModelFactory = viewModelFactoryProvider.get();
      return instance;
    }

    @Override
    public void inject(ZalleVoFragment fragment) {
      injectZalleVoFields(fragment);
    }

    @Override
    public void inject(HandoverScenarioFragment fragment) {
      injectHandoverScenarioFields(fragment);
    }

    @Override
    public void inject(VirtualTrailerListFragment fragment) {
      injectVirtualTrailerListFields(fragment);
    }

    @Override
    public HandoverProtocolUpdater getScenarioCoordinator() {
      // Returns the memoized updater, the same instance the fragments and the initialize view
      // model receive.
      return protocolUpdaterProvider.get();
    }

    @Override
    public void inject(HandoverFragment fragment) {
      injectHandoverFields(fragment);
    }

    @Override
    public void inject(HandoverInitializeViewModel viewModel) {
      injectInitializeViewModelFields(viewModel);
    }

    @Override
    public void inject(HandoverAddTrailerFragment fragment) {
      injectAddTrailerFields(fragment);
    }

    @Override
    public void inject(DamageDetailFragment fragment) {
      injectDamageDetailFields(fragment);
    }

    @Override
    public void inject(PassAuthorizationActivity activity) {
      injectPassAuthorizationFields(activity);
    }

    @Override
    public RabbitMQConfig getConnectionConfig() {
      // Computed from the module on every call; createSyncClient uses the same call.
      return ExtraFactory.provideExtra(handoverModule);
    }

    @Override
    public void inject(HandoverRabbitModelDefault model) {
      injectHandoverModelFields(model);
    }

    @Override
    public void inject(HandoverPhoto photo) {
      
    }

    public BaseRabbitMQModule createSyncClient() {
      // Combines the parent's shared connection with this child's module config and a Gson from
      // the module, calling the factory anew each time.
      return RabbitMqModuleFactory.provideRabbitMqModule(handoverModule, appComponent.rabbitConnectionProvider.get(), ExtraFactory.provideExtra(handoverModule), handoverModule.provideGson());
    }
  }
}
