/*
 * An SSLSocketFactory on a TLSv1.2 SSLContext whose trust managers come either from a bundled BKS
 * keystore or from the system store. A flag picks the dev or prod certificate resource. Every
 * createSocket overload takes the delegate's socket, enables TLSv1 to TLSv1.2 on it when it is an
 * SSLSocket, and wraps it in a tag-carrying traffic socket. As an SslProvider it exposes its
 * context, itself as the factory and the AMQP TLS port.
 */
package app.net;

import com.fs.FS;
import com.fs.activities.R;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import com.rabbitmq.client.ConnectionFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import app.traffic.TrafficSSLSocket;
import com.fs.helpers.socket.TrafficSocket;


import ssl.SslProvider;

public class TrafficSslSocketFactory extends SSLSocketFactory implements SslProvider {
    private SSLSocketFactory delegate;
    private String tag;
    private boolean useDevCertificate;
    private boolean useInternalCert;
    private SSLContext sslContext;

    public TrafficSslSocketFactory(final String tag, boolean useNewCert, boolean useInternalCert) {
        // TLSv1.2 is the protocol requested for the SSLContext.
        this("TLSv1.2", tag, useNewCert, useInternalCert);
    }

    private TrafficSslSocketFactory(final String sslProtocol, String tag, boolean useNewCert, boolean useInternalCert) {
        super();

        // These flags must be set before createTrustManagers runs below, because it and
        // loadKeyStore read them.
        this.tag = tag;
        this.useDevCertificate = useNewCert;
        this.useInternalCert = useInternalCert;

        try {
            sslContext = SSLContext.getInstance(sslProtocol);
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            delegate = sslContext.getSocketFactory();
            sslContext.createSSLEngine();
        } catch (GeneralSecurityException e) {
            // Checked security exceptions escape unwrapped, so construction fails with the
            // original exception.
            throw sneakyThrow(e);
        }

    }

    /**
     * Sets the enabled protocols on SSL sockets; plain sockets are returned unchanged.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        }

        return socket;
    }

    private Socket wrapSocket(Socket socket) {
        Socket wrapped = socket;
        // A socket that is already a TrafficSSLSocket is returned as is, so it is not wrapped
        // twice.
        if (!(socket instanceof TrafficSSLSocket)) {
            if (socket instanceof SSLSocket) {
                wrapped = new TrafficSSLSocket((SSLSocket)socket, tag);
            } else {
                wrapped = new TrafficSocket(socket, tag);
            }
        }

        return wrapped;
    }

    private KeyStore loadKeyStore() {
        KeyStore trusted = null;
        InputStream in = null;

        try {
            // Bundled certificates are read as a BKS keystore, from the dev resource when
            // useDevCertificate is set and the prod resource otherwise.
            trusted = KeyStore.getInstance("BKS");
            LogFacade.debug("TrafficSSLSocketFactory_" + this.tag, "useNewCert: " + this.useDevCertificate);
            if (this.useDevCertificate) {
                in = FS.getContext().getResources().openRawResource(R.raw.dev_certificate);
            } else {
                in = FS.getContext().getResources().openRawResource(R.raw.prod_certificate);
            }

            // The keystore is loaded with no password.
            trusted.load(in, (char[])null);
        } catch (KeyStoreException ke) {
            // Failures are logged, not thrown. If getInstance failed, null is returned, and
            // passing null to TrustManagerFactory.init selects the system store.
            LogFacade.error(this.tag, ke.getMessage(), ke);
        } catch (CertificateException ce) {
            LogFacade.error(this.tag, ce.getMessage(), ce);
        } catch (NoSuchAlgorithmException ae) {
            LogFacade.error(this.tag, ae.getMessage(), ae);
        } catch (IOException ioe) {
            LogFacade.error(this.tag, ioe.getMessage(), ioe);
        } finally {
            // The resource stream is closed whether or not loading succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    LogFacade.error(this.tag, ioe.getMessage(), ioe);
                }
            }

        }

        return trusted;
    }

    /**
     * Called from the constructor, so it relies only on fields assigned before that call.
     */
    public TrustManager[] createTrustManagers() {
        LogFacade.debug("TrafficSSLSocketFactory_" + this.tag, "useInternalCert: " + this.useInternalCert);
        TrustManagerFactory trustManagerFactory;

        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Without the bundled certificate the system trust store is used.
            trustManagerFactory.init(this.useInternalCert ? this.loadKeyStore() : null);
        } catch (NoSuchAlgorithmException ne) {
            throw sneakyThrow(ne);
        } catch (KeyStoreException ke) {
            throw sneakyThrow(ke);
        }

        return trustManagerFactory.getTrustManagers();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Protocols are set on the delegate's socket before wrapping, while its SSLSocket type can
        // still be checked; each overload below follows the same chain.
        return this.wrapSocket(this.enableTls(this.delegate.createSocket(s, host, port, autoClose)));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return this.wrapSocket(this.enableTls(this.delegate.createSocket(host, port)));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return this.wrapSocket(this.enableTls(this.delegate.createSocket(host, port, localHost, localPort)));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.wrapSocket(this.enableTls(this.delegate.createSocket(host, port)));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.wrapSocket(this.enableTls(this.delegate.createSocket(address, port, localAddress, localPort)));
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.wrapSocket(this.enableTls(this.delegate.createSocket()));
    }

    @Override
    public SSLContext getSslContext() {
        return this.sslContext;
    }

    @Override
    public SSLSocketFactory getSocketFactory() {
        // Returns itself so sockets made through the provider also get protocol setup and
        // wrapping.
        return this;
    }

    // The AMQP-over-TLS port.
    @Override
    public int getPort() {
        return ConnectionFactory.DEFAULT_AMQP_OVER_SSL_PORT;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so the unchecked cast lets the
        // original checked exception propagate. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
