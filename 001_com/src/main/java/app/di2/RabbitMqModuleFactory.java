/*
 * Builds the BaseRabbitMQModule by handing a connection, config and Gson converter to
 * AppModule.createRabbitModule. A null result raises NullPointerException instead of being
 * injected.
 */
package app.di2;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.google.gson.Gson;

import dagger.internal.Preconditions;
import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

public final class RabbitMqModuleFactory {

  public static BaseRabbitMQModule provideRabbitMqModule(
      AppModule module,
      RabbitMQConnection connection,
      RabbitMQConfig config,
      Gson converter
  ) {
    return Preconditions.checkNotNullFromProvides(module.createRabbitModule(connection, config, converter));
  }

}
