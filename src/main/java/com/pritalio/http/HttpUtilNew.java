/*
 * Sends a form-encoded POST request and returns the response body as one string, or an empty
 * string on any failure. Callers cannot tell a failure apart from a successful response with an
 * empty body.
 */
package com.pritalio.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpUtilNew {
	/**
	 * Post
	 */
	public static String executePostRequest(String url,
			List<NameValuePair> params) {

		try {

			URL apiurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) apiurl
					.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");

			// With an empty list no body is written, and the request still goes out with no
			// parameters.
			if (params.size() > 0) {
				StringBuilder paramsStrBuild = new StringBuilder();
				for (int ii = 0; ii < params.size(); ii++) {
					NameValuePair pair = params.get(ii);

					// Names and values are URL-encoded as UTF-8; for example, the name "a b" with
					// the value "x&y" becomes a+b=x%26y.
					paramsStrBuild.append(URLEncoder.encode(pair.getName(),
							"UTF-8"));
					paramsStrBuild.append("=");
					paramsStrBuild.append(URLEncoder.encode(pair.getValue(),
							"UTF-8"));

					// The ampersand goes only between pairs, so three pairs give k1=v1&k2=v2&k3=v3
					// with no trailing ampersand.
					if (ii != params.size() - 1) {
						paramsStrBuild.append("&");
					}
				}
				String paramsStr = paramsStrBuild.toString();

				// Send Post request
				OutputStream os = conn.getOutputStream();
				// After URL encoding the string holds only ASCII characters, so the platform
				// default charset used by getBytes produces the same bytes.
				os.write(paramsStr.getBytes());

				os.flush();
			}

			// Any status other than 200, including other 2xx codes, is thrown here and caught
			// below, so the caller gets an empty string.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException("Failed : HTTP error code : "
						+ conn.getResponseCode());
			}

			BufferedReader br = new BufferedReader(new InputStreamReader(
					(conn.getInputStream())));
			StringBuilder outputBuild = new StringBuilder();
			String output;

			System.out.println("Output from Server .... \n");
			// readLine drops line terminators, so a body with several lines is joined into one
			// string with no newlines.
			while ((output = br.readLine()) != null) {
				outputBuild.append(output);
			}

			conn.disconnect();

			return outputBuild.toString();

		} catch (MalformedURLException e) {
			Log.e("pritalio", e.getMessage(), e);

		} catch (IOException e) {
			Log.e("pritalio", e.getMessage(), e);

		} catch (RuntimeException e) {
			Log.e("pritalio", e.getMessage(), e);

		} catch (Throwable e) {
			Log.e("pritalio", e.getMessage(), e);
		}
		// Reached after any exception, and Rest.execute treats this empty result as a reason to
		// try its spare URL.
		return "";

	}

}
