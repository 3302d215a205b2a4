package app.di7;

import rabbitmq.RabbitMQConfig;

public final class ExtraFactory {
  /**
   * Only a static provider; there is no instance or get() here.
   */
  public static RabbitMQConfig provideExtra(HandoverModule instance) {
    return co.b_2.c(instance.provideRabbitConfig());
  }
}
