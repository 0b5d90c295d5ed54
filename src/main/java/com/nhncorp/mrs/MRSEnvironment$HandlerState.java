package com.nhncorp.mrs;

/**
 * States of the MRSHandler's connection to MRSServer.
 */
enum MRSEnvironment$HandlerState {
    /* initial state, also set after disconnection */
    CLOSED,
    TCPCONNECTED,
    HANDSHAKED,
    ONRECONNECT,
    /**
     * MRSEnvironment.isActivated() is true only in this state.
     */
    ACTIVATED,
    CONNECTIONLOST,
    ONREDIRECT,
    ONDISCONNECT;
}
