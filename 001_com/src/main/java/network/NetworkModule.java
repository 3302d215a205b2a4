package network;

import com.fs.FS;
import com.fs.rabbit.gson.FsGsonBuilder;
import com.fs.rx.ISchedulerProvider;
import com.google.gson.Gson;

import app.fs.modules.FsModule;
import app.fs.modules.FsRabbitConfig;
import app.fs.modules.FssModule;
import app.net2.AmqpConnection;

import deviceinfo.Session;

import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;

import rabbitmq2.RabbitMQConnection;

/**
 * The RabbitMQ connection of the fs virtual host and the two modules on it (fs_module, fss_module),
 * for the app component (AppComponents).
 */
public class NetworkModule {

    public ConnectionConfig provideConnectionConfig() {
        return FsRabbitConfig.defaultConnectionBuilder().build();
    }

    /**
     * In test mode the connection is built without connecting.
     */
    public RabbitMQConnection provideRabbitConnection(ConnectionConfig config, ISchedulerProvider schedulers, boolean testMode) {
        return new AmqpConnection(config, schedulers, testMode);
    }

    public RabbitMQConfig provideQueueConfig() {
        return FsRabbitConfig.defaultBuilder().build();
    }

    public RabbitMQConfig provideRabbitConfig() {
        return FsRabbitConfig.sessionBuilder().build();
    }

    public Gson provideGson() {
        return new FsGsonBuilder().create();
    }

    public FsModule provideFsModule(RabbitMQConnection connection, RabbitMQConfig config, Gson gson) {
        return new FsModule(connection, config, gson);
    }

    public FssModule provideFssModule(RabbitMQConnection connection, RabbitMQConfig config, Gson gson) {
        return new FssModule(connection, config, gson);
    }

    public Session provideSession() {
        return FS.get().getSession();
    }
}
