/*
 * Passes a RabbitMQConnection, a RabbitMQConfig and a Gson to HandoverModule.provideRabbitModule
 * and returns the BaseRabbitMQModule it builds, throwing a NullPointerException if that result is
 * null.
 */
package app.di7;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.google.gson.Gson;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

public final class RabbitMqModuleFactory {
  public static BaseRabbitMQModule provideRabbitMqModule(HandoverModule instance,
      RabbitMQConnection mConn, RabbitMQConfig mRabbitMQConfig, Gson mGson) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRabbitModule(mConn, mRabbitMQConfig, mGson));
  }
}
