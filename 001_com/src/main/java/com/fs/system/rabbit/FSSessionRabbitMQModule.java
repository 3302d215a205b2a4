/*
 * Session counterpart of FSRabbitMQModule: the constructor arguments go straight to
 * SessionAwareRabbitModule, and this class supplies the config and the module name.
 */
package com.fs.system.rabbit;

import rabbitmq.RabbitMQConfig;
import rabbitmq2.RabbitMQConnection;
import com.fs.injection.Injector;
import com.fs.rabbit.module.SessionAwareRabbitModule;
import com.google.gson.Gson;

public class FSSessionRabbitMQModule extends SessionAwareRabbitModule {

    public FSSessionRabbitMQModule(RabbitMQConnection rabbitMQConnection, RabbitMQConfig config, Gson gson) {
        super(rabbitMQConnection, config, gson);
    }

    @Override
    protected RabbitMQConfig getConfig() {
        // The config is looked up in the injector on every call.
        return Injector.INSTANCE.get().fssRabbitConfig();
    }

    @Override
    protected String getModuleName() {
        return "fss_module";
    }
}
