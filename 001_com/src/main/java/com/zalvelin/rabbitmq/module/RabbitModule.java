package com.zalvelin.rabbitmq.module;

import com.google.gson.Gson;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;

/**
 * Base of the app's modules (com.fs.rabbit.module.BaseRabbitModule and its subclasses). The
 * per-module channel, queue declare/bind/subscribe lifecycle, watcher and correlated requests are
 * those of BaseRabbitMQModule.
 */
public abstract class RabbitModule extends BaseRabbitMQModule {

    protected RabbitModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig rabbitMQConfig, Gson gson) {
        super(rabbitMQConnection, rabbitMQConfig, gson);
    }
}
