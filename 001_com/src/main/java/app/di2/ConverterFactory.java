/*
 * Supplies the RabbitMQConfig that AppModule.createConfig builds, failing with
 * NullPointerException when that method returns null.
 */
package app.di2;

import dagger.internal.Preconditions;
import rabbitmq.RabbitMQConfig;

public final class ConverterFactory {

  public static RabbitMQConfig provideConverter(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createConfig());
  }

}
