/*
 * Declares the application-wide dependency graph. It offers accessors for shared services such as
 * the database, the message-broker connection, schedulers, local storage and the crash reporter.
 * Lazy handles put off building heavier modules until their first get(), and member-injection
 * methods fill fields on receivers and fragments. Two methods create child graphs. The default
 * methods at the end only forward to the abstract accessors, so both naming styles reach the same
 * objects.
 */
package app.di4;

import com.fs.crashlytics.CrashlyticsService;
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

/**
 * Application-wide graph built by AppComponents.builder(). In that implementation,
 * getDalviRixComponent and createHandoverComponent build a new child component on every
 * call.
 */
public interface AppComponent {
    /**
     * In the AppComponents implementation this calls the network module on every call rather than
     * returning a cached object.
     */
    ConnectionConfig getSettingsStore();

    ILocalStorage getLocalStorage();

    FsRoomDatabase getDatabase();

    RabbitMQConnection getRabbitMQConnection();

    ISchedulerProvider getSchedulers();

    app.di2.AppComponent getDalviRixComponent();

    Gson getGson();

    HandoverInjector createHandoverComponent(HandoverModule module);

    void injectSmsReceiver(SmsReceiver receiver);

    /**
     * Not the same source as getGson: in AppComponents this Lazy wraps the Gson-module instance,
     * while getGson returns the network module's Gson.
     */
    dagger.Lazy<Gson> getGsonProvider();

    boolean isTestMode();

    boolean forceFileDeletion();

    /**
     * Yields the FssModule, which is built on first get() from the shared broker connection and
     * the rabbit config.
     */
    dagger.Lazy<FssModule> getConnectionProvider();

    void injectRequestHandler(SettingsRepository handler);

    void injectDebugView(DebugViewFragment fragment);

    dagger.Lazy<FsModule> getFsModule();

    dagger.Lazy<DatabaseMigrator> getDatabaseMigrator();

    /**
     * fssRabbitConfig and fsRabbitConfig return the same type from different sources: the
     * rabbit config and the queue config.
     */
    RabbitMQConfig fssRabbitConfig();

    TrafficSaver getTrafficRepository();

    RabbitMQConfig fsRabbitConfig();

    dagger.Lazy<DiagnosticHandler> getDiagnosticHandler();

    CrashlyticsService getReporter();

    // The names the callers use
    default ISchedulerProvider schedulers() { return getSchedulers(); }

    default ISchedulerProvider getSchedulerProvider() { return getSchedulers(); }

    default dagger.Lazy<FsModule> fsModule() { return getFsModule(); }

    default dagger.Lazy<FsModule> rabbitModuleProvider() { return getFsModule(); }

    default dagger.Lazy<Gson> getDefaultGson() { return getGsonProvider(); }

    default void inject(SmsReceiver receiver) { injectSmsReceiver(receiver); }

    default void inject(DebugViewFragment fragment) { injectDebugView(fragment); }
}
