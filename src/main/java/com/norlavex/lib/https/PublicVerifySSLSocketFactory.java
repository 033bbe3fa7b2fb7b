/*
 * Builds an Apache SSLSocketFactory whose sockets come from its own TLS context. That context
 * checks server certificates against the platform's default roots first and falls back to the
 * caller's key store only when that check fails. getDefault wraps the constructor and returns the
 * library's stock factory if any step throws. Both createSocket overrides take sockets from the
 * prepared context, so the combined check applies to each connection made here.
 */
package com.norlavex.lib.https;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL连接：服务器证书由系统的公共根证书校验；
 * 传入的trustStore中的证书也被信任
 */
public class PublicVerifySSLSocketFactory extends SSLSocketFactory {
	/**
	 * Getting the context can throw NoSuchAlgorithmException, which is why the constructor
	 * declares Exception; the context is initialised at the end of the constructor, before any
	 * createSocket call can use it.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public static SSLSocketFactory getDefault(KeyStore trustStore) {
		try {
			return new PublicVerifySSLSocketFactory(trustStore);
		} catch (Exception e) {
			e.printStackTrace();
			return SSLSocketFactory.getSocketFactory();
		}
	}

	public PublicVerifySSLSocketFactory(KeyStore trustStore) throws Exception {
		super(trustStore);
		// A null store makes TrustManagerFactory use the platform's default roots; the second
		// manager is built from the caller's store.
		final X509TrustManager publicManager = trustManager(null);
		final X509TrustManager storeManager = trustManager(trustStore);
		TrustManager tm = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				publicManager.checkClientTrusted(chain, authType);
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				// A chain that passes the public roots is accepted here; otherwise the store
				// manager decides, and its exception is the one that reaches the handshake.
				try {
					publicManager.checkServerTrusted(chain, authType);
				} catch (CertificateException e) {
					storeManager.checkServerTrusted(chain, authType);
				}
			}

			public X509Certificate[] getAcceptedIssuers() {
				return publicManager.getAcceptedIssuers();
			}
		};
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	static X509TrustManager trustManager(KeyStore store) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);
		// Takes the first manager the factory returns and casts it to X509TrustManager; a manager
		// of another type would throw ClassCastException.
		return (X509TrustManager) factory.getTrustManagers()[0];
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
