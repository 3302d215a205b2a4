/*
 * Configures the fs RabbitMQ module: its config comes from the injector, and it listens both to
 * app-wide events and to its own connection state. An auto-sign vehicle change triggers
 * reinitialize(), and each ready connection starts a device-info upload on the network scheduler.
 * Both subscriptions are kept in the inherited mFinalizeDisposables.
 */
package com.fs.system.rabbit;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.FS;
import com.fs.injection.Injector;
import com.fs.rabbit.module.AuthAwareRabbitModule;
import com.fs.system.DeviceInfoUploader;
import event.Event;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogFacade;

public class FSRabbitMQModule extends AuthAwareRabbitModule
        implements RabbitMQConnection.ConnectionReadyListener {

    public FSRabbitMQModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig config, Gson gson) {
        super(rabbitMQConnection, config, gson);
        mFinalizeDisposables.add(FS.get().subscribeEvents(this::onSystemEvent));
        addConnectionReadyListener(this);
    }

    @Override
    protected RabbitMQConfig getConfig() {
        return Injector.INSTANCE.get().fsRabbitConfig();
    }

    @Override
    protected String getModuleName() {
        return "fs_module";
    }

    private void onSystemEvent(Event event) {
        LogFacade.v(TAG, "Event: " + event);
        if (event == null) return;
        // Only AUTO_SIGN_VEHICLE_CHANGED is handled, because the auto-sign vehicle decides the
        // VEHICLE topic binding built in FSRabbitModuleConfig.defaultBuilder; every other type is
        // ignored.
        switch (event.getType()) {
            case AUTO_SIGN_VEHICLE_CHANGED: {
                reinitialize();
                break;
            }
            default: break;
        }
    }

    @Override
    public void onConnectionReady() {
        maybeUploadDeviceInfo();
    }

    @Override
    public void onConnectionNotReady() {

    }

    private void maybeUploadDeviceInfo() {
        if (Injector.INSTANCE.get().isTestMode()) {
            //do not upload in test mode
            return;
        }
        // This runs once per ready callback, so each reconnect repeats the upload; success and
        // error results are both dropped.
        mFinalizeDisposables.add(new DeviceInfoUploader(FS.getContext(), this)
                .asMaybe()
                .subscribeOn(Injector.INSTANCE.get().getSchedulers().network())
                .subscribe(
                        success -> {},
                        throwable -> {}));
    }
}
