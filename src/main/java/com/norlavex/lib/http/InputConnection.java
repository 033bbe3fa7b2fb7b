package com.norlavex.lib.http;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * A Connection which supports input is modeled by the
 * InputConnection interface.
 * </p>
 *
 *
 * @see Connection
 */
public interface InputConnection extends Connection {

    /**
     * Open an input stream on this Connection.
     *
     * @return An InputStream to read data from this Connection Stream
     *
     * @see #openDataInputStream
     */
    public InputStream openInputStream() throws IOException;

    /**
     * Open a data input stream on this Connection.
     *
     * @return A DataInputStream suitable for reading binary data from this
     * Connection
     *
     * @see #openInputStream
     */
    public DataInputStream openDataInputStream() throws IOException;
}
