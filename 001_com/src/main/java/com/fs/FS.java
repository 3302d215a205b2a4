/*
 * Application entry point that builds the dependency graph, opens storage, and wires session,
 * settings and system-broadcast streams into the app's features. Android calls attachBaseContext
 * first, which starts Koin and loads all modules, and then onCreate, which picks one of several
 * startup depths (emergency, wrong user, skipStartup, test, full). Logon events then drive a
 * start/stop cycle: onAfterLogin starts feature services and records which ones it started in
 * boolean flags, and doBeforeLogout stops only those. Everything that happens in the app is pushed
 * through one PublishSubject, which publishEvent feeds and getEventStream and subscribeEvents
 * expose.
 */
package com.fs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import app.receiver.BackgroundUserReceiver;
import app.receiver.BatteryReceiver;
import app.receiver.ConnectivityReceiver;
import app.receiver.MinioCheckScheduler;
import app.receiver.ReceiverObservables;
import app.receiver.TimeChangeReceiver;

import com.fs.tms.TmsRouteEventStatusChanger;
import app.route.RouteStatusUpdater;
import app.route.RouteSyncer;

import app.sync.parser.ConnectingClient;

import com.fs.activities.R;
import com.fs.blobFiles.service.FVDriverForegroundService;
import com.fs.db.DataSource;
import com.fs.system.diag.DiagData;
import com.fs.system.logging.LogsUploadService;
import com.fs.system.rabbit.request.CheckApkUpdateRequest;

import com.fs.system.Settings;
import deviceinfo.Session;
import deviceinfo.TimeSyncTask;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider;

import com.fs.evvazo.EvvaZoPlaceStatusesManager;

import app.util.AppHelper;
import app.util.AppSettings;
import app.util.AutoSignInHandler;
import app.util.ConnectionStateHandler;
import app.util.TimeUtil;

import com.fs.navigation.brilabex.BrilabexNavigationProvider;

import app.crash.CrashHandler;

import app.util2.AndroidUtil;

import app.di3.ChannelFactory;
import app.di3.NoopHelper;

import app.navi.tunnel.NaviUtil;

import app.di4.ComponentHolder;

import app.fs.modules.FsModule;

import app.wfm2.EventPlannersChecker;

import app.galritra.GalriTraModule;

import app.database.AppDatabase;

import alerts.InterceptorRegistration;

import com.fs.worktime.service.WorkTimeForegroundService;

import worktime4.WorkTimeAlert;

import com.fs.newappclient_api.TomTomProviderFactory;

import com.fs.navigation.base.NavigationProvider;

import diag.DiagnosticHandler;

import event.Event;
import event.EventType;

import locale.LocaleManager;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

import com.fs.crashlytics.CrashlyticsService;

import startup.StartupTasks;

import com.fs.newappclient_api.IMyTomTom;

import app.config.SupportedLanguages;

import app.traffic.TrafficCleaner;

import dbmigration.DatabaseMigrator;

import chat3.ChatHistoryCleaner;
import com.fs.chat.storage.ChatDataStore;

import com.fs.helpers.network.NetworkObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import kotlin.Lazy;

import io.reactivex.disposables.CompositeDisposable;

import io.sentry.android.core.SentryLogcatAdapter;

public class FS extends FsApplication {
    private static final String TAG = "FS";
    /**
     * Set in onCreate before anything else that reads it, so every static accessor below returns
     * null, or throws, if called earlier, for example from attachBaseContext.
     */
    public static FS instance;
    /**
     * Copied from the app component in onCreate. When it is true, startup skips the crash handler,
     * log-upload alarm, notification channel, connection handling and automatic authentication,
     * and logon skips the MinioCheckScheduler calls.
     */
    public static boolean testMode = false;
    /**
     * When it is set before onCreate, storage and the session are still initialised, but no
     * session, settings or broadcast subscriptions are made, so logon events reach none of the
     * handlers below.
     */
    public static boolean skipStartup = false;

    private final Session sessionController = new Session();

    private final Settings dataStore = new Settings();
    /**
     * The single app-wide event bus. Because it is a PublishSubject, a subscriber sees only events
     * published after it subscribed, and nothing is replayed.
     */
    private io.reactivex.subjects.PublishSubject<Event> eventSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Holds subscriptions that live for the whole process. cleanup only clears it, and onCreate
     * recreates it if it was ever disposed, because a disposed CompositeDisposable immediately
     * disposes anything added to it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Holds work tied to one login session. It is disposed on logout and replaced on the next
     * login for the same reason that subscriptions is replaced.
     */
    private CompositeDisposable logoutSubscriptions = new CompositeDisposable();
    /**
     * Koin's inject returns a Lazy, so building this field does not need Koin to be running.
     * Resolution happens only at getValue, which runs in attachBaseContext after initConfig and
     * registerModules.
     */
    private Lazy<LocaleManager> lazyLocaleManager = org.koin.java.KoinJavaComponent.<LocaleManager>inject(LocaleManager.class);
    private ComponentHolder container;
    private LogFacade logger;

    private PendingIntent logsUploadIntent;
    /**
     * Receives every settings change once onCreate subscribes it to dataStore.subscribeChanges,
     * and is given the session so it can act on it.
     */
    private io.reactivex.functions.Consumer<Settings.ChangeKey> syncObserver = new AutoSignInHandler(dataStore, sessionController);

    /**
     * authenticated becomes true on the first AFTER_AUTH and is never reset. authConnected tracks
     * whether the diagnostic handler is running, so BEFORE_UNAUTH stops it only after a start.
     */
    private boolean authenticated = false;
    private boolean authConnected = false;
    /**
     * The RabbitMQ connection object that last received the connection-provider listener. It is
     * compared by identity so that the same connection never gets the listener twice.
     */
    private Object listenedConnection;
    /**
     * Each of these flags is set by onAfterLogin when it starts a group of features, and cleared
     * by doBeforeLogout when it stops that group. Logout therefore stops exactly what login
     * started, even if AppSettings changed in between. uiStarted also keeps a second login from
     * starting the work-time service twice.
     */
    private boolean uiStarted;
    private boolean wServiceStarted;
    private boolean rServiceStarted;
    private boolean dServiceStarted;
    private boolean sServiceStarted;

    protected org.koin.core.KoinApplication appConfig;

    private ConnectionStateHandler connectionStateHandler;
    private NetworkObserver networkObserver;

    /**
     * Created only in the same-user startup path of onCreate, so getLifecycle and getClient return
     * null in emergency mode or before onCreate reaches that point.
     */
    private ConnectingClient connectingClient;

    public ConnectingClient getLifecycle() {
        return connectingClient;
    }

    /**
     * Runs five seconds after login on the computation scheduler; the Boolean argument is not
     * read. It sends an APK update check only while the RabbitMQ module reports a connection. For
     * a real logged-in user it refreshes each feature whose AppSettings switch is on.
     */
    private void refreshFeatures(Boolean aBoolean) {
        FS fs = FS.this;
        boolean connectionReady = fs.isRabbitConnected();
        if (connectionReady) {
            FsModule module = container.getAppComponent().fsModule().get();
            CheckApkUpdateRequest req = CheckApkUpdateRequest.Companion.create();
            module.sendRequest(req);
        }
        Session session = fs.getSessionController();
        if (session.isRealUserLoggedIn()) {
            if (AppSettings.isRoutesVisible()) {
                org.koin.java.KoinJavaComponent.<RouteSyncer>inject(RouteSyncer.class).getValue().refreshRoutes();
            }
            if (AppSettings.isShowBrigades()) {
                org.koin.java.KoinJavaComponent.<EventPlannersChecker>inject(EventPlannersChecker.class).getValue().maybeUpdateEventPlanners2(TimeUtil.now());
            }
            if (AppSettings.isChatVisible()) {
                // Only resolving the module through getValue is needed here; the instance itself
                // is not used.
                org.koin.java.KoinJavaComponent.<GalriTraModule>inject(GalriTraModule.class).getValue();
            }
            if (AppSettings.isDalviRix()) {
                fs.container.getDalviRixComponent().getRepository().updateDictionaryInGlobalScope();
            }
            if (AppSettings.isHandoverProtocol()) {
                fs.container.getHandoverComponent().getScenarioCoordinator().updateProtocolStatus();
            }
        }
    }

    /**
     * Called on AFTER_LOGIN. It makes sure the connecting client is connected and refreshed,
     * starts a time sync, and for a real user starts each enabled feature, setting its flag so
     * doBeforeLogout can stop it later.
     */
    private void onAfterLogin() {
        LogFacade.verbose(TAG, "onAfterLogin");
        IMyTomTom navi = TomTomProviderFactory.getTomTomProvider(this);
        Log.v(TAG, "TomTomProvider sdk version: " + navi.getVersionCode());
        if (navi.isTomTom(this)) {
            navi.setTTLogLevel(3, SupportedLanguages.defaultFlag);
        }
        // connect is skipped when the client is already connected, but refresh runs on every
        // login.
        if (!getLifecycle().isConnected()) {
            getLifecycle().connect();
        }
        getLifecycle().refresh();
        // Both handlers are empty but present. Because an error consumer is supplied, a failed
        // time sync is dropped here and does not reach the RxJavaPlugins error handler set in
        // onCreate.
        subscriptions.add(new TimeSyncTask().toMaybe().subscribeOn(container.getAppComponent().schedulers().io()).subscribe((item) -> {
        }, (error) -> {
        }));
        container.getAppComponent().getConnectionProvider().get();
        Session sess = getSessionController();
        if (sess.isRealUserLoggedIn()) {
            org.koin.java.KoinJavaComponent.<StartupTasks>inject(StartupTasks.class).getValue().start();
            // Routes, brigades, the EvvaZo manager and alerts each set their own flag, matched
            // one-to-one with the stop blocks in doBeforeLogout.
            if (AppSettings.isRoutesVisible()) {
                org.koin.java.KoinJavaComponent.<RouteSyncer>inject(RouteSyncer.class).getValue().start();
                org.koin.java.KoinJavaComponent.<RouteStatusUpdater>inject(RouteStatusUpdater.class).getValue().start();
                org.koin.java.KoinJavaComponent.<TmsRouteEventStatusChanger>inject(TmsRouteEventStatusChanger.class).getValue().onStart();
                dServiceStarted = true;
            }
            if (AppSettings.isShowBrigades()) {
                org.koin.java.KoinJavaComponent.<EventPlannersChecker>inject(EventPlannersChecker.class).getValue().start();
                rServiceStarted = true;
            }
            if (AppSettings.isShowTmsn()) {
                org.koin.java.KoinJavaComponent.<EvvaZoPlaceStatusesManager>inject(EvvaZoPlaceStatusesManager.class).getValue().onStart();
                wServiceStarted = true;
            }
            // The uiStarted check keeps the work-time foreground service from being started again
            // if login fires twice without a logout in between.
            if (AppSettings.isWorkTimeVisible() && !uiStarted) {
                androidx.core.content.ContextCompat.startForegroundService(this, new Intent((Context) FS.this, WorkTimeForegroundService.class));
                uiStarted = true;
            }
            if (AppSettings.isShowAlerts()) {
                org.koin.java.KoinJavaComponent.<InterceptorRegistration>inject(InterceptorRegistration.class).getValue().register();
                sServiceStarted = true;
            }
        }
        // The delayed refresh goes into logoutSubscriptions, so a logout within the five seconds
        // cancels it before refreshFeatures can run.
        if (!container.getAppComponent().isTestMode()) {
            FS fs = FS.this;
            // Refresh features a few seconds after login
            logoutSubscriptions.add(io.reactivex.Single.just(Boolean.TRUE).delay(5L, TimeUnit.SECONDS).subscribeOn(container.getAppComponent().schedulers().computation()).subscribe((item) -> fs.refreshFeatures(item)));
            new TrafficCleaner().deleteOldTraffic();
        }
    }

    private void startForegroundService() {
        Intent foregroundServiceIntent = new Intent(this, FVDriverForegroundService.class);
        androidx.core.content.ContextCompat.startForegroundService(this, foregroundServiceIntent);
    }

    /**
     * AFTER_AUTH connects the client and, when a terminal id exists, attaches the connection
     * listener and starts diagnostics. BEFORE_UNAUTH stops diagnostics only if that start
     * happened. Null events and other types are ignored.
     */
    private void onAuthStateChanged(Session.AuthEvent authEvent) {
        if (authEvent != null) {
            switch (authEvent.type) {
                case AFTER_AUTH:
                    authenticated = true;
                    if (!getLifecycle().isConnected()) {
                        getLifecycle().connect();
                    }
                    Session sess = this.getSessionController();
                    if (sess.hasTerminalId()) {
                        FsModule module = container.getAppComponent().fsModule().get();
                        Object connection = module.getRabbitMQConnection();
                        // If the module returns a new connection object, for example after a
                        // reconnect, the listener is added to it and the reference is updated.
                        // Repeated auth events on the same connection add nothing.
                        if (connection != listenedConnection) {
                            module.getRabbitMQConnection().addListener(container.getAppComponent().getConnectionProvider().get());
                            listenedConnection = connection;
                        }
                        DiagnosticHandler diag = container.getAppComponent().getDiagnosticHandler().get();
                        diag.start();
                        authConnected = true;
                    }
                    break;
                case BEFORE_UNAUTH:
                    // Both flags are needed: without a terminal id, AFTER_AUTH sets authenticated
                    // but never starts diagnostics, so there is nothing to stop.
                    if (authenticated && authConnected) {
                        container.getAppComponent().getDiagnosticHandler().get().stop();
                        authConnected = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * AFTER_LOGIN starts session work, publishes USER_LOGIN and tags crash reports with the user.
     * AFTER_LOGOUT reverses each step. Null events and other types are ignored.
     */
    private void onLoginStateChanged(Session.LogonEvent authEvent) {
        if (authEvent != null) {
            CrashlyticsService reporter = container.getAppComponent().getReporter();
            Session sess = getSessionController();
            switch (authEvent.type) {
                case AFTER_LOGIN:
                    // The container must be replaced before onAfterLogin runs, because
                    // onAfterLogin adds the delayed refresh to it, and a disposed container would
                    // cancel that refresh at once.
                    if (logoutSubscriptions.isDisposed()) {
                        logoutSubscriptions = new CompositeDisposable();
                    }
                    onAfterLogin();
                    publishEvent(EventType.USER_LOGIN);
                    reporter.setCurrentUser(sess.getTerminalId(), sess.resolveUser(), sess.getVehicle());
                    startForegroundService();
                    if (!testMode) {
                        MinioCheckScheduler.scheduleCheck(this);
                    }
                    break;
                case AFTER_LOGOUT:
                    // Disposing first cancels any pending feature refresh before doBeforeLogout
                    // stops the services that the refresh would touch.
                    logoutSubscriptions.dispose();
                    doBeforeLogout();
                    publishEvent(EventType.USER_LOGOUT);
                    reporter.clearCurrentUser(sess.getTerminalId());
                    if (!testMode) {
                        MinioCheckScheduler.cancelCheck(this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NoopHelper.noop();
            NotificationChannel notificationChannel = ChannelFactory.createChannel("fs_notif_channel", getString(R.string.app_name), 3);
            notificationChannel.setDescription(getString(R.string.app_name));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Each block runs only if its flag shows that onAfterLogin started it, then clears the flag. A
     * second call, or a logout without a login, stops nothing but StartupTasks.
     */
    private void doBeforeLogout() {
        LogFacade.verbose(TAG, "doBeforeLogout");
        org.koin.java.KoinJavaComponent.<StartupTasks>inject(StartupTasks.class).getValue().stop();
        if (dServiceStarted) {
            org.koin.java.KoinJavaComponent.<RouteSyncer>inject(RouteSyncer.class).getValue().stop();
            org.koin.java.KoinJavaComponent.<RouteStatusUpdater>inject(RouteStatusUpdater.class).getValue().stop();
            org.koin.java.KoinJavaComponent.<TmsRouteEventStatusChanger>inject(TmsRouteEventStatusChanger.class).getValue().onStop();
            dServiceStarted = false;
        }
        if (rServiceStarted) {
            org.koin.java.KoinJavaComponent.<EventPlannersChecker>inject(EventPlannersChecker.class).getValue().stop();
            rServiceStarted = false;
        }
        if (wServiceStarted) {
            org.koin.java.KoinJavaComponent.<EvvaZoPlaceStatusesManager>inject(EvvaZoPlaceStatusesManager.class).getValue().onStop();
            wServiceStarted = false;
        }
        if (sServiceStarted) {
            org.koin.java.KoinJavaComponent.<InterceptorRegistration>inject(InterceptorRegistration.class).getValue().unregister();
            sServiceStarted = false;
        }
        if (uiStarted) {
            org.koin.java.KoinJavaComponent.<WorkTimeAlert>inject(WorkTimeAlert.class).getValue().stop();
            stopService(new Intent((Context) FS.this, WorkTimeForegroundService.class));
            uiStarted = false;
        }
    }

    /**
     * Returns null until onCreate has run. getInstance and get are interchangeable.
     */
    public static FS getInstance() {
        return instance;
    }

    /**
     * Throws if called before onCreate sets instance, because it dereferences it.
     */
    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * Needs both instance and container, which onCreate sets in that order, before any storage
     * access.
     */
    public static ILocalStorage getLibraryConfig() {
        return getInstance().container.getAppComponent().getLocalStorage();
    }

    public static FS get() {
        return instance;
    }

    /**
     * getLS and getPreferences are aliases that return the same local storage object.
     */
    public static ILocalStorage getLS() {
        return getLibraryConfig();
    }

    public static ILocalStorage getPreferences() {
        return getLibraryConfig();
    }

    public static Context getContext() {
        return getAppContext();
    }

    private void syncUserId() {
        Session sess = this.getSessionController();
        if (sess.hasTerminalId()) {
            String uid = sess.getTerminalId();
            CrashlyticsService reporter = this.container.getAppComponent().getReporter();
            reporter.setTerminalId(uid);
        }
    }

    private void initConfig() {
        org.koin.core.KoinApplication koinApplication = org.koin.core.KoinApplication.Companion.init();
        this.appConfig = koinApplication;
        org.koin.core.context.GlobalContext.INSTANCE.startKoin(koinApplication);
    }

    private void applyNightMode() {
        if (AppSettings.isShowManual() || AppSettings.isCustomerManual()) {
            new WebView(this.getApplicationContext());
        }

        // A stored value of 1 maps to 2 (MODE_NIGHT_YES). Any other value, such as 0 or an unset
        // default, maps to 1 (MODE_NIGHT_NO).
        int mode = AppSettings.getInt2("night_mode");
        int nightMode = mode == 1 ? 2 : 1;
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * Reports the RabbitMQ module's own connection state; refreshFeatures uses it to decide
     * whether to send the APK update check.
     */
    public boolean isRabbitConnected() {
        FsModule module = container.getAppComponent().fsModule().get();
        boolean connected = module.isConnected();
        return connected;
    }

    /**
     * Requires appConfig from initConfig, which attachBaseContext guarantees. Every module is
     * loaded in one call, so definitions that appear in more than one module are settled by Koin's
     * own override rules.
     */
    protected void registerModules() {
        org.koin.android.ext.koin.KoinExtKt.androidContext(this.appConfig, this);
        List<org.koin.core.module.Module> koinModules = new ArrayList<>();
        koinModules.add(app.di3.AppModules.INSTANCE.getModule());
        koinModules.add(com.fs.db.di.ModuleKtKt.getStorageModule());
        koinModules.add(app.database2.DiModuleKt.getDiModule());
        koinModules.add(locale.LocaleModuleKt.getLocaleModule());
        koinModules.add(app.di5.SchedulersModuleKt.getModule());
        koinModules.add(features.DependencyModule.getModule());
        koinModules.add(com.fs.alerts.di.AlertsKoinModuleKt.getAlertsModule());
        koinModules.add(modules.AppModuleKt.getModule());
        koinModules.add(app.trip.di.TripModuleKt.getModule());
        koinModules.add(app.di6.ChatModuleKt.getChatModule());
        koinModules.add(com.fs.apps.di.ModuleKt.getExternalApplicationModule());
        koinModules.add(app.di9.AppModuleKt.getModule());
        koinModules.add(com.fs.poi.di.ModuleKt.getPoiModule());
        koinModules.add(rabbit.di.RabbitModuleKt.getModule());
        koinModules.add(app.util.PictureDateModuleKt.getPictureDateModule());
        koinModules.add(app.di8.AppModules.INSTANCE.getModule());
        koinModules.add(app.evvazo.di.EvvaZoModuleKt.getModule());
        koinModules.add(app.customer.di.CustomerModuleKt.getCustomerModule());
        koinModules.add(media.di.PictureModuleKt.getModule());
        koinModules.add(di2.KoinModules.INSTANCE.getModule());
        koinModules.add(rabbit.di2.RabbitModuleKt.getModule());
        koinModules.add(app.injection.DependencyModuleKt.getDependencyModule());
        koinModules.add(services.ServiceModule.getModule());
        koinModules.add(app.common.DependencyModuleKt.getModule());
        koinModules.add(com.fs.navigation.di.ModuleKt.getNavigationModule());
        koinModules.add(di.rabbit.RabbitModuleKt.getModule());
        koinModules.add(application.AppModule.getModule());
        koinModules.add(di.AppModuleKt.getModule());
        koinModules.add(di3.ModulesKt.getAppModule());
        org.koin.mp.KoinPlatformTools.INSTANCE.defaultContext().loadKoinModules(koinModules, false);
    }

    /**
     * Sends the event with an empty data map. Like the two-argument overload, it ends in
     * publishEventWithData.
     */
    public synchronized void publishEvent(EventType eventType) {
        this.publishEventWithData(eventType, Collections.EMPTY_MAP);
    }

    public void publishEvent(EventType eventType, Map<String, Object> data) {
        this.publishEventWithData(eventType, data);
    }

    /**
     * Synchronized because a Subject's onNext must not be called from two threads at once. Both
     * publishEvent overloads reach this lock.
     */
    public synchronized void publishEventWithData(EventType eventType, Map<String, Object> data) {
        Event event = new Event(eventType, data);
        String message = "publishing: " + event;
        LogFacade.verbose(TAG, message);

        // A subscriber that throws is logged here, so the publisher, for example
        // onLoginStateChanged, carries on.
        try {
            this.eventSubject.onNext(event);
        } catch (Throwable error) {
            LogFacade.warning(TAG, "Error while spreading event", error);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls attachBaseContext before onCreate, so nothing that onCreate sets up exists
        // yet. initConfig must come first because registerModules uses appConfig. Both must run
        // before lazyLocaleManager is read, since the LocaleManager taken from it wraps the base
        // context.
        this.initConfig();
        this.registerModules();
        LocaleManager localeManager = this.lazyLocaleManager.getValue();
        Context localizedContext = localeManager.wrapContext(base);
        super.attachBaseContext(localizedContext);
    }

    /**
     * Reverses onCreate and initConfig. ON_TERMINATE is published first, while subscribers are
     * still attached, then observers, storage and Koin are shut down. Any throwable is swallowed
     * so that onTerminate still reaches super.
     */
    public void cleanup() {
        Log.d(TAG, "clean");

        try {
            this.publishEvent(EventType.ON_TERMINATE);
            // logsUploadIntent stays null when startup skipped scheduling the alarm, and
            // cancelAlarm receives it as is.
            LogsUploadService.cancelAlarm(this, this.logsUploadIntent);
            if (this.networkObserver != null) {
                this.networkObserver.dispose();
            }
            if (this.connectionStateHandler != null) {
                this.connectionStateHandler.dispose();
            }
            // clear keeps the container usable, unlike dispose, so later adds still take effect.
            if (this.subscriptions != null) {
                this.subscriptions.clear();
            }
            this.sessionController.close();
            DataSource.closeDatabase();
            AppDatabase.reset();
            // This undoes the GlobalContext startKoin call made in initConfig, and appConfig is cleared with
            // it.
            org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
            this.appConfig = null;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Emits on whichever thread called publishEventWithData. Use subscribeEvents to receive events
     * on the main thread instead.
     */
    public Observable<Event> getEventStream() {
        return this.eventSubject;
    }

    /**
     * Delivers events on the main scheduler. The caller owns the returned Disposable and must
     * dispose it.
     */
    public io.reactivex.disposables.Disposable subscribeEvents(io.reactivex.functions.Consumer<Event> listener) {
        return this.eventSubject.observeOn(this.container.getAppComponent().schedulers().main()).subscribe(listener);
    }

    public io.reactivex.disposables.Disposable subscribe(io.reactivex.functions.Consumer<Event> listener) {
        return subscribeEvents(listener);
    }

    /**
     * Every exit path below ends with AppStartMetrics.onApplicationPostCreate(this), matching the onApplicationCreate(this) call made here before
     * anything else. A new early return must make the same call.
     */
    @Override
    public void onCreate() {
        io.sentry.android.core.performance.AppStartMetrics.onApplicationCreate(this);
        super.onCreate();
        AndroidUtil androidUtil = AndroidUtil.INSTANCE;
        boolean isPri = androidUtil.isPrimaryUser(this);
        String ver = RabbitCredentialsProvider.INSTANCE.getVersion();
        String createMessage = "onCreate, isAdminUser: " + isPri + ", lib ver: " + ver;
        Log.v(TAG, createMessage);
        // instance and container must be set before initDependencies and before any static
        // accessor such as getLibraryConfig is used below.
        instance = this;
        this.container = ComponentHolder.instance;
        this.initDependencies();
        if (this.container.getAppComponent().isTestMode()) {
            testMode = true;
        }

        // Emergency mode sets up only the logger: no migration, database, session or
        // subscriptions.
        if (AppHelper.isEmergencyMode()) {
            this.logger = this.createLogger();
            io.sentry.android.core.performance.AppStartMetrics.onApplicationPostCreate(this);
        } else {
            // When the process does not belong to the expected user, it schedules its own kill and
            // does no further setup.
            boolean isSameUser = androidUtil.isSameUser(this);
            if (!isSameUser) {
                androidUtil.killProcessLater();
                io.sentry.android.core.performance.AppStartMetrics.onApplicationPostCreate(this);
            } else {
                // Order matters here: schemas are migrated before AppDatabase opens, and settings
                // are reloaded only after the database exists.
                DatabaseMigrator migrator = this.container.getAppComponent().getDatabaseMigrator().get();
                migrator.migrateAll();
                AppDatabase.init(this, getLibraryConfig(), testMode);
                this.dataStore.reloadFromDatabase();
                this.logger = this.createLogger();
                AppHelper.seedActionFrameCounters();
                if (!testMode) {
                    this.setupExceptionHandler();
                }

                // Catches Rx errors that no stream handled. A disk I/O failure, thrown directly or
                // as the immediate cause, is reported and the app restarts; any other error is
                // only logged. A disk error wrapped two levels deep is therefore only logged.
                io.reactivex.plugins.RxJavaPlugins.setErrorHandler(rx -> {
                    if (!(rx instanceof SQLiteDiskIOException) && !(rx.getCause() instanceof SQLiteDiskIOException)) {
                        LogFacade.error(TAG, "RxError", rx);
                    } else {
                        SentryLogcatAdapter.e(TAG, rx.getMessage(), rx);
                        AppHelper.restartApp(getAppContext());
                    }
                });
                // The session is initialised before syncUserId, which reads its terminal id.
                this.sessionController.init();
                String header = "----------------- FS onStart ------------------";
                String version = "Version: 6.902#9401";
                boolean isTestMode = testMode;
                String startMessage = header + "\n" + version + "\n" + "testMode: " + isTestMode;
                LogFacade.debug(TAG, startMessage);
                this.syncUserId();
                this.applyNightMode();
                // Only a disposed container is replaced, so subscriptions made before this point
                // are kept.
                if (this.subscriptions.isDisposed()) {
                    this.subscriptions = new CompositeDisposable();
                }

                this.connectingClient = new ConnectingClient();
                // Both branches must reach onApplicationPostCreate. With skipStartup, no session,
                // settings or broadcast subscriptions are made.
                if (skipStartup) {
                    io.sentry.android.core.performance.AppStartMetrics.onApplicationPostCreate(this);
                } else {
                    // The login handler is subscribed here, and the auth handler below, but the
                    // session is authenticated only at the end, in the non-test branch, so that
                    // these subscribers are already listening.
                    this.subscriptions.add(this.getSessionController()
                            .subscribeLogonEvents((item) -> {
                                onLoginStateChanged(item);
                            }));
                    this.subscriptions.add(this.getSessionController()
                            .subscribeLogonEvents(new ChatHistoryCleaner(org.koin.java.KoinJavaComponent.<ChatDataStore>inject(ChatDataStore.class, new org.koin.core.qualifier.StringQualifier("chat_repository")).getValue())));
                    boolean brilabexInstalled = NaviUtil.isBrilabexInstalled(this);
                    if (brilabexInstalled) {
                        NavigationProvider navigationHelper = org.koin.java.KoinJavaComponent.<NavigationProvider>inject(NavigationProvider.class, new org.koin.core.qualifier.StringQualifier("navigation")).getValue();
                        // Only a BrilabexNavigationProvider is subscribed to logon events. Any other
                        // navigation helper is left alone.
                        if (navigationHelper instanceof BrilabexNavigationProvider) {
                            this.subscriptions.add(this.getSessionController().subscribeLogonEvents((BrilabexNavigationProvider) navigationHelper));
                        }
                    }

                    this.subscriptions.add(this.getSessionController().subscribeAuthEvents((item) -> {
                        onAuthStateChanged(item);
                    }));
                    this.subscriptions.add(this.dataStore.subscribeChanges(this.syncObserver));

                    // Failing to build or serialise the diagnostic data is ignored, so it cannot
                    // abort startup.
                    try {
                        String diagJson = this.container.getAppComponent().getGson().toJson(DiagData.Companion.create(this));
                        String diagMessage = "Diagnostic data: " + diagJson;
                        LogFacade.debug(TAG, diagMessage);
                    } catch (Exception ignored) {
                    }

                    ReceiverObservables receiverObservables = ReceiverObservables.INSTANCE;
                    this.subscriptions.add(receiverObservables.observeIntents(this, BackgroundUserReceiver.Companion.intentFilter()).subscribe(new BackgroundUserReceiver()));
                    this.subscriptions.add(receiverObservables.observeIntents(this, TimeChangeReceiver.Companion.intentFilter()).subscribe(new TimeChangeReceiver()));
                    // throttleFirst passes the first connectivity intent and drops any others for
                    // the next 30 seconds. For example, intents at 0 s, 10 s and 35 s let through
                    // 0 s and 35 s.
                    this.subscriptions.add(receiverObservables.observeIntents(this, ConnectivityReceiver.Companion.intentFilter()).throttleFirst(30L, TimeUnit.SECONDS).subscribe(new ConnectivityReceiver()));
                    this.subscriptions.add(receiverObservables.observeIntents(this, BatteryReceiver.Companion.intentFilter()).subscribe(new BatteryReceiver()));
                    // Test mode stops here, leaving networkObserver and connectionStateHandler
                    // null. cleanup and getSessionId check for that.
                    if (testMode) {
                        io.sentry.android.core.performance.AppStartMetrics.onApplicationPostCreate(this);
                    } else {
                        this.logsUploadIntent = LogsUploadService.scheduleAlarm(this);
                        this.createNotificationChannel();
                        this.connectionStateHandler = new ConnectionStateHandler();
                        this.subscriptions.add(this.subscribeEvents(this.connectionStateHandler));
                        this.networkObserver = new NetworkObserver();
                        Session sessionController = this.getSessionController();
                        // The last step, made after every subscriber is attached, so the auth and
                        // logon events it causes reach the handlers above.
                        sessionController.authenticate();
                        io.sentry.android.core.performance.AppStartMetrics.onApplicationPostCreate(this);
                    }
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        this.cleanup();
        super.onTerminate();
    }

    public String getSessionId() {
        if (this.networkObserver != null) {
            return this.networkObserver.getNetworkType();
        } else {
            return "";
        }
    }

    /**
     * getSession returns the same Session object, and getDataStore, getSettings and getConfig all
     * return the same Settings object.
     */
    public Session getSessionController() {
        return this.sessionController;
    }

    public Settings getDataStore() {
        return this.dataStore;
    }

    public Session getSession() {
        return this.sessionController;
    }

    public Settings getSettings() {
        return this.dataStore;
    }

    public Settings getConfig() {
        return this.dataStore;
    }

    public ConnectingClient getClient() {
        return this.connectingClient;
    }

    /**
     * Replaces the default handler for every thread. onCreate calls it only outside test mode.
     */
    protected void setupExceptionHandler() {
        Thread.UncaughtExceptionHandler handler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Must run before any container.getAppComponent call in onCreate.
     */
    protected void initDependencies() {
        ComponentHolder.instance.init(this);
    }

    /**
     * Returns the shared LogFacade instance after the logger component injects its framework
     * logger into it. Calling it again injects into the same instance.
     */
    public LogFacade createLogger() {
        LogFacade tmpLog = LogFacade.INSTANCE;
        this.container.getLoggerComponent().injectFrameworkLogger(tmpLog);
        return tmpLog;
    }
}
