/*
 * Apache SSLSocketFactory with the stock trust setup and strict hostname matching; getDefault
 * returns the library's stock factory if construction throws.
 */
package com.norlavex.lib.https;

import android.content.Context;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL连接：服务器证书由系统根证书校验，并严格校验主机名
 */
public class TrustCertainHostNameFactory extends SSLSocketFactory {

	public static SSLSocketFactory getDefault(Context context) {
		try {
			return new TrustCertainHostNameFactory();
		} catch (Exception e) {
			e.printStackTrace();
			return SSLSocketFactory.getSocketFactory();
		}
	}

	public TrustCertainHostNameFactory() throws Exception {
		// The cast selects the KeyStore constructor; null means no custom store.
		super((KeyStore) null);
		setHostnameVerifier(STRICT_HOSTNAME_VERIFIER);
	}
}
