package com.norlavex.lib.http;

import java.io.IOException;

/**
 * <p>An HTTP connection that supports both input and output streams.</p>
 */
public interface HttpConnection extends StreamConnection {

    /** GET Method */
    public static final String GET = "GET";

    /** POST Method */
    public static final String POST = "POST";

    /** HEAD Method */
    public static final String HEAD = "HEAD";

    /**
     * Status code 200
     * The request has succeeded.
     * 
     */
    public static final int HTTP_OK = 200;

    /**
     * Status code 202
     * The request is accepted.
     * 
     */
    public static final int HTTP_ACCEPTED = 202;

    /**
     * Status code 203
     * The meta information reported is not definitive.
     * 
     */
    public static final int HTTP_NOT_AUTHORITATIVE = 203;

    /**
     * Status code 204
     * The request was successful but no new information is to be returned
     * 
     */
    public static final int HTTP_NO_CONTENT = 204;

    /**
     * Status code 205
     * The user can clear the form if there is one when this is shown
     * 
     */
    public static final int HTTP_RESET = 205;

    /**
     * Status code 301
     * The requested resource should be retrieved from somewhere else
     * 
     */
    public static final int HTTP_MOVED_PERM = 301;

    /**
     * Status code 302
     * The requested resource is currently from somewhere else
     * 
     */
    public static final int HTTP_MOVED_TEMP = 302;

    /**
     * Status code 303
     * The resource can be found from somewhere else
     * 
     */
    public static final int HTTP_SEE_OTHER = 303;

    /**
     * Status code 307
     * The requested resource has been temporarily moved to the url
     * given by the location header
     * 
     */
    public static final int HTTP_TEMP_REDIRECT = 307;

    /**
     * Status code 401
     * The request requires user authentication
     * 
     */
    public static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Set the method for the URL request, such as GET or POST.
     *
     * @param method of the URL request
     */
    public void setRequestMethod(String method) throws IOException;

    /**
     * Set the value of a request header field.
     *
     * @param key the name of the headerfield
     * @param value a new value of the headerfield
     */
    public void setRequestProperty(String key, String value) throws IOException;
    
    /**
     * Get a header value for a key.
     * 
     * @param key key
     * @return return value
     */
    public String getRequestProperty(String key);

    /**
     * Get Response Code, such as:<ul>
     *  <li>HTTP_OK</li>
     *  <li>HTTP_NO_CONTENT</li>
     *  <li>...</li>
     * </ul>
     *
     * @return the HTTP Response Status-Code
     */
    public int getResponseCode() throws IOException;

    /**
     * The Response Message returned when obtaining the response
     * code.
     *
     * @return a string containing the server response message
     */
    public String getResponseMessage() throws IOException;

    /**
     * Get the length of the content data being transmitted.
     *
     * @return the content length.  If content-length is not set we return -1.
     *
     */
    public int getLength();

    /**
     * Returns the value of the named header field.
     *
     * @param name the name of a header field.
     * @return the value of the named header field, or <code>null</code>
     *         if the specified header is not set.
     */
    public String getHeaderField(String name);

}
