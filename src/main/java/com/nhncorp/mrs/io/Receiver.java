/*
 * Reading side of a connection: poll, a receive that may throw IOException, and stop, pause and
 * resume controls.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;

public interface Receiver {

    Message poll();

    void stop();

    void pause();

    void resume();

    Message receive() throws IOException;

}
