/*
 * Declares a source of SSL objects: trust managers, whose lookup may throw algorithm or key store
 * exceptions, an SSLSocketFactory and an SSLContext.
 */
package com.zalvelin.rabbitmq.ssl;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public interface RabbitSSLSocketFactory {
	TrustManager[] getTrustManagers() throws NoSuchAlgorithmException, KeyStoreException;
	SSLSocketFactory getSSLSocketFactory();
	SSLContext getSSLContext();
}
