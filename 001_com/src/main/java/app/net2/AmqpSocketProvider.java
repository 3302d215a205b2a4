/*
 * Connection factory that names its threads after the connection. Unless fallbackEnabled is set,
 * it builds frame handlers through SocketConnector and gives each one a new cached thread pool
 * whose threads carry the same name.
 */
package app.net2;

import com.fs.rx.AppRxThreadFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

import com.rabbitmq.client.ConnectionFactory;

import com.rabbitmq.client.impl.FrameHandlerFactory;

public class AmqpSocketProvider extends ConnectionFactory {

    private final String connectionName;
    private boolean fallbackEnabled = false;
    
    AmqpSocketProvider(String connectionName) {
        this.connectionName = connectionName;
        // Threads that the client library creates from this factory are named after the
        // connection.
        setThreadFactory(new AppRxThreadFactory(connectionName));
    }

    @Override
    protected synchronized FrameHandlerFactory createFrameHandlerFactory() throws IOException {
        // fallbackEnabled starts false, so the custom connector is the default path.
        if (fallbackEnabled) {
            return super.createFrameHandlerFactory();
        } else {
            try {
                return new SocketConnector(this.getConnectionTimeout(),
                                               this.getSocketFactory(),
                                               this.getSocketConfigurator(),
                                               Executors.newCachedThreadPool(
                                                       new AppRxThreadFactory(this.connectionName)),
                                               this.connectionName);
            } catch (NoSuchAlgorithmException e) {
                // The overridden method may only throw IOException, so the key-setup exceptions
                // from the SocketConnector constructor are wrapped in it.
                throw new IOException(e);
            } catch (KeyManagementException e) {
                throw new IOException(e);
            } catch (KeyStoreException e) {
                throw new IOException(e);
            }
        }
    }
}
