/*
 * Produces TLS sockets from an SSLContext whose trust managers come either from a bundled BKS
 * keystore or from the system trust store, and exposes that context through
 * RabbitSSLSocketFactory. Each createSocket overload takes its socket from the internal factory
 * and limits an SSL socket's enabled protocols to TLSv1 through TLSv1.2. It then wraps the socket
 * in a traffic socket carrying this factory's tag, unless it is already wrapped. The constructor
 * must assign tag and the two certificate flags before initialising the context, because
 * getTrustManagers and getKeyStore read them while it runs.
 */
package com.fs.helpers.factory;

import com.zalvelin.rabbitmq.ssl.RabbitSSLSocketFactory;
import com.fs.FS;
import com.fs.activities.R;
import app.traffic.TrafficSSLSocket;
import com.fs.helpers.socket.TrafficSocket;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class TrafficSSLSocketFactory extends SSLSocketFactory implements RabbitSSLSocketFactory {

    private static final String TAG = "TrafficSSLSocketFactory";

    /**
     * Socket factory of mSslContext; every socket and both cipher-suite lists come from it.
     */
    private SSLSocketFactory internalSSLSocketFactory;
    private String tag;
    private boolean useInternalCert;
    private boolean useNewCert;
    private SSLContext mSslContext;

    /**
     * protocol names the SSLContext algorithm; the public constructor always passes TLSv1.2.
     */
    private TrafficSSLSocketFactory(String protocol, String tag, boolean useNewCert, boolean useInternalCert) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        this.tag = tag;
        this.useNewCert = useNewCert;
        this.useInternalCert = useInternalCert;
        mSslContext = SSLContext.getInstance(protocol);

        // Runs getTrustManagers with the fields assigned just above, and a fresh SecureRandom
        // seeds the context.
        mSslContext.init(null, getTrustManagers(), new SecureRandom());
        internalSSLSocketFactory = mSslContext.getSocketFactory();

        mSslContext.createSSLEngine();
    }

    public TrafficSSLSocketFactory(String tag, boolean useNewCert, boolean useInternalCert) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        this("TLSv1.2", tag, useNewCert, useInternalCert);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // This overload returns an unconnected socket, which is still restricted and wrapped like
        // the connected ones.
        return enableTraffic(enableTLSOnSocket(internalSSLSocketFactory.createSocket()));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTraffic(enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose)));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTraffic(enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port)));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTraffic(enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort)));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTraffic(enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port)));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTraffic(enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort)));
    }


    /**
     * Non-SSL sockets pass through untouched. SSL ones get exactly TLSv1, TLSv1.1 and TLSv1.2
     * enabled, replacing whatever the provider enabled by default.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if(socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    private Socket enableTraffic(Socket socket) {
        // Returning an existing TrafficSSLSocket as is avoids wrapping the same connection twice.
        if (socket instanceof TrafficSSLSocket) {
            return  socket;
        }

        if (socket instanceof SSLSocket) {
            return new TrafficSSLSocket((SSLSocket) socket, tag);
        }

        // A plain Socket still gets a tagged TrafficSocket wrapper, so every returned socket ends
        // up wrapped.
        return new TrafficSocket(socket, tag);
    }

    @Override
    public SSLContext getSSLContext() {
        return mSslContext;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        // Returns itself rather than the internal factory, so sockets made through this path are
        // also restricted and wrapped.
        return this;
    }

    @Override
    public TrustManager[] getTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {

        LogFacade.d(TAG + "_" + tag, "useInternalCert: " + useInternalCert);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // useInternalCert chooses between the bundled keystore and the platform trust store;
        // useNewCert matters only in the bundled case.
        if (useInternalCert) {
            trustManagerFactory.init(getKeyStore());
            return trustManagerFactory.getTrustManagers();
        }

        // without the bundled certificate, fall back to the system trust store
        trustManagerFactory.init((KeyStore) null);
        return trustManagerFactory.getTrustManagers();
    }

    /**
     * Loads a BKS keystore with no password from the raw resource picked by useNewCert. Any
     * exception is logged and the keystore built so far is returned, which is null if
     * KeyStore.getInstance itself failed. The resource stream is closed in finally whether or not
     * loading succeeded.
     */
    private KeyStore getKeyStore(){
        InputStream keyStoreInputStream = null;
        KeyStore trusted = null;
        try {
            trusted = KeyStore.getInstance("BKS");
            LogFacade.d(TAG + "_" + tag, "useNewCert: " + useNewCert);
            if (useNewCert) {
                keyStoreInputStream = FS.getContext().getResources().openRawResource(R.raw.dev_certificate);
            } else {
                keyStoreInputStream = FS.getContext().getResources().openRawResource(R.raw.prod_certificate);
            }
            trusted.load(keyStoreInputStream, null);

        } catch (KeyStoreException e) {
            LogFacade.e(tag,e.getMessage(), e);
        } catch (CertificateException e) {
            LogFacade.e(tag,e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            LogFacade.e(tag,e.getMessage(), e);
        } catch (IOException e) {
            LogFacade.e(tag,e.getMessage(), e);
        } finally {
            if(keyStoreInputStream != null){
                try {
                    keyStoreInputStream.close();
                } catch (IOException e) {
                    LogFacade.e(tag,e.getMessage(), e);
                }
            }
        }
        return trusted;
    }
}
