/*
 * Returns HandoverModule's RabbitMQConfig from provideRabbitConfig, throwing a
 * NullPointerException if it is null.
 */
package app.di7;

import rabbitmq.RabbitMQConfig;

public final class ExtraFactory {
  public static RabbitMQConfig provideExtra(HandoverModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRabbitConfig());
  }
}
