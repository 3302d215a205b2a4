/*
 * Declares the application-wide singleton dependency graph: the listed modules supply the
 * bindings, and the interface hands them out in two ways. Member injection fills fields of objects
 * the component does not construct. Provision methods let other code pull instances out directly.
 * Subcomponents for two protocols are created from it and can use its bindings. Named qualifiers
 * tell apart several bindings of the same type, and Lazy returns put off building an instance
 * until get() is first called.
 */
package com.fs.injection;

import rabbitmq.RabbitMQConfig;
import rabbitmq.ConnectionConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.blobFiles.transfer.di.TransmitterModule;
import com.fs.crashlytics.CrashlyticsService;
import com.fs.crashlytics.di.CrashlyticsModule;
import com.fs.damage_protocol.di.DalviRixComponent;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.db.di.DbModule;
import com.fs.encoder.DbEncoder;
import com.fs.encoder.di.DbEncoderModule;
import com.fs.fragments.settings.DebugViewFragment;
import com.fs.handover_protocol.di.HandoverProtocolComponent;
import com.fs.handover_protocol.di.HandoverProtocolModule;
import com.fs.injection.module.CoroutineModule;
import com.fs.injection.module.GsonModule;
import com.fs.injection.module.RxModule;
import com.fs.injection.module.StorageModule;
import com.fs.injection.module.TimeModule;
import com.fs.rx.ISchedulerProvider;
import com.fs.sms.SmsReceiver;
import com.fs.system.config.FileAppSettings;
import com.fs.system.di.FSRabbitDIModule;
import com.fs.system.di.SystemDIComponent;
import com.fs.system.diag.DiagnosticActionHandler;
import com.fs.system.rabbit.FSRabbitMQModule;
import com.fs.system.rabbit.FSSessionRabbitMQModule;
import com.fs.traffic.TrafficRepository;
import com.google.gson.Gson;

import dagger.Component;
import dagger.Lazy;

import eu.zalvelin.fs.commons.di.AppModule;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;
import eu.zalvelin.fs.commons.local_storage.di.LocalStorageModule;

import javax.inject.Named;
import javax.inject.Singleton;

@Component(modules = {
        FSRabbitDIModule.class,
        DbModule.class,

        SystemDIComponent.class,

        AppModule.class,
        TransmitterModule.class,
        LocalStorageModule.class,

        DbEncoderModule.class,
        RxModule.class,
        CoroutineModule.class,
        TimeModule.class,

        GsonModule.class,

        CrashlyticsModule.class,

        StorageModule.class,
})
@Singleton
public interface AppComponent {

    // Fills the @Inject members of objects created outside the graph, so callers must invoke these
    // before those members are used.
    void inject(FileAppSettings fileAppSettings);
    void inject(SmsReceiver smsReceiver);
    void inject(DebugViewFragment debugViewFragment);

    // Creates child components that can use this graph's bindings; the handover one takes a module
    // instance, so the caller supplies that module when creating it.
    DalviRixComponent plusDalviRixComponent();
    HandoverProtocolComponent plusHandoverComponent(HandoverProtocolModule module);

    @Named("app_is_test_mode") boolean isTestMode();

    CrashlyticsService getCrashlyticsService();

    // Lazy defers building each RabbitMQ module until the first get(); later get() calls on the
    // same Lazy return that same instance.
    Lazy<FSRabbitMQModule> getRabbitFSModule();
    Lazy<FSSessionRabbitMQModule> getRabbitFSSessionModule();

    @Named("fs_rabbit_connection_config") ConnectionConfig getRabbitMQConnectionConfig();
    @Named("fs_rabbit_config") RabbitMQConfig getFSRabbitMQConfig();
    @Named("fs_session_rabbit_config") RabbitMQConfig getFSSessionRabbitMQConfig();
    @Named("fs_rabbit_gson") Gson getGson();
    // Separate from the fs_rabbit_gson instance above; this one carries the server date format set
    // in GsonModule.
    @Named("default_gson") Lazy<Gson> getDefaultGson();
    @Named("fs_rabbit_connection") RabbitMQConnection getRabbitMQConnection();

    Lazy<DbEncoder> getDbEncoder();
    Lazy<DiagnosticActionHandler> getDiagnosticHandler();

    ILocalStorage getLocalStorage();

    FsRoomDatabase getRoomDb();

    ISchedulerProvider getSchedulers();

    TrafficRepository getTrafficRepository();
}
