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

import route.RouteRefresher;
import app.route.RouteStatusUpdater;
import app.route.RouteSyncer;

import app.sync.parser.ConnectingClient;

import com.fs.activities.R;
import com.fs.blobFiles.service.FVDriverForegroundService;
import com.fs.db.DataSource;
import com.fs.system.diag.DiagData;
import com.fs.system.logging.LogsUploadService;
import com.fs.system.rabbit.request.CheckApkUpdateRequest;

import deviceinfo.SettingsStore;
import deviceinfo.Session;
import deviceinfo.TimeSyncTask;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider;

import fleet.places.EvvaZoPlaceStatusesManager;

import app.util.AppHelper;
import app.util.AppSettings;
import app.util.AutoSignInHandler;
import app.util.ConnectionStateHandler;
import app.util.TimeUtil;

import app.navigation.brilabex.BrilabexNavigationProvider;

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

import registry.ServiceRegistry;

import worktime4.WorkTimeAlert;

import navigation.NavigatorFactory;

import navigation.api.NavigationHelper2;

import diag.DiagnosticHandler;

import event.Event2;
import event.EventType;

import locale.LocaleManager;

import storage.LocalStorage;

import reporting.Reporter;

import startup.StartupTasks;

import tomtom.TomTomProvider;

import languages.SupportedLanguages2;

import app.traffic.TrafficCleaner;

import dbmigration.DatabaseMigrator;

import chat3.ChatHistoryCleaner;
import chat3.ChatRepository;

import tracking.SessionTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import po.m_2;

import sp.h_2;

import to.b_2;

import io.sentry.android.core.x2_2;

public class FS extends FsApplication {
    private static final String TAG = "FS";
    private static FS instance;
    public static boolean testMode = false;
    public static boolean skipStartup = false;

    private final Session sessionController = new Session();

    private final SettingsStore dataStore = new SettingsStore();
    private np.a_2<Event2> eventSubject = np.a_2.n0();
    private b_2 subscriptions = new b_2();
    private b_2 logoutSubscriptions = new b_2();
    private h_2<LocaleManager> injectorHolder = dt.b_2.f(LocaleManager.class);
    private ComponentHolder container;
    private LogFacade logger;

    private PendingIntent logsUploadIntent;
    /**
     * Field initialisers run in declaration order, so dataStore and sessionController are already
     * set when this handler is built.
     */
    private vo.f_2<SettingsStore.SettingChange> syncObserver = new AutoSignInHandler(dataStore, sessionController);

    private boolean authenticated = false;
    private boolean authConnected = false;
    private boolean uiStarted;
    private boolean wServiceStarted;
    private boolean rServiceStarted;
    private boolean dServiceStarted;
    private boolean sServiceStarted;

    protected ls.b_2 appConfig;

    private ConnectionStateHandler taskRunner;
    private SessionTracker sessionTracker;

    private ConnectingClient lifecycleState;

    public ConnectingClient getLifecycle() {
        return lifecycleState;
    }

    /**
     * The argument is ignored. The APK update request is sent only while Rabbit is connected. The
     * feature refreshes run only for a real logged-in user, each gated by its own setting.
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
                dt.b_2.f(RouteSyncer.class).getValue().refreshRoutes();
            }
            if (AppSettings.isShowBrigades()) {
                dt.b_2.f(EventPlannersChecker.class).getValue().maybeUpdateEventPlanners2(TimeUtil.now());
            }
            if (AppSettings.isChatVisible()) {
                // Resolving the instance is the whole effect here; nothing is called on it.
                dt.b_2.f(GalriTraModule.class).getValue();
            }
            if (AppSettings.isDalviRix()) {
                fs.container.getDalviRixComponent().dalviRixManager().sync();
            }
            if (AppSettings.isHandoverProtocol()) {
                fs.container.getHandoverComponent().handoverManager().loadProtocols();
                fs.container.getHandoverComponent().handoverManager().sendPending();
            }
        }
    }

    private void onAfterLogin() {
        LogFacade.verbose(TAG, "onAfterLogin");
        TomTomProvider navi = NavigatorFactory.createNavigator(this);
        Log.v(TAG, "TomTomProvider sdk version: " + navi.getSdkVersion());
        if (navi.isInstalled(this)) {
            navi.configure(3, SupportedLanguages2.defaultFlag);
        }
        // connect() is skipped when already connected, but refresh() always runs.
        if (!getLifecycle().isConnected()) {
            getLifecycle().connect();
        }
        getLifecycle().refresh();
        // Both handlers are empty, so a failed time sync is neither logged nor retried.
        subscriptions.a(new TimeSyncTask().sync().p(container.getAppComponent().schedulers().io()).m((item) -> {
        }, (error) -> {
        }));
        container.getAppComponent().preloadedService().get();
        Session sess = getSessionController();
        if (sess.isRealUserLoggedIn()) {
            dt.b_2.f(StartupTasks.class).getValue().start();
            if (AppSettings.isRoutesVisible()) {
                dt.b_2.f(RouteSyncer.class).getValue().start();
                dt.b_2.f(RouteStatusUpdater.class).getValue().start();
                dt.b_2.f(RouteRefresher.class).getValue().start();
                dServiceStarted = true;
            }
            if (AppSettings.isShowBrigades()) {
                dt.b_2.f(EventPlannersChecker.class).getValue().start();
                rServiceStarted = true;
            }
            if (AppSettings.isShowTmsn()) {
                dt.b_2.f(EvvaZoPlaceStatusesManager.class).getValue().onStart2();
                wServiceStarted = true;
            }
            // uiStarted keeps a second login from starting the work-time service again while it is
            // still running.
            if (AppSettings.isWorkTimeVisible() && !uiStarted) {
                ServiceRegistry.startService((Context) FS.this);
                uiStarted = true;
            }
            if (AppSettings.isShowAlerts()) {
                dt.b_2.f(InterceptorRegistration.class).getValue().register();
                sServiceStarted = true;
            }
        }
        // In test mode there is neither the delayed feature refresh nor the traffic cleanup.
        if (!container.getAppComponent().isTestMode()) {
            FS fs = FS.this;
            // Refresh features a few seconds after login
            logoutSubscriptions.a(po.s_2.y(Boolean.TRUE).j(5L, TimeUnit.SECONDS).K(container.getAppComponent().schedulers().computation()).H((item) -> fs.refreshFeatures(item)));
            new TrafficCleaner().deleteOldTraffic();
        }
    }

    private void startForegroundService() {
        Intent foregroundServiceIntent = new Intent((Context) this, FVDriverForegroundService.class);
        p3.a_2.l(this, foregroundServiceIntent);
    }

    private void onAuthStateChanged(Session.AuthEvent authEvent) {
        if (authEvent != null) {
            switch (authEvent.type) {
                case AFTER_AUTH:
                    authenticated = true;
                    if (!getLifecycle().isConnected()) {
                        getLifecycle().connect();
                    }
                    Session sess = this.getSessionController();
                    // The Rabbit listener and diagnostics start only once a terminal ID exists.
                    // Without one, authConnected stays false.
                    if (sess.hasTerminalId()) {
                        FsModule module = container.getAppComponent().fsModule().get();
                        module.getRabbitMQConnection().addListener(container.getAppComponent().rabbitListener());
                        DiagnosticHandler diag = container.getAppComponent().diagnosticHandler().get();
                        diag.start();
                        authConnected = true;
                    }
                    break;
                case BEFORE_UNAUTH:
                    // Diagnostics are stopped only if AFTER_AUTH started them, which needs a
                    // terminal ID. Clearing authConnected makes a second BEFORE_UNAUTH do nothing.
                    if (authenticated && authConnected) {
                        container.getAppComponent().diagnosticHandler().get().stop();
                        authConnected = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onLoginStateChanged(Session.LogonEvent authEvent) {
        if (authEvent != null) {
            Reporter reporter = container.getAppComponent().reporter();
            Session sess = getSessionController();
            switch (authEvent.type) {
                case AFTER_LOGIN:
                    // AFTER_LOGOUT disposes this holder, so a fresh one is needed before
                    // onAfterLogin adds the delayed refresh to it.
                    if (logoutSubscriptions.isDisposed()) {
                        logoutSubscriptions = new b_2();
                    }
                    onAfterLogin();
                    publishEvent(EventType.USER_LOGIN);
                    reporter.onLogin(sess.getTerminalId(), sess.resolveUser(), sess.getVehicle());
                    startForegroundService();
                    // The MinIO check is scheduled and cancelled only outside test mode.
                    if (!testMode) {
                        MinioCheckScheduler.scheduleCheck(this);
                    }
                    break;
                case AFTER_LOGOUT:
                    // Disposing first drops the delayed refresh queued at login. That way
                    // refreshFeatures cannot run five seconds into a logged-out session.
                    logoutSubscriptions.dispose();
                    doBeforeLogout();
                    publishEvent(EventType.USER_LOGOUT);
                    reporter.onLogout(sess.getTerminalId());
                    if (!testMode) {
                        MinioCheckScheduler.cancelCheck(this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void createNotificationChannel2() {
        // Notification channels exist only from Android O onward; older versions skip this
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NoopHelper.noop();
            NotificationChannel notificationChannel = ChannelFactory.createChannel("fs_notif_channel", getString(R.string.app_name), 3);
            notificationChannel.setDescription(getString(R.string.app_name));
            NotificationManager notificationManager = ((NotificationManager) getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Each group is stopped only if its flag shows it was started in onAfterLogin, and the flag is
     * then cleared. Calling this twice stops nothing the second time. StartupTasks is stopped
     * unconditionally, even when login started nothing.
     */
    private void doBeforeLogout() {
        LogFacade.verbose(TAG, "doBeforeLogout");
        dt.b_2.f(StartupTasks.class).getValue().stop();
        if (dServiceStarted) {
            dt.b_2.f(RouteSyncer.class).getValue().stop();
            dt.b_2.f(RouteStatusUpdater.class).getValue().stop();
            dt.b_2.f(RouteRefresher.class).getValue().stop();
            dServiceStarted = false;
        }
        if (rServiceStarted) {
            dt.b_2.f(EventPlannersChecker.class).getValue().stop();
            rServiceStarted = false;
        }
        if (wServiceStarted) {
            dt.b_2.f(EvvaZoPlaceStatusesManager.class).getValue().onStop();
            wServiceStarted = false;
        }
        if (sServiceStarted) {
            dt.b_2.f(InterceptorRegistration.class).getValue().unregister();
            sServiceStarted = false;
        }
        // The WorkTimeAlert is stopped together with the service, although onAfterLogin only
        // started the service.
        if (uiStarted) {
            dt.b_2.f(WorkTimeAlert.class).getValue().stop();
            ServiceRegistry.stopService((Context) FS.this);
            uiStarted = false;
        }
    }

    public static FS getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    public static LocalStorage getLibraryConfig() {
        return getInstance().container.getAppComponent().localStorage();
    }

    /**
     * The reporter gets a user ID only when a terminal ID exists; otherwise it is left unchanged.
     */
    private void syncUserId() {
        Session sess = this.getSessionController();
        if (sess.hasTerminalId()) {
            String uid = sess.getTerminalId();
            Reporter reporter = this.container.getAppComponent().reporter();
            reporter.setUserId(uid);
        }
    }

    private void initConfig() {
        ls.b_2 koinApplication = ls.b_2.c.a();
        this.appConfig = koinApplication;
        ns.a_2.a.c(koinApplication);
    }

    private void applyNightMode() {
        if (AppSettings.isShowManual() || AppSettings.isCustomerManual()) {
            // The WebView is not kept; only its construction happens here, and only when a manual
            // is shown. It is built before the night mode is applied.
            new WebView(this.getApplicationContext());
        }

        int mode = AppSettings.getInt2("night_mode");
        // A stored value of 1 becomes 2. Any other value, including 0, becomes 1.
        int nightMode = mode == 1 ? 2 : 1;
        androidx.appcompat.app.g_2.R(nightMode);
    }

    public boolean isRabbitConnected() {
        FsModule module = container.getAppComponent().fsModule().get();
        boolean connected = module.isConnected();
        return connected;
    }

    protected void registerModules() {
        js.d_2.d(this.appConfig, this);
        List<ts.a_2> modules = new ArrayList<>();
        modules.add(core.AppModules.getModule());
        modules.add(app.database2.DiModule.getModule());
        modules.add(locale.LocaleModule.getLocaleModule());
        modules.add(app.di5.SchedulersModule.getSharedModule());
        modules.add(features.DependencyModule.getModule());
        modules.add(com.fs.alerts.di.AlertsKoinModuleKt.getAlertsModule());
        modules.add(main.AppModule.getModule());
        modules.add(app.trip.di.TripModule.getModule());
        modules.add(app.di6.ChatModule.getChatModule());
        modules.add(shared.AppModule.getModule());
        modules.add(poi.PoiModule.getPoiModule());
        modules.add(rabbitmq.RabbitModuleKt.getModule());
        modules.add(app.util.PictureDateModule.getModule());
        modules.add(base.AppModules.getModule());
        modules.add(app.evvazo.di.EvvaZoModule.getModule());
        modules.add(app.customer.di.CustomerModuleKt.getCustomerModule());
        modules.add(media.di.PictureModuleKt.getModule());
        modules.add(di2.KoinModules.getModule());
        modules.add(rabbit.RabbitModuleKt.getModule());
        modules.add(injection.DependencyModule.getModule());
        modules.add(services.ServiceModule.getModule());
        modules.add(common.DependencyModule.getModule());
        modules.add(app.poi.di.PoiModuleKt.getPoiModule());
        modules.add(broker.RabbitModuleKt.getModule());
        modules.add(application.AppModule.getModule());
        modules.add(di.AppModule.getModule());
        modules.add(di3.ModulesKt.getAppModule());
        et.a_2.a.a().a(modules, false);
    }

    /**
     * Both publish methods lock on this, so events are emitted one at a time. A subscriber that
     * throws is logged here and does not reach the caller.
     */
    public synchronized void publishEvent(EventType eventType) {
        Map emptyMap = Collections.EMPTY_MAP;
        this.publishEventWithData(eventType, emptyMap);
    }

    public synchronized void publishEventWithData(EventType eventType, Map<String, Object> data) {
        Event2 event2 = new Event2(eventType, data);
        String message = "publishing: " + event2;
        LogFacade.verbose(TAG, message);

        try {
            this.eventSubject.onNext(event2);
        } catch (Throwable error) {
            LogFacade.warning(TAG, "Error while spreading event", error);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls attachBaseContext before onCreate, so nothing that onCreate sets up exists
        // yet. initConfig must come first because registerModules uses appConfig. Both must run
        // before injectorHolder is read, since the LocaleManager taken from it wraps the base
        // context.
        this.initConfig();
        this.registerModules();
        LocaleManager localeManager = this.injectorHolder.getValue();
        Context localizedContext = localeManager.wrapContext(base);
        super.attachBaseContext(localizedContext);
    }

    /**
     * ON_TERMINATE is published before the subscriptions are dropped, so subscribers still see it.
     * Any exception ends the remaining steps silently.
     */
    public void cleanup() {
        Log.d(TAG, "clean");

        try {
            this.publishEvent(EventType.ON_TERMINATE);
            LogsUploadService.cancelAlarm(this, this.logsUploadIntent);
            if (this.sessionTracker != null) {
                this.sessionTracker.stop();
            }
            if (this.taskRunner != null) {
                this.taskRunner.release();
            }
            if (this.subscriptions != null) {
                this.subscriptions.e();
            }
            this.sessionController.close();
            DataSource.closeDatabase();
            AppDatabase.reset();
            // This undoes the ns.a_2.a.c call made in initConfig, and appConfig is cleared with
            // it.
            ns.a_2.a.d();
            this.appConfig = null;
        } catch (Throwable ignored) {
        }
    }

    public m_2<Event2> getEventStream() {
        return this.eventSubject;
    }

    public to.c_2 subscribeEvents(vo.f_2<Event2> listener) {
        // Listeners added this way receive events through the main scheduler from the app
        // component.
        return this.eventSubject.N(this.container.getAppComponent().schedulers().main()).S(listener);
    }

    /**
     * Every exit path below ends with h_2.t(this), matching the h_2.s(this) call made here before
     * anything else. A new early return must make the same call.
     */
    @Override
    public void onCreate() {
        io.sentry.android.core.performance.h_2.s(this);
        super.onCreate();
        AndroidUtil androidUtil = AndroidUtil.INSTANCE;
        boolean isPri = androidUtil.isPrimaryUser(this);
        String ver = RabbitCredentialsProvider.INSTANCE.getVersion();
        String createMessage = "onCreate, isAdminUser: " + isPri + ", lib ver: " + ver;
        Log.v(TAG, createMessage);
        // This is set before initDependencies and the database setup because getLibraryConfig()
        // goes through getInstance(). Until this line, getInstance() returns null and the static
        // helpers throw NullPointerException.
        instance = this;
        this.container = ComponentHolder.instance;
        this.initDependencies();
        // testMode is static and only ever set to true here; nothing in this class resets it.
        if (this.container.getAppComponent().isTestMode()) {
            testMode = true;
        }

        if (AppHelper.isEmergencyMode()) {
            this.logger = this.createLogger();
            io.sentry.android.core.performance.h_2.t(this);
        } else {
            // Under a different user, startup stops here: no database, logger, session or
            // receivers are set up.
            boolean isSameUser = androidUtil.isSameUser(this);
            if (!isSameUser) {
                androidUtil.killProcessLater();
                io.sentry.android.core.performance.h_2.t(this);
            } else {
                // Migrations must finish before AppDatabase.init opens the database.
                DatabaseMigrator migrator = this.container.getAppComponent().databaseMigrator().get();
                migrator.migrateAll();
                AppDatabase.init(this, getLibraryConfig(), testMode);
                this.dataStore.reload();
                LogFacade tLogger = this.createLogger();
                this.logger = tLogger;
                AppHelper.seedActionFrameCounters();
                if (!testMode) {
                    this.setupExceptionHandler();
                }

                // An SQLiteDiskIOException, thrown directly or as the cause, restarts the app
                // instead of only being logged. Any other error reaching this handler is only
                // logged.
                lp.a_2.A(rx -> {
                    if (!(rx instanceof SQLiteDiskIOException) && !(rx.getCause() instanceof SQLiteDiskIOException)) {
                        LogFacade.error(TAG, "RxError", rx);
                    } else {
                        x2_2.f(TAG, rx.getMessage(), rx);
                        AppHelper.restartApp(getAppContext());
                    }
                });
                Session fsm = this.sessionController;
                fsm.init();
                String header = "----------------- FS onStart ------------------";
                String version = "Version: 6.902#9401";
                boolean isTestMode = testMode;
                String startMessage = header + "\n" + version + "\n" + "testMode: " + isTestMode;
                LogFacade.debug(TAG, startMessage);
                this.syncUserId();
                this.applyNightMode();
                // cleanup() may have disposed this holder, and a new one is needed before the
                // subscriptions below are added.
                if (this.subscriptions.isDisposed()) {
                    this.subscriptions = new b_2();
                }

                // The ConnectingClient is created before any logon or auth subscription, because
                // their handlers call getLifecycle(). With skipStartup it exists but no events are
                // subscribed.
                this.lifecycleState = new ConnectingClient();
                if (skipStartup) {
                    io.sentry.android.core.performance.h_2.t(this);
                } else {
                    this.subscriptions.a(this.getSessionController()
                            .subscribeLogonEvents((item) -> {
                                onLoginStateChanged(item);
                            }));
                    this.subscriptions.a(this.getSessionController()
                            .subscribeLogonEvents(new ChatHistoryCleaner(dt.b_2.g(ChatRepository.class, new ws.c_2("chat_repository")).getValue())));
                    boolean brilabexInstalled = NaviUtil.isBrilabexInstalled(this);
                    if (brilabexInstalled) {
                        NavigationHelper2 navigationHelper = dt.b_2.g(NavigationHelper2.class, new ws.c_2("navigation")).getValue();
                        // Only a BrilabexNavigationProvider is subscribed to logon events. Any other
                        // navigation helper is left alone.
                        if (navigationHelper instanceof BrilabexNavigationProvider) {
                            this.subscriptions.a(this.getSessionController().subscribeLogonEvents((BrilabexNavigationProvider) navigationHelper));
                        }
                    }

                    this.subscriptions.a(this.getSessionController().subscribeAuthEvents((item) -> {
                        onAuthStateChanged(item);
                    }));
                    this.subscriptions.a(this.dataStore.subscribeChanges(this.syncObserver));

                    // Failing to build or serialise the diagnostic data only loses this log line.
                    // Startup goes on.
                    try {
                        String diagJson = this.container.getAppComponent().getGson().u(DiagData.Companion.create(this));
                        String diagMessage = "Diagnostic data: " + diagJson;
                        LogFacade.debug(TAG, diagMessage);
                    } catch (Exception ignored) {
                    }

                    ReceiverObservables receiverObservables = ReceiverObservables.INSTANCE;
                    this.subscriptions.a(receiverObservables.observeIntents(this, BackgroundUserReceiver.Companion.intentFilter()).S(new BackgroundUserReceiver()));
                    this.subscriptions.a(receiverObservables.observeIntents(this, TimeChangeReceiver.Companion.intentFilter()).S(new TimeChangeReceiver()));
                    this.subscriptions.a(receiverObservables.observeIntents(this, ConnectivityReceiver.Companion.intentFilter()).Z(30L, TimeUnit.SECONDS).S(new ConnectivityReceiver()));
                    this.subscriptions.a(receiverObservables.observeIntents(this, BatteryReceiver.Companion.intentFilter()).S(new BatteryReceiver()));
                    if (testMode) {
                        io.sentry.android.core.performance.h_2.t(this);
                    } else {
                        this.logsUploadIntent = LogsUploadService.scheduleAlarm(this);
                        this.createNotificationChannel2();
                        this.taskRunner = new ConnectionStateHandler();
                        this.subscriptions.a(this.subscribeEvents(this.taskRunner));
                        this.sessionTracker = new SessionTracker();
                        Session sessionController = this.getSessionController();
                        // This comes after the logon, auth and settings subscriptions, so their
                        // handlers are already in place for whatever authenticate() triggers.
                        sessionController.authenticate();
                        io.sentry.android.core.performance.h_2.t(this);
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

    /**
     * The tracker exists only after a full startup outside test mode. In every other case the
     * result is an empty string.
     */
    public String getSessionId() {
        if (this.sessionTracker != null) {
            String sessionId = this.sessionTracker.getSessionId();
            return sessionId;
        } else {
            return "";
        }
    }

    public Session getSessionController() {
        return this.sessionController;
    }

    public SettingsStore getDataStore() {
        return this.dataStore;
    }

    /**
     * This replaces the process-wide default handler. onCreate skips it in test mode.
     */
    protected void setupExceptionHandler() {
        Thread.UncaughtExceptionHandler handler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    protected void initDependencies() {
        ComponentHolder container1 = ComponentHolder.instance;
        container1.init(this);
    }

    /**
     * This always returns the shared LogFacade.INSTANCE. Every call injects into that same object
     * again.
     */
    public LogFacade createLogger() {
        LogFacade tmpLog = LogFacade.INSTANCE;
        this.container.getLoggerComponent().inject(tmpLog);
        return tmpLog;
    }
}
