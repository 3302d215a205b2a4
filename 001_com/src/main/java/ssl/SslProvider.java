package ssl;

import java.security.KeyStoreException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings for the broker connection: the SSL context, its socket factory and the TLS port.
 */
public interface SslProvider {

    SSLContext getSslContext() throws KeyStoreException;

    SSLSocketFactory getSocketFactory();

    int getPort();
}
