/*
 * RabbitMQ client connection factory that names its threads with a module tag. Unless NIO is
 * switched on, it opens sockets through TrafficSocketFrameHandlerFactory so that each connect and
 * TLS handshake is logged. useNio records the choice in a local flag because
 * createFrameHandlerFactory reads it to pick a path.
 */
package com.fs.rabbit.connection;

import com.fs.rx.AppRxThreadFactory;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.impl.FrameHandlerFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

public class TrafficConnectionFactory extends  ConnectionFactory
{
    private boolean useNio = false;
    private final String moduleTag;

    TrafficConnectionFactory(String moduleTag){
        super();
        this.moduleTag = moduleTag;
        this.setThreadFactory(new AppRxThreadFactory(moduleTag));
    }

    @Override
    protected synchronized FrameHandlerFactory createFrameHandlerFactory() throws IOException
    {
        // With NIO on, the library's own frame handler factory is used instead of the logging one.
        if(useNio) {
            return super.createFrameHandlerFactory();
        } else {
            // Uzywamy wlasna klase TrafficSocketFrameHandlerFactory aby rejestrowac | wiadomosci logu
            // Zaraz po stworzeniu socketu.
            try {
                // The shutdown executor is a cached pool using the same tagged thread factory. The
                // checked security exceptions are wrapped in IOException because this override may
                // only throw IOException.
                return new TrafficSocketFrameHandlerFactory(getConnectionTimeout(), getSocketFactory(), getSocketConfigurator(),
                        Executors.newCachedThreadPool(new AppRxThreadFactory(moduleTag)), moduleTag);
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            } catch (KeyManagementException e) {
                throw new IOException(e);
            } catch (KeyStoreException e) {
                throw new IOException(e);
            }
        }
    }

    @Override
    public void useNio()
    {
        // The flag is recorded here because createFrameHandlerFactory checks it rather than the
        // base class state.
        this.useNio = true;
        super.useNio();
    }
}
