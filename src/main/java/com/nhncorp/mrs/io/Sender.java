/*
 * Writing side of a connection: send a message, plus stop, pause and resume controls.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

public interface Sender {

    void stop();

    void pause();

    void resume();

    void send(Message msg);

}
