package app.di4;

import app.di2.DalviRixComponent;
import app.di7.HandoverInjector;
import app.di7.HandoverModule;
import app.fs.modules.FsModule;
import app.fs.modules.FssModule;
import app.settings2.SettingsRepository;
import app.traffic2.TrafficSaver;

import com.fs.data.local.room.FsRoomDatabase;
import com.fs.fragments.settings.DebugViewFragment;
import com.fs.sms.SmsReceiver;
import com.google.gson.Gson;

import dbmigration.DatabaseMigrator;

import diag.DiagnosticHandler;

import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;

import rabbitmq2.RabbitMQConnection;

import scheduler.SchedulerProvider;

import storage.LocalStorage;

import sync.SyncManager;

/**
 * Application-wide graph built by AppComponents.builder(). In that implementation,
 * getDalviRixComponent and createHandoverComponent build a new child component on every
 * call.
 */
public interface AppComponent {
    ConnectionConfig getSettingsStore();

    LocalStorage getDispatcher();

    FsRoomDatabase getDatabase();

    RabbitMQConnection getSessionRepository();

    SyncManager getSyncManager();

    SchedulerProvider getRemoteApi();

    DalviRixComponent getDalviRixComponent();

    Gson getGson();

    HandoverInjector createHandoverComponent(HandoverModule module);

    void injectSmsReceiver(SmsReceiver receiver);

    bo.a_2<Gson> getGsonProvider();

    boolean isFeatureEnabled();

    bo.a_2<FssModule> getSyncServiceProvider();

    void injectRequestHandler(SettingsRepository handler);

    void injectDebugView(DebugViewFragment fragment);

    bo.a_2<FsModule> getRepositoryProvider();

    bo.a_2<DatabaseMigrator> getCacheProvider();

    /**
     * getPreferences and getSecurePreferences return the same type from different sources: the
     * rabbit config and the queue config.
     */
    RabbitMQConfig getPreferences();

    TrafficSaver getScheduler();

    RabbitMQConfig getSecurePreferences();

    bo.a_2<DiagnosticHandler> getPolicyProvider();
}
