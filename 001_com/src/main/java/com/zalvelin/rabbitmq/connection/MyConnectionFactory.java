/*
 * Extends the RabbitMQ client's ConnectionFactory so that blocking-socket connections are opened
 * through MySocketFrameHandlerFactory; once useNio has been called it defers to the parent's NIO
 * frame handler factory.
 */
package com.zalvelin.rabbitmq.connection;

import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.impl.FrameHandlerFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyConnectionFactory extends ConnectionFactory
{
    /**
     * Set only by useNio and never cleared, so switching to NIO is one-way for a factory.
     */
    private boolean useNio = false;
    private static final ExecutorService shutdownExecutor = Executors.newSingleThreadExecutor();

    @Override
    public synchronized FrameHandlerFactory createFrameHandlerFactory() throws IOException
    {
        if(useNio) return super.createFrameHandlerFactory();
        // A single-thread executor, created once and shared by all factories, is passed as the
        // shutdown executor.
        return new MySocketFrameHandlerFactory(getConnectionTimeout(),
                getSocketFactory(),
                getSocketConfigurator(),
                isSSL(),
                shutdownExecutor);

    }

    @Override
    public void useNio()
    {
        useNio = true;
        super.useNio();
    }
}
