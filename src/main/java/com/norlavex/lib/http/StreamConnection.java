package com.norlavex.lib.http;

/**
 * A streaming connection allows both input and output as modeled
 * by <code>StreamConnection</code> interface.
 *
 * @see Connector
 */
public interface StreamConnection extends InputConnection, OutputConnection {}
