package com.norlavex.lib.http;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * A Connection which supports output is modeled by the
 * OutputConnection interface.
 * </p>
 */
public interface OutputConnection extends Connection {

    /**
     * Open and return a DataOutputStream for this Connection.
     *
     * @return A DataOutputStream suitable for writing binary data to the stream
     */
    public DataOutputStream openDataOutputStream() throws IOException;

    /**
     * Open and return an OutputStream for this Connection.
     *
     * @return An OutputStream for writing data to the stream
     */
    public OutputStream openOutputStream() throws IOException;

}
