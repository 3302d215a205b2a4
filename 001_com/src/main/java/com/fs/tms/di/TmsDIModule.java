/*
 * Wires the TMS feature's objects. A Gson from TmsGsonBuilder and a default RabbitMQ config go,
 * with a shared connection, into TmsRabbitMQModule. The same Gson goes into the DBFlow-backed
 * storage. The rabbit module and storage feed TmsRouteStatusChanger, which is passed with them
 * into TmsRouteChecker. TmsRouteEventStatusChanger pairs the rabbit module with RouteRepository.
 * Every provider except the config carries @TmsScope, so a component with that scope reuses one
 * instance of each.
 */
package com.fs.tms.di;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import app.files.FileRepository;
import app.routes.RouteRepository;
import com.fs.blobFiles.storage.BlobFilesStorageDomain;
import com.fs.documents.PhotoInteractor;
import com.fs.rx.ISchedulerProvider;
import deviceinfo.Session;
import com.fs.tms.TmsRouteChecker;
import com.fs.tms.TmsRouteEventStatusChanger;
import com.fs.tms.TmsRouteStatusChanger;
import com.fs.tms.gson.TmsGsonBuilder;
import com.fs.tms.rabbit.TmsRabbitMQModule;
import com.fs.tms.rabbit.TmsRabbitModuleConfig;
import com.fs.tms.storage.TmsStorageDomain;
import com.fs.tms.storage.dbflow.DBFlowTmsStorageRepo;
import com.fs.tms.ui.station.EventPhotoPresenter;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class TmsDIModule {

    /**
     * Qualified by name to keep it apart from any other Gson binding. Both the rabbit module and
     * storage request it under this name, so they share one instance within the scope.
     */
    @TmsScope
    @Provides
    @Named("tms_rabbit_gson")
    Gson provideGson() {
        return new TmsGsonBuilder().create();
    }

    @Provides
    @Named("tms_rabbit_config")
    RabbitMQConfig provideRabbitMQConfig() {
        return TmsRabbitModuleConfig
                    .defaultBuilder()
                    .build();
    }

    /**
     * The fs_rabbit_connection binding is not declared here, so another module in the component
     * must supply it. Otherwise the graph fails to build.
     */
    @TmsScope
    @Provides
    TmsRabbitMQModule provideRabbitMQModule(@Named("fs_rabbit_connection") RabbitMQConnection connection,
                                            @Named("tms_rabbit_config") RabbitMQConfig config,
                                            @Named("tms_rabbit_gson") Gson gson
                                            ) {
        return new TmsRabbitMQModule(connection, config, gson);
    }


    @TmsScope
    @Provides
    TmsStorageDomain provideStorageDomain(ISchedulerProvider schedulers,
                                          @Named("tms_rabbit_gson") Gson gson) {
        return new DBFlowTmsStorageRepo(schedulers, gson);
    }

    /**
     * This depends on the status changer provided below, so that changer is built before the
     * checker.
     */
    @TmsScope
    @Provides
    TmsRouteChecker provideRouteChecker(TmsRabbitMQModule tmsRabbitModule,
                                        TmsStorageDomain tmsStorageDomain,
                                        TmsRouteStatusChanger routeStatusChanger,
                                        ISchedulerProvider schedulers,
                                        Session session) {
        return new TmsRouteChecker(tmsRabbitModule, tmsStorageDomain, routeStatusChanger, schedulers, session);
    }

    @TmsScope
    @Provides
    TmsRouteStatusChanger provideRouteStatusChanger(TmsRabbitMQModule tmsRabbitModule,
                                                    TmsStorageDomain tmsStorageDomain,
                                                    ISchedulerProvider schedulers) {
        return new TmsRouteStatusChanger(tmsRabbitModule, tmsStorageDomain, schedulers);
    }

    @TmsScope
    @Provides
    TmsRouteEventStatusChanger provideRouteEventStatusChanger(TmsRabbitMQModule tmsRabbitModule,
                                                    RouteRepository routeRepository,
                                                    ISchedulerProvider schedulers) {
        return new TmsRouteEventStatusChanger(tmsRabbitModule, routeRepository, schedulers);
    }

    @TmsScope
    @Provides
    PhotoInteractor providePhotoInteractor(BlobFilesStorageDomain blobFilesStorageDomain,
                                            ISchedulerProvider schedulers) {
        return new PhotoInteractor(blobFilesStorageDomain, schedulers);
    }

    @TmsScope
    @Provides
    EventPhotoPresenter provideEventPhotoPresenter(FileRepository fileRepository,
                                                   ISchedulerProvider schedulers) {
        return new EventPhotoPresenter(fileRepository, schedulers);
    }
}
