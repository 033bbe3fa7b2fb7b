/*
 * Wraps java.net.HttpURLConnection behind the HttpConnection interface: open builds the platform
 * connection from a URL string and hands it to UrlHttpConnection, whose methods forward to it one
 * to one. Callers set the method and headers first, then read the response or open streams, and
 * finish with close, which disconnects.
 */
package com.norlavex.lib.http;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a <code>HttpConnection</code> to an http or https url.
 */
public class Connector {

	/**
	 * The cast assumes an http or https URL; any other scheme yields a connection that is not an
	 * HttpURLConnection, and the cast throws ClassCastException.
	 */
	public static Connection open(String url) throws IOException {
		return new UrlHttpConnection((HttpURLConnection) new URL(url).openConnection());
	}

	/**
	 * A <code>HttpConnection</code> over java.net.HttpURLConnection.
	 */
	private static class UrlHttpConnection implements HttpConnection {
		private HttpURLConnection mConn;

		UrlHttpConnection(HttpURLConnection conn) {
			mConn = conn;
			// Redirects are not followed, so a 3xx status and its Location header reach the caller
			// through getResponseCode and getHeaderField.
			mConn.setInstanceFollowRedirects(false);
		}

		public void setRequestMethod(String method) throws IOException {
			mConn.setRequestMethod(method);
			// Output is enabled only when the method equals the interface's POST constant, so
			// openOutputStream is usable for POST and refused by HttpURLConnection for other
			// methods.
			mConn.setDoOutput(POST.equals(method));
		}

		public void setRequestProperty(String key, String value) throws IOException {
			mConn.setRequestProperty(key, value);
		}

		public String getRequestProperty(String key) {
			return mConn.getRequestProperty(key);
		}

		public int getResponseCode() throws IOException {
			return mConn.getResponseCode();
		}

		public String getResponseMessage() throws IOException {
			return mConn.getResponseMessage();
		}

		public int getLength() {
			return mConn.getContentLength();
		}

		public String getHeaderField(String name) {
			return mConn.getHeaderField(name);
		}

		public InputStream openInputStream() throws IOException {
			return mConn.getInputStream();
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(openInputStream());
		}

		public OutputStream openOutputStream() throws IOException {
			return mConn.getOutputStream();
		}

		public DataOutputStream openDataOutputStream() throws IOException {
			return new DataOutputStream(openOutputStream());
		}

		public void close() throws IOException {
			mConn.disconnect();
		}
	}
}
