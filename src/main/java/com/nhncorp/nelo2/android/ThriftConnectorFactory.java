/*
 * Holds the connection settings and at most one ThriftConnector, handing out that connector while
 * it is still open and replacing it otherwise. Every reuse first cancels the connector's pending
 * idle close through cancelScheduledClose, and the caller is then expected to schedule a new close
 * after sending.
 */
package com.nhncorp.nelo2.android;

import java.nio.charset.Charset;

import org.apache.thrift.transport.TTransportException;

public class ThriftConnectorFactory {
    private ThriftConnector connector;
    private String host;
    private int port;
    private Charset charset;
    private long timeout;
    private String protocol;
    private boolean keepAlive;
    
    public ThriftConnectorFactory(final String host, final int port, final Charset charset, final long timeout, final String protocol) {
        super();
        this.connector = null;
        this.keepAlive = false;
        this.host = host;
        this.port = port;
        this.charset = charset;
        this.timeout = timeout;
        this.protocol = protocol;
    }
    
    private boolean isKeepAlive() {
        return this.keepAlive;
    }
    
    private void closeConnector() {
        // cancelScheduledClose returns true only for a connector not yet closed, so close is
        // called only on an open one.
        if (this.connector != null && this.connector.cancelScheduledClose()) {
            this.connector.close();
        }
    }
    
    // Reuses the current connector while it is still open, otherwise opens a new one.
    public final synchronized ThriftConnector getConnector() throws TTransportException {
        // Returning the old connector requires cancelScheduledClose to succeed; a closed connector
        // is simply replaced, and its reference is dropped.
        if (this.connector != null && this.connector.cancelScheduledClose()) {
            return this.connector;
        }
        this.connector = new ThriftConnector(this.host, this.port, this.timeout, this.keepAlive);
        return this.connector;
    }
    
    public final void setKeepAlive(final boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

}
