package com.zalvelin.rabbitmq.ssl;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Default TLS for RabbitMQConnectionImpl: a TLSv1.2 context that trusts the system trust store.
 */
public class TLSSocketFactory implements RabbitSSLSocketFactory {

	private final SSLContext mSslContext;

	public TLSSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
		mSslContext = SSLContext.getInstance("TLSv1.2");
		mSslContext.init(null, getTrustManagers(), new SecureRandom());
	}

	@Override
	public TrustManager[] getTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		return trustManagerFactory.getTrustManagers();
	}

	@Override
	public SSLSocketFactory getSSLSocketFactory() {
		return mSslContext.getSocketFactory();
	}

	@Override
	public SSLContext getSSLContext() {
		return mSslContext;
	}
}
