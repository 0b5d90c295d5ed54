/*
 * Shares one input and one output stream between a receiver and a sender, using atomic references
 * so reader and writer threads see replacements. Clearing both through replaceStreams makes
 * readers wait in getInputStream until new streams are installed, while writers see a null output
 * stream at once.
 */
package com.nhncorp.mrs.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

public class IOStreamHolder {

    private final AtomicReference<InputStream> input = new AtomicReference<InputStream>();
    private final AtomicReference<OutputStream> output = new AtomicReference<OutputStream>();

    public IOStreamHolder(InputStream inputStream, OutputStream outputStream) {
        setStreams(inputStream, outputStream);
    }

    private void setStreams(InputStream inputStream, OutputStream outputStream) {
        this.input.set(inputStream);
        this.output.set(outputStream);
    }

    /**
     * Polls every 10 ms until an input stream is set, so it never returns null; interrupts are
     * swallowed and the wait goes on.
     */
    public final InputStream getInputStream() {
        InputStream iStream = null;
        while (null == (iStream = input.get())) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        return iStream;
    }

    public final synchronized void replaceStreams(InputStream inputStream, OutputStream outputStream) {
        this.setStreams(inputStream, outputStream);
    }

    public final OutputStream getOutputStream() {
        return this.output.get();
    }

}
