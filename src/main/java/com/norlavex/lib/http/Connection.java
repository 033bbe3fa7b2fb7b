/*
 * Lets a connection be closed, which may throw an IOException.
 */
package com.norlavex.lib.http;

import java.io.IOException;

public interface Connection {
    /**
     * close the connection.
     */
    public void close() throws IOException;
}
