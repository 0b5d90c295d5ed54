/*
 * Turns an uncaught exception into a crash report of device information followed by the stack
 * trace. It sends the report at fatal level on a separate thread, then passes the exception on to
 * the transport.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    Transport transport = null;

    public CrashHandler(Transport transport) {
        this.transport = transport;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable e) {
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            ps.print(DeviceInfo.getDeviceInformationString(transport.getHandle()));
            e.printStackTrace(ps);
            ps.close();
            // Closing the PrintStream first makes sure all printed text is in baos before the
            // bytes are taken.
            final byte[] body = baos.toByteArray();
            // Sending runs on a new thread so the crashing thread can go on to
            // transport.uncaughtException without waiting for the network; send failures are only
            // printed.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // An event needs a body: without a cause it is "-", as for empty fields.
                        transport.sendCrashDump(Transport.LEVEL_FATAL, e.toString(),
                                e.getCause() != null ? e.getCause().toString() : "-", body);
                    } catch (Nelo2Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();

        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Reached even when building the report failed, since those errors are caught above.
        transport.uncaughtException(thread, e);
    }

}
