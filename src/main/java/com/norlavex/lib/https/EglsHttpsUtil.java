/*
 * Performs blocking HTTP GET and form POST requests through Apache HttpClient and returns each
 * outcome as one byte array. The array is a four-byte big-endian status code, followed by the full
 * response body only when the status is 200. Each public method builds a fresh client on every
 * call, using one of two private builders that differ in the socket factory registered for https
 * on port 443. The overloads that take a Context use the factory built from that context. No state
 * is shared between calls, and every failure after the null check is folded into a code-only array
 * instead of being thrown.
 */
package com.norlavex.lib.https;

import android.content.Context;

import com.norlavex.lib.debug.EglsDebugUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class EglsHttpsUtil
{
    
    /**
     * Sends a GET with the client from initPublicVerifySSLWithHttpClient, and timeOut serves as
     * both the connect and the read timeout in milliseconds. A 200 reply yields 00 00 00 C8
     * followed by the body. A 404 yields only the four bytes 00 00 01 94, and the body is left
     * unread.
     */
    public static byte[] httpsGetByteArray(int timeOut, String url)
    {
        EglsDebugUtil.logPrint("httpsGetByteArray():start");
        int code = 0;
        try
        {
            DefaultHttpClient httpClient = initPublicVerifySSLWithHttpClient(timeOut);
            HttpGet request = new HttpGet(url);
            HttpResponse response = httpClient.execute(request);
            code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            InputStream instream = entity.getContent();
            byte[] tmpbuf = new byte[1024];
            int count = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // DataOutputStream writes the code big-endian. Closing it also closes bos, which has
            // no effect on a ByteArrayOutputStream, so the body can still be appended afterwards.
            dos.writeInt(code);
            dos.close();
            EglsDebugUtil.logPrint("httpsGetByteArray():code = " + code);
            if (code == HttpStatus.SC_OK)
            {
                // Copies the body in 1024-byte chunks until read returns -1. Zero-length reads are
                // skipped but do not end the loop.
                while (count != -1)
                {
                    count = instream.read(tmpbuf, 0, tmpbuf.length);
                    if (count > 0)
                    {
                        bos.write(tmpbuf, 0, count);
                    }
                }
            }
            EglsDebugUtil.logPrint("httpsGetByteArray():bos size = " + bos.size());
            return bos.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try
            {
                // code is still 0 if the failure came before a status was read, such as a connect
                // timeout or a null client from the builder. A failure after a 200 status, such as
                // a broken body stream, is also reported as 0, so a 200 prefix only ever comes
                // with a complete body.
                dos.writeInt(code == HttpStatus.SC_OK ? 0 : code);
                dos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            EglsDebugUtil.logErrorPrint("httpsGetByteArray():code = " + code);
            return bos.toByteArray();
        }
        
    }
    
    /**
     * Follows the same flow as the GET above, but the client comes from
     * initSSLCertainWithHttpClient, whose https socket factory is built from the given context.
     */
    public static byte[] httpsGetByteArray(Context context, int timeOut, String url)
    {
        EglsDebugUtil.logPrint("httpsGetByteArray():start");
        int code = 0;
        try
        {
            DefaultHttpClient httpClient = initSSLCertainWithHttpClient(context, timeOut);
            HttpGet request = new HttpGet(url);
            HttpResponse response = httpClient.execute(request);
            code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            InputStream instream = entity.getContent();
            byte[] tmpbuf = new byte[1024];
            int count = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(code);
            dos.close();
            EglsDebugUtil.logPrint("httpsGetByteArray():code = " + code);
            if (code == HttpStatus.SC_OK)
            {
                while (count != -1)
                {
                    count = instream.read(tmpbuf, 0, tmpbuf.length);
                    if (count > 0)
                    {
                        bos.write(tmpbuf, 0, count);
                    }
                }
            }
            EglsDebugUtil.logPrint("httpsGetByteArray():bos size = " + bos.size());
            return bos.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try
            {
                // Uses the same rule as the other GET: a 200 that failed while its body was being
                // read is reported as 0.
                dos.writeInt(code == HttpStatus.SC_OK ? 0 : code);
                dos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            EglsDebugUtil.logErrorPrint("httpsGetByteArray():code = " + code);
            return bos.toByteArray();
        }
        
    }
    
    /**
     * Posts params as a UTF-8 URL-encoded form body and returns the same status-prefixed array as
     * the GETs. A null list returns null instead of a prefixed array, so callers must check for
     * null before reading the code. An empty list still sends an empty form.
     */
    public static byte[] httpsPostByteArray(int timeOut, String url, List<NameValuePair> params)
    {
        EglsDebugUtil.logPrint("httpsPostByteArray():start");
        int code = 0;
        if (params == null)
        {
            EglsDebugUtil.logErrorPrint("httpsPostByteArray():params is null !");
            return null;
        }
        try
        {
            DefaultHttpClient httpClient = initPublicVerifySSLWithHttpClient(timeOut);
            HttpPost request = new HttpPost(url);
            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(request);
            code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            InputStream instream = entity.getContent();
            byte[] tmpbuf = new byte[1024];
            int count = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(code);
            dos.close();
            EglsDebugUtil.logPrint("httpsPostByteArray():code = " + code);
            if (code == HttpStatus.SC_OK)
            {
                while (count != -1)
                {
                    count = instream.read(tmpbuf, 0, tmpbuf.length);
                    if (count > 0)
                    {
                        bos.write(tmpbuf, 0, count);
                    }
                }
            }
            EglsDebugUtil.logPrint("httpsPostByteArray():bos size = " + bos.size());
            return bos.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try
            {
                dos.writeInt(code == HttpStatus.SC_OK ? 0 : code);
                dos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            EglsDebugUtil.logErrorPrint("httpsPostByteArray():code = " + code);
            return bos.toByteArray();
        }
        
    }
    
    /**
     * Context variant of the form POST, using the same https factory as the context GET. Null
     * params again yield null.
     */
    public static byte[] httpsPostByteArray(Context context, int timeOut, String url, List<NameValuePair> params)
    {
        EglsDebugUtil.logPrint("httpsPostByteArray():start");
        int code = 0;
        if (params == null)
        {
            EglsDebugUtil.logErrorPrint("httpsPostByteArray():params is null !");
            return null;
        }
        try
        {
            DefaultHttpClient httpClient = initSSLCertainWithHttpClient(context, timeOut);
            HttpPost request = new HttpPost(url);
            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(request);
            code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            InputStream instream = entity.getContent();
            byte[] tmpbuf = new byte[1024];
            int count = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(code);
            dos.close();
            EglsDebugUtil.logPrint("httpsPostByteArray():code = " + code);
            if (code == HttpStatus.SC_OK)
            {
                while (count != -1)
                {
                    count = instream.read(tmpbuf, 0, tmpbuf.length);
                    if (count > 0)
                    {
                        bos.write(tmpbuf, 0, count);
                    }
                }
            }
            EglsDebugUtil.logPrint("httpsPostByteArray():bos size = " + bos.size());
            return bos.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try
            {
                dos.writeInt(code == HttpStatus.SC_OK ? 0 : code);
                dos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            EglsDebugUtil.logErrorPrint("httpsPostByteArray():code = " + code);
            return bos.toByteArray();
        }
        
    }
    
    /**
     * Builds a client with both connection and socket timeouts set to timeOut and TCP_NODELAY on.
     * It registers plain sockets for http on 80 and PublicVerifySSLSocketFactory for https on 443.
     * Any key store error is printed and null is returned, after which the caller fails on execute
     * inside its own catch and reports code 0.
     */
    private static DefaultHttpClient initPublicVerifySSLWithHttpClient(int timeOut)
    {
        EglsDebugUtil.logPrint("initSSLALLWithHttpClient():start");
        HttpParams mHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(mHttpParams, timeOut);
        HttpConnectionParams.setSoTimeout(mHttpParams, timeOut);
        HttpConnectionParams.setTcpNoDelay(mHttpParams, true);
        try
        {
            // 不使用Android自带的证书库
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and a null password creates an empty key store, which is
            // what gets handed to the https socket factory.
            trustStore.load(null, null);
            SchemeRegistry registry = new SchemeRegistry();
            registry
                .register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // 使用自定义的SocketFactory，用于请求SSL
            registry.register(new Scheme("https",
                PublicVerifySSLSocketFactory.getDefault(trustStore), 443));
            // ThreadSafeClientConnManager lets one client serve concurrent requests, although each
            // public call creates its own client.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                mHttpParams, registry);
            return new DefaultHttpClient(ccm, mHttpParams);
        }
        catch (KeyStoreException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (CertificateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Uses the same timeout and scheme setup as the other builder, but with no key store and no
     * catch. The https factory comes from TrustCertainHostNameFactory for the given context, and
     * anything it throws reaches the caller's catch.
     */
    private static DefaultHttpClient initSSLCertainWithHttpClient(Context context,
                                                                  int timeOut)
    {
        HttpParams mHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(mHttpParams, timeOut);
        HttpConnectionParams.setSoTimeout(mHttpParams, timeOut);
        HttpConnectionParams.setTcpNoDelay(mHttpParams, true);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https",
            TrustCertainHostNameFactory.getDefault(context), 443));
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(mHttpParams,
            registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(ccm, mHttpParams);
        return httpClient;
    }
    
}
