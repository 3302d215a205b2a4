/*
 * Builds and hands out the app's shared objects through a root component and two child components
 * created from it. Builder collects module instances, supplying defaults for all of them except
 * AppModule, and build() creates AppComponentImpl, whose initialize() chains providers so that
 * later ones draw on earlier ones. The handover and damage-protocol children are made on demand
 * from the root and read its provider fields (database, session, schedulers, RabbitMQ connection)
 * through a back reference, while keeping caches of their own. Objects wrapped in DoubleCheck are
 * built on first request and then reused for that component's lifetime; the others are produced
 * again by their module on each request. Callers either fetch objects through getters or pass
 * existing instances to an inject() method so that their fields get filled.
 */
package com.fs.injection;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import rabbitmq.RabbitMQConfig;
import rabbitmq.ConnectionConfig;
import rabbitmq2.RabbitMQConnection;
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.activities.PassAuthorizationActivity;
import com.fs.activities.PassAuthorizationActivity_MembersInjector;
import com.fs.blobFiles.storage.BlobFilesStorageDomain;
import com.fs.blobFiles.transfer.di.TransmitterModule;
import com.fs.blobFiles.transfer.di.TransmitterModule_ProvideFsTrafficRepositoryFactory;
import com.fs.crashlytics.CrashlyticsService;
import com.fs.crashlytics.di.CrashlyticsModule;
import com.fs.crashlytics.di.CrashlyticsModule_ProvideCrashlyticsServiceFactory;
import com.fs.damage_protocol.di.DalviRixComponent;
import com.fs.damage_protocol.di.DalviRixModule;
import com.fs.damage_protocol.di.DalviRixModule_ProvideDalviRixDictionaryCheckerFactory;
import com.fs.damage_protocol.di.DalviRixModule_ProvideDalviRixPresenterFactory;
import com.fs.damage_protocol.di.DalviRixModule_ProvideDalviRixRepositoryFactory;
import com.fs.damage_protocol.di.DalviRixModule_ProvideZalleVoModelFactory;
import com.fs.damage_protocol.di.DalviRixModule_ProvideGsonFactory;
import com.fs.damage_protocol.di.DalviRixModule_ProvideRabbitMQConfigFactory;
import com.fs.damage_protocol.di.DalviRixModule_ProvideRabbitMQModuleFactory;
import com.fs.damage_protocol.rabbit.DalviRixDictionaryUpdater;
import com.fs.damage_protocol.rabbit.model.DalviRixRabbitModelImpl;
import com.fs.damage_protocol.rabbit.model.DalviRixRabbitModelImpl_MembersInjector;
import com.fs.damage_protocol.storage.DalviRixRepository;
import com.fs.damage_protocol.ui.DalviRixListFragment;
import com.fs.damage_protocol.ui.DalviRixListFragment_MembersInjector;
import com.fs.damage_protocol.ui.DalviRixPresenter;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment_MembersInjector;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoViewModel;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoViewModel_MembersInjector;
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ZalleVoModel;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.db.di.DbModule;
import com.fs.db.di.DbModule_ProvideRoomDatabaseFactory;
import com.fs.encoder.DbEncoder;
import com.fs.encoder.di.DbEncoderModule;
import com.fs.encoder.di.DbEncoderModule_GetDbEncoderFactory;
import com.fs.fragments.settings.DebugViewFragment;
import com.fs.handover_protocol.di.HandoverProtocolComponent;
import com.fs.handover_protocol.di.HandoverProtocolModule;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideCoroutineScopeFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideDamageDetailViewModelFactoryFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideGsonFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideHandoverAddTrailerViewModelFactoryFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideHandoverInitializeModelFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideHandoverProtocolRepositoryFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideHandoverProtocolUpdaterFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideHandoverScenarioModelFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideHandoverSettingsRepositoryFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideRabbitMQConfigFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideRabbitMQModuleFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideScenarioBuilderFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideVirtualTrailerListViewModelFactoryFactory;
import com.fs.handover_protocol.di.HandoverProtocolModule_ProvideVirtualTrailerRepositoryFactory;
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault;
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault_MembersInjector;
import com.fs.handover_protocol.storage.HandoverProtocolRepository;
import com.fs.handover_protocol.storage.HandoverSettingsRepository;
import com.fs.handover_protocol.storage.VirtualTrailerRepository;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.fs.handover_protocol.ui.HandoverFragment_MembersInjector;
import com.fs.handover_protocol.ui.VirtualTrailerListFragment;
import com.fs.handover_protocol.ui.VirtualTrailerListFragment_MembersInjector;
import com.fs.handover_protocol.ui.damages.DamageDetailFragment;
import com.fs.handover_protocol.ui.damages.DamageDetailFragment_MembersInjector;
import com.fs.handover_protocol.ui.models.HandoverScenarioModel;
import com.fs.handover_protocol.ui.scenarios.HandoverAddTrailerFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverAddTrailerFragment_MembersInjector;
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment;
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment_MembersInjector;
import com.fs.handover_protocol.ui.scenarios.ScenarioBuilder;
import com.fs.handover_protocol.ui.scenarios.common.HandoverProtocolUpdater;
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto;
import com.fs.handover_protocol.ui.scenarios.models.HandoverInitializeModel;
import com.fs.handover_protocol.ui.scenarios.viewmodels.HandoverInitializeViewModel;
import com.fs.handover_protocol.ui.scenarios.viewmodels.HandoverInitializeViewModel_MembersInjector;
import com.fs.handover_protocol.ui.scenarios.viewmodels.HandoverScenarioViewModel;
import com.fs.injection.module.CoroutineModule;
import com.fs.injection.module.CoroutineModule_ProvideDispatcherFactory;
import com.fs.injection.module.CoroutineModule_ProvideMainDispatcherFactory;
import com.fs.injection.module.GsonModule;
import com.fs.injection.module.GsonModule_ProvideDefaultGsonFactory;
import com.fs.injection.module.RxModule;
import com.fs.injection.module.RxModule_ProvideSchedulerProviderFactory;
import com.fs.injection.module.StorageModule;
import com.fs.injection.module.StorageModule_ProvideBlobFilesStorageDomainFactory;
import com.fs.injection.module.StorageModule_ProvideSmsRepositoryFactory;
import com.fs.injection.module.TimeModule;
import com.fs.injection.module.TimeModule_ProvideTimeProviderFactory;
import com.fs.rx.ISchedulerProvider;
import com.fs.sms.SmsReceiver;
import com.fs.sms.SmsReceiver_MembersInjector;
import com.fs.sms.SmsRepository;
import com.fs.sms.TimeProvider;
import deviceinfo.Session;
import com.fs.system.config.FileAppSettings;
import com.fs.system.config.FileAppSettings_MembersInjector;
import com.fs.system.di.FSRabbitDIModule;
import com.fs.system.di.FSRabbitDIModule_ProvideAuthRabbitMQModuleFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideFSRabbitMQConfigFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideGsonFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideRabbitMQConnectionFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideSessionFactory;
import com.fs.system.di.FSRabbitDIModule_ProvideSessionRabbitMQModuleFactory;
import com.fs.system.di.SystemDIComponent;
import com.fs.system.di.SystemDIComponent_IsTestModeFactory;
import com.fs.system.di.SystemDIComponent_ProvideDiagnosticHandlerFactory;
import com.fs.system.diag.DiagnosticActionHandler;
import com.fs.system.rabbit.FSRabbitMQModule;
import com.fs.system.rabbit.FSSessionRabbitMQModule;
import com.fs.traffic.TrafficRepository;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.di.AppModule;
import eu.zalvelin.fs.commons.di.AppModule_ProvideAppContextFactory;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;
import eu.zalvelin.fs.commons.local_storage.di.LocalStorageModule;
import eu.zalvelin.fs.commons.local_storage.di.LocalStorageModule_GetLocalStorageFactory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent {

    // Private, so builder() is the only way to obtain a component.
    private DaggerAppComponent() {
    }

    // Each call returns a fresh Builder with no modules set. build() on it fails unless
    // appModule(...) was supplied first.
    public static Builder builder() {
        return new Builder();
    }

    // Handover-protocol child component. Unlike the damage-protocol one, it takes its
    // HandoverProtocolModule from the caller, so that module decides what the handover providers
    // produce. Its cached objects live as long as this instance, and each plusHandoverComponent()
    // call yields a separate set. Database, session, schedulers and the RabbitMQ connection come
    // from the parent.
    private static final class HandoverProtocolComponentImpl implements HandoverProtocolComponent {

        /**
         * Kept after initialize() because several methods below call its provide methods directly,
         * outside any Provider, each time they run.
         */
        private final HandoverProtocolModule handoverProtocolModule;

        private final HandoverProtocolComponentImpl handoverProtocolComponentImpl = this;

        /**
         * Memoized. Within one component instance, the scenario builder, updater, initialize
         * model, scenario model, RabbitMQ model and initialize view model all receive this one
         * repository.
         */
        Provider<HandoverProtocolRepository> provideHandoverProtocolRepositoryProvider;

        /**
         * Not memoized: each get() calls the module's Gson method again, so its consumers
         * (scenario builder, initialize model, damage-detail factory) are not guaranteed to share
         * one Gson object.
         */
        Provider<Gson> provideGsonProvider;

        Provider<ScenarioBuilder> provideScenarioBuilderProvider;

        Provider<VirtualTrailerRepository> provideVirtualTrailerRepositoryProvider;

        Provider<HandoverSettingsRepository> provideHandoverSettingsRepositoryProvider;

        /**
         * Scope built from the parent's IO dispatcher provider. It is memoized, so the updater
         * receives one scope per component instance.
         */
        Provider<CoroutineScope> provideCoroutineScopeProvider;

        Provider<HandoverProtocolUpdater> provideHandoverProtocolUpdaterProvider;

        Provider<ViewModelProvider.Factory> provideHandoverAddTrailerViewModelFactoryProvider;

        Provider<HandoverInitializeModel> provideHandoverInitializeModelProvider;

        Provider<HandoverScenarioModel> provideHandoverScenarioModelProvider;

        Provider<ViewModelProvider.Factory> provideVirtualTrailerListViewModelFactoryProvider;

        Provider<ViewModelProvider.Factory> provideDamageDetailViewModelFactoryProvider;

        HandoverProtocolComponentImpl(AppComponentImpl appComponentImpl,
                                      HandoverProtocolModule handoverProtocolModuleParam) {
            // The parent must be stored before initialize() runs, because initialize() reads the
            // parent's providers through this field; in the reverse order it would dereference
            // null.
            this.appComponentImpl = appComponentImpl;
            this.handoverProtocolModule = handoverProtocolModuleParam;
            initialize(handoverProtocolModuleParam);
        }

        /**
         * Back reference to the parent component. Every app-wide provider and the CoroutineModule
         * used here are reached through it.
         */
        private final AppComponentImpl appComponentImpl;

        /**
         * Order matters: each factory captures the Provider objects passed to it when it is
         * created, so a provider must be assigned before any line that passes it on. For example,
         * the updater line needs the scenario builder, all three repositories and the scope
         * assigned above it; moved earlier, it would capture null fields.
         */
        private void initialize(final HandoverProtocolModule handoverProtocolModuleParam) {
            // This repository and the two on the lines below all draw on the parent's memoized
            // Room database, so they work on the same database object.
            this.provideHandoverProtocolRepositoryProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideHandoverProtocolRepositoryFactory.create(handoverProtocolModuleParam, appComponentImpl.provideRoomDatabaseProvider));
            this.provideGsonProvider = HandoverProtocolModule_ProvideGsonFactory.create(handoverProtocolModuleParam);
            // The scenario builder gets the parent's IO and main dispatcher providers. These are
            // not memoized, so each of their get() calls asks CoroutineModule again.
            this.provideScenarioBuilderProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideScenarioBuilderFactory.create(handoverProtocolModuleParam, provideHandoverProtocolRepositoryProvider, provideGsonProvider, appComponentImpl.provideDispatcherProvider, appComponentImpl.provideMainDispatcherProvider));
            this.provideVirtualTrailerRepositoryProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideVirtualTrailerRepositoryFactory.create(handoverProtocolModuleParam, appComponentImpl.provideRoomDatabaseProvider));
            this.provideHandoverSettingsRepositoryProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideHandoverSettingsRepositoryFactory.create(handoverProtocolModuleParam, appComponentImpl.provideRoomDatabaseProvider));
            this.provideCoroutineScopeProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideCoroutineScopeFactory.create(handoverProtocolModuleParam, appComponentImpl.provideDispatcherProvider));
            this.provideHandoverProtocolUpdaterProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideHandoverProtocolUpdaterFactory.create(handoverProtocolModuleParam, provideScenarioBuilderProvider, provideHandoverProtocolRepositoryProvider, provideVirtualTrailerRepositoryProvider, provideHandoverSettingsRepositoryProvider, appComponentImpl.provideDispatcherProvider, provideCoroutineScopeProvider));
            // Each ViewModelProvider.Factory here is memoized, so every fragment injected by one
            // component instance receives the same factory object.
            this.provideHandoverAddTrailerViewModelFactoryProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideHandoverAddTrailerViewModelFactoryFactory.create(handoverProtocolModuleParam, provideVirtualTrailerRepositoryProvider));
            this.provideHandoverInitializeModelProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideHandoverInitializeModelFactory.create(handoverProtocolModuleParam, provideHandoverProtocolRepositoryProvider, provideGsonProvider, provideVirtualTrailerRepositoryProvider));
            // The scenario model combines app-wide memoized objects (the Rx scheduler provider and
            // blob-file storage) with this component's repository.
            this.provideHandoverScenarioModelProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideHandoverScenarioModelFactory.create(handoverProtocolModuleParam, appComponentImpl.provideSchedulerProvider, appComponentImpl.provideBlobFilesStorageDomainProvider, provideHandoverProtocolRepositoryProvider));
            this.provideVirtualTrailerListViewModelFactoryProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideVirtualTrailerListViewModelFactoryFactory.create(handoverProtocolModuleParam, provideVirtualTrailerRepositoryProvider));
            this.provideDamageDetailViewModelFactoryProvider = DoubleCheck.provider(HandoverProtocolModule_ProvideDamageDetailViewModelFactoryFactory.create(handoverProtocolModuleParam, provideGsonProvider));
        }

        @Override
        public void inject(ZalleVoFragment fragment) {
            injectZalleVoFragment(fragment);
        }

        @Override
        public void inject(DamageDetailFragment damageDetailFragment) {
            injectDamageDetailFragment(damageDetailFragment);
        }

        /**
         * Dispatchers are obtained by calling CoroutineModule directly rather than through a
         * Provider, so the fragment gets whatever that module returns at the moment of injection.
         */
        private ZalleVoFragment injectZalleVoFragment(ZalleVoFragment instance) {
            ZalleVoFragment_MembersInjector.injectIoDispatcher(instance, CoroutineModule_ProvideDispatcherFactory.provideDispatcher(appComponentImpl.coroutineModule));
            ZalleVoFragment_MembersInjector.injectMainDispatcher(instance, CoroutineModule_ProvideMainDispatcherFactory.provideMainDispatcher(appComponentImpl.coroutineModule));
            return instance;
        }

        /**
         * Not cached: the module is called on every request, so repeated calls may return distinct
         * config objects.
         */
        @Override
        public RabbitMQConfig getHandoverConfig() {
            return HandoverProtocolModule_ProvideRabbitMQConfigFactory.provideRabbitMQConfig(handoverProtocolModule);
        }

        @Override
        public BaseRabbitMQModule getHandoverRabbitModule() {
            // Nothing here caches the result, so each call runs the module method again. The
            // connection argument is the parent's memoized connection, so every result is built on
            // that same connection object.
            return HandoverProtocolModule_ProvideRabbitMQModuleFactory.provideRabbitMQModule(handoverProtocolModule, appComponentImpl.provideRabbitMQConnectionProvider.get(), HandoverProtocolModule_ProvideRabbitMQConfigFactory.provideRabbitMQConfig(handoverProtocolModule), HandoverProtocolModule_ProvideGsonFactory.provideGson(handoverProtocolModule));
        }

        /**
         * Memoized: returns the same updater for the life of this component, and it is also the
         * one injected into the fragment and view model below.
         */
        @Override
        public HandoverProtocolUpdater getHandoverProtocolUpdater() {
            return provideHandoverProtocolUpdaterProvider.get();
        }

        @Override
        public HandoverProtocolRepository getHandoverProtocolRepository() {
            return provideHandoverProtocolRepositoryProvider.get();
        }

        @Override
        public void inject(HandoverFragment fragment) {
            injectHandoverFragment(fragment);
        }

        @Override
        public void inject(HandoverAddTrailerFragment fragment) {
            injectHandoverAddTrailerFragment(fragment);
        }

        @Override
        public void inject(HandoverRabbitModelDefault model) {
            injectHandoverRabbitModelDefault(model);
        }

        @Override
        public void inject(HandoverInitializeViewModel handoverInitializeViewModel) {
            injectHandoverInitializeViewModel(handoverInitializeViewModel);
        }

        /**
         * No members are injected for this type; the call has no effect on the instance.
         */
        @Override
        public void inject(HandoverScenarioViewModel handoverScenarioViewModel) {
        }

        /**
         * Same as above: the photo instance is left unchanged.
         */
        @Override
        public void inject(HandoverPhoto handoverPhoto) {
        }

        @Override
        public void inject(HandoverScenarioFragment handoverScenarioFragment) {
            injectHandoverScenarioFragment(handoverScenarioFragment);
        }

        /**
         * The fragment and the initialize view model both receive the memoized updater and
         * settings repository, so within one component instance they hold the same objects.
         */
        private HandoverFragment injectHandoverFragment(HandoverFragment instance) {
            HandoverFragment_MembersInjector.injectHandoverProtocolUpdater(instance, provideHandoverProtocolUpdaterProvider.get());
            HandoverFragment_MembersInjector.injectHandoverSettingsRepository(instance, provideHandoverSettingsRepositoryProvider.get());
            return instance;
        }

        private HandoverAddTrailerFragment injectHandoverAddTrailerFragment(HandoverAddTrailerFragment instance) {
            HandoverAddTrailerFragment_MembersInjector.injectHandoverAddTrailerViewModelFactory(instance, provideHandoverAddTrailerViewModelFactoryProvider.get());
            return instance;
        }

        private HandoverRabbitModelDefault injectHandoverRabbitModelDefault(HandoverRabbitModelDefault instance) {
            // getHandoverRabbitModule() runs afresh for every injected model, so each model gets
            // its own module result while all of them share the parent's connection.
            HandoverRabbitModelDefault_MembersInjector.injectRabbitModule(instance, getHandoverRabbitModule());
            HandoverRabbitModelDefault_MembersInjector.injectHandoverProtocolRepository(instance, provideHandoverProtocolRepositoryProvider.get());
            HandoverRabbitModelDefault_MembersInjector.injectGson(instance, HandoverProtocolModule_ProvideGsonFactory.provideGson(handoverProtocolModule));
            HandoverRabbitModelDefault_MembersInjector.injectIoDispatcher(instance, CoroutineModule_ProvideDispatcherFactory.provideDispatcher(appComponentImpl.coroutineModule));
            HandoverRabbitModelDefault_MembersInjector.injectMainDispatcher(instance, CoroutineModule_ProvideMainDispatcherFactory.provideMainDispatcher(appComponentImpl.coroutineModule));
            return instance;
        }

        /**
         * The session is the parent's memoized one, so this view model sees the same Session
         * object as FileAppSettings, the scenario fragment and the damage-protocol objects.
         */
        private HandoverInitializeViewModel injectHandoverInitializeViewModel(HandoverInitializeViewModel instance) {
            HandoverInitializeViewModel_MembersInjector.injectHandoverInitializeModel(instance, provideHandoverInitializeModelProvider.get());
            HandoverInitializeViewModel_MembersInjector.injectRepository(instance, provideHandoverProtocolRepositoryProvider.get());
            HandoverInitializeViewModel_MembersInjector.injectSession(instance, appComponentImpl.provideSessionProvider.get());
            HandoverInitializeViewModel_MembersInjector.injectScenarioBuilder(instance, provideScenarioBuilderProvider.get());
            HandoverInitializeViewModel_MembersInjector.injectHandoverProtocolUpdater(instance, provideHandoverProtocolUpdaterProvider.get());
            HandoverInitializeViewModel_MembersInjector.injectGson(instance, HandoverProtocolModule_ProvideGsonFactory.provideGson(handoverProtocolModule));
            HandoverInitializeViewModel_MembersInjector.injectHandoverSettingsRepository(instance, provideHandoverSettingsRepositoryProvider.get());
            return instance;
        }

        /**
         * The blob-file storage passed here is the parent-wide memoized instance, the same one the
         * injected scenario model was built with.
         */
        private HandoverScenarioFragment injectHandoverScenarioFragment(HandoverScenarioFragment instance) {
            HandoverScenarioFragment_MembersInjector.injectIoDispatcher(instance, CoroutineModule_ProvideDispatcherFactory.provideDispatcher(appComponentImpl.coroutineModule));
            HandoverScenarioFragment_MembersInjector.injectMainDispatcher(instance, CoroutineModule_ProvideMainDispatcherFactory.provideMainDispatcher(appComponentImpl.coroutineModule));
            HandoverScenarioFragment_MembersInjector.injectSession(instance, appComponentImpl.provideSessionProvider.get());
            HandoverScenarioFragment_MembersInjector.injectHandoverScenarioModel(instance, provideHandoverScenarioModelProvider.get());
            HandoverScenarioFragment_MembersInjector.injectScenarioBuilder(instance, provideScenarioBuilderProvider.get());
            HandoverScenarioFragment_MembersInjector.injectDbFlowBlobFilesStorageRepo(instance, appComponentImpl.provideBlobFilesStorageDomainProvider.get());
            HandoverScenarioFragment_MembersInjector.injectHandoverSettingsRepository(instance, provideHandoverSettingsRepositoryProvider.get());
            return instance;
        }

        /**
         * The authorization activity is injected through this handover component rather than the
         * root, so a handover component must exist before the activity can be filled. It receives
         * only the two dispatchers.
         */
        private PassAuthorizationActivity injectPassAuthorizationActivity(PassAuthorizationActivity instance) {
            PassAuthorizationActivity_MembersInjector.injectIoDispatcher(instance, CoroutineModule_ProvideDispatcherFactory.provideDispatcher(appComponentImpl.coroutineModule));
            PassAuthorizationActivity_MembersInjector.injectMainDispatcher(instance, CoroutineModule_ProvideMainDispatcherFactory.provideMainDispatcher(appComponentImpl.coroutineModule));
            return instance;
        }

        private VirtualTrailerListFragment injectVirtualTrailerListFragment(VirtualTrailerListFragment instance) {
            VirtualTrailerListFragment_MembersInjector.injectViewModelFactory(instance, provideVirtualTrailerListViewModelFactoryProvider.get());
            return instance;
        }

        /**
         * The Gson set here comes from a separate call to the module, not from
         * provideGsonProvider. It is therefore not guaranteed to be the object the view-model
         * factory was built with.
         */
        private DamageDetailFragment injectDamageDetailFragment(DamageDetailFragment instance) {
            DamageDetailFragment_MembersInjector.injectVmFactory(instance, provideDamageDetailViewModelFactoryProvider.get());
            DamageDetailFragment_MembersInjector.injectGson(instance, HandoverProtocolModule_ProvideGsonFactory.provideGson(handoverProtocolModule));
            return instance;
        }

        @Override
        public void inject(PassAuthorizationActivity passAuthorizationActivity) {
            injectPassAuthorizationActivity(passAuthorizationActivity);
        }

        @Override
        public void inject(VirtualTrailerListFragment virtualTrailerListFragment) {
            injectVirtualTrailerListFragment(virtualTrailerListFragment);
        }
    }

    // Damage-protocol subcomponent. It always builds its own DalviRixModule with the no-arg
    // constructor, so callers cannot supply one. Memoized objects live only as long as this
    // instance, and each plusDalviRixComponent() call starts a fresh set.
    private static final class DalviRixComponentImpl implements DalviRixComponent {

        /**
         * Created in the constructor and kept because the getters below call its provide methods
         * directly each time.
         */
        private final DalviRixModule dalviRixModule;

        private final DalviRixComponentImpl dalviRixComponentImpl = this;

        /**
         * Memoized per component instance. Its factory pulls the app context, local storage and
         * session from the parent and a repository from the unmemoized provider below.
         */
        Provider<DalviRixDictionaryUpdater> provideDalviRixDictionaryCheckerProvider;

        Provider<DalviRixPresenter> provideDalviRixPresenterProvider;

        /**
         * Not memoized: each get() calls the module again with the current database and session,
         * so the dictionary updater and the presenter each receive the result of a separate call.
         */
        Provider<DalviRixRepository> provideDalviRixRepositoryProvider;

        Provider<ZalleVoModel> provideZalleVoModelProvider;

        DalviRixComponentImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.dalviRixModule = new DalviRixModule();
            initialize(dalviRixModule);
        }

        private final AppComponentImpl appComponentImpl;

        /**
         * The repository provider must be assigned first because the updater and presenter
         * factories capture it. The ZalleVo model needs only parent providers.
         */
        private void initialize(final DalviRixModule dalviRixModuleParam) {
            this.provideDalviRixRepositoryProvider = DalviRixModule_ProvideDalviRixRepositoryFactory.create(dalviRixModuleParam, appComponentImpl.provideRoomDatabaseProvider, appComponentImpl.provideSessionProvider);
            this.provideDalviRixDictionaryCheckerProvider = DoubleCheck.provider(DalviRixModule_ProvideDalviRixDictionaryCheckerFactory.create(dalviRixModuleParam, appComponentImpl.provideAppContextProvider, provideDalviRixRepositoryProvider, appComponentImpl.provideSessionProvider, appComponentImpl.getLocalStorageProvider));
            this.provideDalviRixPresenterProvider = DoubleCheck.provider(DalviRixModule_ProvideDalviRixPresenterFactory.create(dalviRixModuleParam, provideDalviRixRepositoryProvider));
            // Memoized, so every ZalleVoViewModel injected by one component instance shares this
            // model.
            this.provideZalleVoModelProvider = DoubleCheck.provider(DalviRixModule_ProvideZalleVoModelFactory.create(dalviRixModuleParam, appComponentImpl.provideAppContextProvider, appComponentImpl.provideSchedulerProvider, appComponentImpl.provideBlobFilesStorageDomainProvider, appComponentImpl.provideRoomDatabaseProvider, appComponentImpl.provideSessionProvider));
        }

        @Override
        public void inject(DalviRixListFragment dalviRixListFragment) {
            injectDalviRixListFragment(dalviRixListFragment);
        }

        @Override
        public void inject(ZalleVoViewModel zalleVoViewModel) {
            injectZalleVoViewModel(zalleVoViewModel);
        }

        /**
         * Nothing is injected into the model here; the call leaves it unchanged.
         */
        @Override
        public void inject(ZalleVoModel model) {
        }

        @Override
        public void inject(DalviRixRabbitModelImpl dalviRixRabbitModelImpl) {
            injectDalviRixRabbitModelImpl(dalviRixRabbitModelImpl);
        }

        @Override
        public DalviRixDictionaryUpdater getDalviRixDictionaryChecker() {
            return provideDalviRixDictionaryCheckerProvider.get();
        }

        @Override
        public RabbitMQConfig getDalviRixConfig() {
            return DalviRixModule_ProvideRabbitMQConfigFactory.provideRabbitMQConfig(dalviRixModule);
        }

        @Override
        public BaseRabbitMQModule getDalviRixRabbitModule() {
            // As with the handover variant, every call runs the module method again with the
            // parent's single memoized connection, this module's config and its Gson.
            return DalviRixModule_ProvideRabbitMQModuleFactory.provideRabbitMQModule(dalviRixModule, appComponentImpl.provideRabbitMQConnectionProvider.get(), DalviRixModule_ProvideRabbitMQConfigFactory.provideRabbitMQConfig(dalviRixModule), DalviRixModule_ProvideGsonFactory.provideGson(dalviRixModule));
        }

        @Override
        public DalviRixRepository getDalviRixRepository() {
            // Bypasses provideDalviRixRepositoryProvider and calls the module directly with the
            // memoized database and session. The result is not cached, which matches the
            // unmemoized provider.
            return DalviRixModule_ProvideDalviRixRepositoryFactory.provideDalviRixRepository(dalviRixModule, appComponentImpl.provideRoomDatabaseProvider.get(), appComponentImpl.provideSessionProvider.get());
        }

        private DalviRixListFragment injectDalviRixListFragment(DalviRixListFragment instance) {
            DalviRixListFragment_MembersInjector.injectPresenter(instance, provideDalviRixPresenterProvider.get());
            return instance;
        }

        private ZalleVoViewModel injectZalleVoViewModel(ZalleVoViewModel instance) {
            ZalleVoViewModel_MembersInjector.injectZalleVoModel(instance, provideZalleVoModelProvider.get());
            return instance;
        }

        private DalviRixRabbitModelImpl injectDalviRixRabbitModelImpl(DalviRixRabbitModelImpl instance) {
            DalviRixRabbitModelImpl_MembersInjector.injectRabbitModule(instance, getDalviRixRabbitModule());
            // The repository comes from getDalviRixRepository(), a fresh module call, and not from
            // the updater's or presenter's repository.
            DalviRixRabbitModelImpl_MembersInjector.injectRepository(instance, getDalviRixRepository());
            DalviRixRabbitModelImpl_MembersInjector.injectGson(instance, DalviRixModule_ProvideGsonFactory.provideGson(dalviRixModule));
            return instance;
        }
    }

    // Root component. It holds the app-wide providers, keeps the modules that its getters call
    // directly, and creates child components that read its provider fields. One instance is
    // created per build() call, and two such instances share no memoized objects.
    private static final class AppComponentImpl implements AppComponent {

        /**
         * The modules kept as fields are the ones later methods call directly; the other modules
         * are used only inside initialize() and stay reachable only through the factories that
         * captured them.
         */
        private final FSRabbitDIModule fSRabbitDIModule;

        private final TransmitterModule transmitterModule;

        private final AppModule appModule;

        private final CoroutineModule coroutineModule;

        /**
         * Used directly by isTestMode(), which asks it on every call rather than going through
         * isTestModeProvider.
         */
        private final SystemDIComponent systemDIComponent;

        private final AppComponentImpl appComponentImpl = this;

        /**
         * Gson from GsonModule, distinct from the RabbitMQ Gson in provideGsonProvider.
         * getDefaultGson() exposes this one and getGson() the other.
         */
        Provider<Gson> provideDefaultGsonProvider;

        Provider<ISchedulerProvider> provideSchedulerProvider;

        Provider<ConnectionConfig> provideRabbitMQConnectionConfigProvider;

        /**
         * Not memoized, but its two consumers, the connection and the Room database, are memoized
         * and so read it only once, when each is first built.
         */
        Provider<Boolean> isTestModeProvider;

        /**
         * One connection per root component. Every RabbitMQ module built here or in the child
         * components is handed this same connection object.
         */
        Provider<RabbitMQConnection> provideRabbitMQConnectionProvider;

        Provider<RabbitMQConfig> provideFSRabbitMQConfigProvider;

        Provider<Gson> provideGsonProvider;

        Provider<FSRabbitMQModule> provideAuthRabbitMQModuleProvider;

        Provider<DiagnosticActionHandler> provideDiagnosticHandlerProvider;

        Provider<Context> provideAppContextProvider;

        Provider<ILocalStorage> getLocalStorageProvider;

        Provider<DbEncoder> getDbEncoderProvider;

        Provider<CrashlyticsService> provideCrashlyticsServiceProvider;

        Provider<RabbitMQConfig> provideFSSessionRabbitMQConfigProvider;

        Provider<FSSessionRabbitMQModule> provideSessionRabbitMQModuleProvider;

        /**
         * Memoized, so the SMS repository here and the repositories in every child component work
         * on one database object.
         */
        Provider<FsRoomDatabase> provideRoomDatabaseProvider;

        /**
         * Memoized at app level. Child components read this field directly, so they share the
         * root's Session.
         */
        Provider<Session> provideSessionProvider;

        Provider<TimeProvider> provideTimeProvider;

        Provider<SmsRepository> provideSmsRepositoryProvider;

        Provider<BlobFilesStorageDomain> provideBlobFilesStorageDomainProvider;

        Provider<CoroutineDispatcher> provideDispatcherProvider;

        Provider<CoroutineDispatcher> provideMainDispatcherProvider;

        AppComponentImpl(FSRabbitDIModule fSRabbitDIModuleParam,
                         DbModule dbModuleParam, SystemDIComponent systemDIComponentParam,
                         AppModule appModuleParam, TransmitterModule transmitterModuleParam,
                         LocalStorageModule localStorageModuleParam,
                         DbEncoderModule dbEncoderModuleParam, RxModule rxModuleParam,
                         CoroutineModule coroutineModuleParam, TimeModule timeModuleParam,
                         GsonModule gsonModuleParam, CrashlyticsModule crashlyticsModuleParam,
                         StorageModule storageModuleParam) {
            this.systemDIComponent = systemDIComponentParam;
            this.fSRabbitDIModule = fSRabbitDIModuleParam;
            this.transmitterModule = transmitterModuleParam;
            this.appModule = appModuleParam;
            this.coroutineModule = coroutineModuleParam;
            initialize(fSRabbitDIModuleParam, dbModuleParam, systemDIComponentParam, appModuleParam, transmitterModuleParam, localStorageModuleParam, dbEncoderModuleParam, rxModuleParam, coroutineModuleParam, timeModuleParam, gsonModuleParam, crashlyticsModuleParam, storageModuleParam);
        }

        /**
         * Assignment order follows dependencies: the scheduler provider before the connection that
         * captures it, the connection before the auth and session RabbitMQ modules, local storage
         * before the encoder and time provider, and the database before the SMS repository. Moving
         * a line above a provider it uses would leave its factory holding null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final FSRabbitDIModule fSRabbitDIModuleParam,
                                final DbModule dbModuleParam,
                                final SystemDIComponent systemDIComponentParam,
                                final AppModule appModuleParam,
                                final TransmitterModule transmitterModuleParam,
                                final LocalStorageModule localStorageModuleParam,
                                final DbEncoderModule dbEncoderModuleParam,
                                final RxModule rxModuleParam,
                                final CoroutineModule coroutineModuleParam,
                                final TimeModule timeModuleParam,
                                final GsonModule gsonModuleParam,
                                final CrashlyticsModule crashlyticsModuleParam,
                                final StorageModule storageModuleParam) {
            this.provideDefaultGsonProvider = DoubleCheck.provider(GsonModule_ProvideDefaultGsonFactory.create(gsonModuleParam));
            this.provideSchedulerProvider = DoubleCheck.provider(RxModule_ProvideSchedulerProviderFactory.create(rxModuleParam));
            // The connection config and the FS configs are plain factories. Only the connection
            // that consumes the connection config is memoized, so that config is read just once,
            // when the connection is first built.
            this.provideRabbitMQConnectionConfigProvider = FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory.create(fSRabbitDIModuleParam);
            this.isTestModeProvider = SystemDIComponent_IsTestModeFactory.create(systemDIComponentParam);
            this.provideRabbitMQConnectionProvider = DoubleCheck.provider(FSRabbitDIModule_ProvideRabbitMQConnectionFactory.create(fSRabbitDIModuleParam, provideRabbitMQConnectionConfigProvider, provideSchedulerProvider, isTestModeProvider));
            this.provideFSRabbitMQConfigProvider = FSRabbitDIModule_ProvideFSRabbitMQConfigFactory.create(fSRabbitDIModuleParam);
            this.provideGsonProvider = DoubleCheck.provider(FSRabbitDIModule_ProvideGsonFactory.create(fSRabbitDIModuleParam));
            // The auth module and the session module on a later line both reuse the memoized
            // connection and the RabbitMQ Gson. The diagnostic handler on the next line is built
            // from this auth module.
            this.provideAuthRabbitMQModuleProvider = DoubleCheck.provider(FSRabbitDIModule_ProvideAuthRabbitMQModuleFactory.create(fSRabbitDIModuleParam, provideRabbitMQConnectionProvider, provideFSRabbitMQConfigProvider, provideGsonProvider));
            this.provideDiagnosticHandlerProvider = DoubleCheck.provider(SystemDIComponent_ProvideDiagnosticHandlerFactory.create(systemDIComponentParam, provideAuthRabbitMQModuleProvider));
            // Not memoized: each get() calls AppModule again. That module has no default and must
            // be set in the builder.
            this.provideAppContextProvider = AppModule_ProvideAppContextFactory.create(appModuleParam);
            this.getLocalStorageProvider = DoubleCheck.provider(LocalStorageModule_GetLocalStorageFactory.create(localStorageModuleParam, provideAppContextProvider));
            // The encoder needs local storage, so it is assigned after getLocalStorageProvider.
            this.getDbEncoderProvider = DoubleCheck.provider(DbEncoderModule_GetDbEncoderFactory.create(dbEncoderModuleParam, provideAppContextProvider, getLocalStorageProvider));
            this.provideCrashlyticsServiceProvider = DoubleCheck.provider(CrashlyticsModule_ProvideCrashlyticsServiceFactory.create(crashlyticsModuleParam));
            this.provideFSSessionRabbitMQConfigProvider = FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory.create(fSRabbitDIModuleParam);
            this.provideSessionRabbitMQModuleProvider = DoubleCheck.provider(FSRabbitDIModule_ProvideSessionRabbitMQModuleFactory.create(fSRabbitDIModuleParam, provideRabbitMQConnectionProvider, provideFSSessionRabbitMQConfigProvider, provideGsonProvider));
            this.provideRoomDatabaseProvider = DoubleCheck.provider(DbModule_ProvideRoomDatabaseFactory.create(dbModuleParam, provideAppContextProvider, isTestModeProvider));
            this.provideSessionProvider = DoubleCheck.provider(FSRabbitDIModule_ProvideSessionFactory.create(fSRabbitDIModuleParam));
            // Not memoized. The memoized SMS repository obtains its TimeProvider when it is first
            // built and keeps that one.
            this.provideTimeProvider = TimeModule_ProvideTimeProviderFactory.create(timeModuleParam, getLocalStorageProvider);
            this.provideSmsRepositoryProvider = DoubleCheck.provider(StorageModule_ProvideSmsRepositoryFactory.create(storageModuleParam, provideRoomDatabaseProvider, provideTimeProvider));
            this.provideBlobFilesStorageDomainProvider = DoubleCheck.provider(StorageModule_ProvideBlobFilesStorageDomainFactory.create(storageModuleParam, provideSchedulerProvider));
            // Both dispatcher providers are unmemoized. The child components' member injection
            // bypasses them by calling CoroutineModule directly.
            this.provideDispatcherProvider = CoroutineModule_ProvideDispatcherFactory.create(coroutineModuleParam);
            this.provideMainDispatcherProvider = CoroutineModule_ProvideMainDispatcherFactory.create(coroutineModuleParam);
        }

        @Override
        public FsRoomDatabase getRoomDb() {
            return provideRoomDatabaseProvider.get();
        }

        @Override
        public void inject(FileAppSettings settings) {
            injectFileAppSettings(settings);
        }

        @Override
        public void inject(SmsReceiver smsReceiver) {
            injectSmsReceiver(smsReceiver);
        }

        /**
         * No members are injected here; the fragment is left unchanged.
         */
        @Override
        public void inject(DebugViewFragment fragment) {
        }

        @Override
        public DalviRixComponent plusDalviRixComponent() {
            // Each call builds a new damage-protocol child with this root as its parent.
            return new DalviRixComponentImpl(appComponentImpl);
        }

        @Override
        public HandoverProtocolComponent plusHandoverComponent(HandoverProtocolModule handoverProtocolModule) {
            // A null module fails here with a NullPointerException. Otherwise the new child's
            // cached objects are separate from those of any earlier call, while it shares this
            // root's database, session and connection.
            Preconditions.checkNotNull(handoverProtocolModule);
            return new HandoverProtocolComponentImpl(appComponentImpl, handoverProtocolModule);
        }

        @Override
        public TrafficRepository getTrafficRepository() {
            // Calls TransmitterModule on every request; nothing in this component caches the
            // repository.
            return TransmitterModule_ProvideFsTrafficRepositoryFactory.provideFsTrafficRepository(transmitterModule);
        }

        @Override
        public boolean isTestMode() {
            return systemDIComponent.isTestMode();
        }

        @Override
        public Lazy<Gson> getDefaultGson() {
            // The Lazy builds nothing until get(); after that it returns the same Gson that every
            // other request to this component receives.
            return DoubleCheck.lazy(provideDefaultGsonProvider);
        }

        @Override
        public ISchedulerProvider getSchedulers() {
            return provideSchedulerProvider.get();
        }

        @Override
        public Lazy<DiagnosticActionHandler> getDiagnosticHandler() {
            // Lazy access keeps the auth RabbitMQ module, and the connection behind it, from being
            // built until the handler is first requested.
            return DoubleCheck.lazy(provideDiagnosticHandlerProvider);
        }

        @Override
        public ILocalStorage getLocalStorage() {
            return getLocalStorageProvider.get();
        }

        @Override
        public Lazy<DbEncoder> getDbEncoder() {
            return DoubleCheck.lazy(getDbEncoderProvider);
        }

        @Override
        public CrashlyticsService getCrashlyticsService() {
            return provideCrashlyticsServiceProvider.get();
        }

        @Override
        public RabbitMQConfig getFSRabbitMQConfig() {
            // This getter and the two config getters below call the module directly each time,
            // unlike the connection, which is cached.
            return FSRabbitDIModule_ProvideFSRabbitMQConfigFactory.provideFSRabbitMQConfig(fSRabbitDIModule);
        }

        @Override
        public RabbitMQConfig getFSSessionRabbitMQConfig() {
            return FSRabbitDIModule_ProvideFSSessionRabbitMQConfigFactory.provideFSSessionRabbitMQConfig(fSRabbitDIModule);
        }

        @Override
        public ConnectionConfig getRabbitMQConnectionConfig() {
            return FSRabbitDIModule_ProvideRabbitMQConnectionConfigFactory.provideRabbitMQConnectionConfig(fSRabbitDIModule);
        }

        @Override
        public RabbitMQConnection getRabbitMQConnection() {
            return provideRabbitMQConnectionProvider.get();
        }

        @Override
        public Gson getGson() {
            // Returns the RabbitMQ-module Gson, not the GsonModule one behind getDefaultGson().
            return provideGsonProvider.get();
        }

        @Override
        public Lazy<FSRabbitMQModule> getRabbitFSModule() {
            return DoubleCheck.lazy(provideAuthRabbitMQModuleProvider);
        }

        @Override
        public Lazy<FSSessionRabbitMQModule> getRabbitFSSessionModule() {
            return DoubleCheck.lazy(provideSessionRabbitMQModuleProvider);
        }

        private FileAppSettings injectFileAppSettings(FileAppSettings instance) {
            // The context comes straight from AppModule; local storage, session and Gson are the
            // memoized app-wide instances.
            FileAppSettings_MembersInjector.injectContext(instance, AppModule_ProvideAppContextFactory.provideAppContext(appModule));
            FileAppSettings_MembersInjector.injectLocalStorage(instance, getLocalStorageProvider.get());
            FileAppSettings_MembersInjector.injectSession(instance, provideSessionProvider.get());
            FileAppSettings_MembersInjector.injectGson(instance, provideGsonProvider.get());
            return instance;
        }

        private SmsReceiver injectSmsReceiver(SmsReceiver instance) {
            // The receiver gets the memoized SMS repository. If that repository is first created
            // here, the Room database behind it is built as well.
            SmsReceiver_MembersInjector.injectSmsRepository(instance, provideSmsRepositoryProvider.get());
            SmsReceiver_MembersInjector.injectLocalStorage(instance, getLocalStorageProvider.get());
            return instance;
        }
    }

    // Collects modules before build(). Each setter rejects null with a NullPointerException and
    // returns this for chaining; calling a setter twice keeps the last module given.
    public static final class Builder {

        private FSRabbitDIModule fSRabbitDIModule;

        private DbModule dbModule;

        private SystemDIComponent systemDIComponent;

        private AppModule appModule;

        private TransmitterModule transmitterModule;

        private LocalStorageModule localStorageModule;

        private DbEncoderModule dbEncoderModule;

        private RxModule rxModule;

        private CoroutineModule coroutineModule;

        private TimeModule timeModule;

        private GsonModule gsonModule;

        private CrashlyticsModule crashlyticsModule;

        private StorageModule storageModule;

        private Builder() {
        }

        public Builder fSRabbitDIModule(FSRabbitDIModule fSRabbitDIModule) {
            this.fSRabbitDIModule = Preconditions.checkNotNull(fSRabbitDIModule);
            return this;
        }

        public Builder dbModule(DbModule dbModule) {
            this.dbModule = Preconditions.checkNotNull(dbModule);
            return this;
        }

        public Builder systemDIComponent(SystemDIComponent systemDIComponent) {
            this.systemDIComponent = Preconditions.checkNotNull(systemDIComponent);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder transmitterModule(TransmitterModule transmitterModule) {
            this.transmitterModule = Preconditions.checkNotNull(transmitterModule);
            return this;
        }

        public Builder localStorageModule(LocalStorageModule localStorageModule) {
            this.localStorageModule = Preconditions.checkNotNull(localStorageModule);
            return this;
        }

        public Builder dbEncoderModule(DbEncoderModule dbEncoderModule) {
            this.dbEncoderModule = Preconditions.checkNotNull(dbEncoderModule);
            return this;
        }

        public Builder rxModule(RxModule rxModule) {
            this.rxModule = Preconditions.checkNotNull(rxModule);
            return this;
        }

        public Builder coroutineModule(CoroutineModule coroutineModule) {
            this.coroutineModule = Preconditions.checkNotNull(coroutineModule);
            return this;
        }

        public Builder timeModule(TimeModule timeModule) {
            this.timeModule = Preconditions.checkNotNull(timeModule);
            return this;
        }

        public Builder gsonModule(GsonModule gsonModule) {
            this.gsonModule = Preconditions.checkNotNull(gsonModule);
            return this;
        }

        public Builder crashlyticsModule(CrashlyticsModule crashlyticsModule) {
            this.crashlyticsModule = Preconditions.checkNotNull(crashlyticsModule);
            return this;
        }

        public Builder storageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        /**
         * Every module except AppModule falls back to a no-arg instance. The defaults are written
         * back into the builder's fields, so a second build() reuses them: two components from one
         * builder share module objects but each keeps its own memoized instances.
         */
        public AppComponent build() {
            if (fSRabbitDIModule == null) {
                this.fSRabbitDIModule = new FSRabbitDIModule();
            }
            if (dbModule == null) {
                this.dbModule = new DbModule();
            }
            if (systemDIComponent == null) {
                this.systemDIComponent = new SystemDIComponent();
            }
            // Throws IllegalStateException when appModule(...) was never called, because AppModule
            // has no default instance.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (transmitterModule == null) {
                this.transmitterModule = new TransmitterModule();
            }
            if (localStorageModule == null) {
                this.localStorageModule = new LocalStorageModule();
            }
            if (dbEncoderModule == null) {
                this.dbEncoderModule = new DbEncoderModule();
            }
            if (rxModule == null) {
                this.rxModule = new RxModule();
            }
            if (coroutineModule == null) {
                this.coroutineModule = new CoroutineModule();
            }
            if (timeModule == null) {
                this.timeModule = new TimeModule();
            }
            if (gsonModule == null) {
                this.gsonModule = new GsonModule();
            }
            if (crashlyticsModule == null) {
                this.crashlyticsModule = new CrashlyticsModule();
            }
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            return new AppComponentImpl(fSRabbitDIModule, dbModule, systemDIComponent, appModule, transmitterModule, localStorageModule, dbEncoderModule, rxModule, coroutineModule, timeModule, gsonModule, crashlyticsModule, storageModule);
        }
    }
}
