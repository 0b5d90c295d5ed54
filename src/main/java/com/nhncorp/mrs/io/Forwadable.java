/*
 * Takes a message for local delivery; Proxy calls it for destinations the environment contains.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

public interface Forwadable {

    void forward(Message message);

}
