/*
 * Ties a RabbitMQ session module to app events and connection state. The constructor subscribes to
 * FS events and registers the module as its own connection-ready listener. Each time the
 * connection reports ready, a device info upload starts on the background scheduler unless the app
 * is in test mode. An AUTO_SIGN_VEHICLE_CHANGED event reinitializes the module.
 */
package app.fs.modules;

import com.fs.FS;
import com.fs.rabbit.module.SessionRabbitModule;
import com.google.gson.Gson;

import app.di4.ComponentHolder;
import deviceinfo.DeviceInfoUploader;
import event.Event;
import eu.zalvelin.fs.commons.logger.LogFacade;
import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

public class FsModule extends SessionRabbitModule implements RabbitMQConnection.ConnectionReadyListener {
	public FsModule(final RabbitMQConnection connection, final RabbitMQConfig config, final Gson gson) {
		super(connection, config, gson);
		// The event subscription is held in mFinalizeDisposables alongside the upload
		// subscriptions.
		mFinalizeDisposables.add(FS.getInstance().subscribeEvents(this::handleEvent));
		addConnectionReadyListener(this);
	}

	@Override
	protected String getModuleName() {
		return "fs_module";
	}

	@Override
	protected RabbitMQConfig getConfig() {
		return ComponentHolder.INSTANCE.getAppComponent().fsRabbitConfig();
	}

	@Override
	public void onConnectionReady() {
		requestDeviceInfo();
	}

	@Override
	public void onConnectionNotReady() {
	}

	private void requestDeviceInfo() {
		if (!ComponentHolder.INSTANCE.getAppComponent().isTestMode()) {
			// Both the upload result and any error are discarded; only the subscription is kept.
			mFinalizeDisposables.add(new DeviceInfoUploader(FS.getAppContext(), this)
				.toMaybe()
				.subscribeOn(ComponentHolder.INSTANCE.getAppComponent().schedulers().background())
				.subscribe(result -> {
					},
					throwable -> {
					}));
		}
	}

	private void handleEvent(final Event event) {
		LogFacade.verbose(TAG, "Event: " + event);
		if (event != null) {
			switch (event.getType()) {
				case AUTO_SIGN_VEHICLE_CHANGED:
					reinitialize();
					break;
			}
		}
	}
}
