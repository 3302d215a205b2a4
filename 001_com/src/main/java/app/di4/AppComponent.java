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

import com.fs.rx.ISchedulerProvider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

import sync.SyncManager;

/**
 * Application-wide graph built by AppComponents.builder(). In that implementation,
 * getDalviRixComponent and createHandoverComponent build a new child component on every
 * call.
 */
public interface AppComponent {
    ConnectionConfig getSettingsStore();

    ILocalStorage getDispatcher();

    FsRoomDatabase getDatabase();

    RabbitMQConnection getSessionRepository();

    SyncManager getSyncManager();

    ISchedulerProvider getRemoteApi();

    DalviRixComponent getDalviRixComponent();

    Gson getGson();

    HandoverInjector createHandoverComponent(HandoverModule module);

    void injectSmsReceiver(SmsReceiver receiver);

    dagger.Lazy<Gson> getGsonProvider();

    boolean isFeatureEnabled();

    dagger.Lazy<FssModule> getSyncServiceProvider();

    void injectRequestHandler(SettingsRepository handler);

    void injectDebugView(DebugViewFragment fragment);

    dagger.Lazy<FsModule> getRepositoryProvider();

    dagger.Lazy<DatabaseMigrator> getCacheProvider();

    /**
     * getPreferences and getSecurePreferences return the same type from different sources: the
     * rabbit config and the queue config.
     */
    RabbitMQConfig getPreferences();

    TrafficSaver getScheduler();

    RabbitMQConfig getSecurePreferences();

    dagger.Lazy<DiagnosticHandler> getPolicyProvider();
}
