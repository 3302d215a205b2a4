/*
 * Connection-level RabbitMQ module named fss_module; getConfig reads its settings from the app
 * component's fssRabbitConfig on each call.
 */
package app.fs.modules;

import com.google.gson.Gson;

import app.di4.ComponentHolder;
import com.fs.rabbit.module.ConnectionRabbitModule;
import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

public class FssModule extends ConnectionRabbitModule {
	public FssModule(final RabbitMQConnection connection, final RabbitMQConfig config, final Gson gson) {
		super(connection, config, gson);
	}

	@Override
	protected String getModuleName() {
		return "fss_module";
	}

	@Override
	protected RabbitMQConfig getConfig() {
		return ComponentHolder.INSTANCE.getAppComponent().fssRabbitConfig();
	}
}
