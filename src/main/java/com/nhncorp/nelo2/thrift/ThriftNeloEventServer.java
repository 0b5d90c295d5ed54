package com.nhncorp.nelo2.thrift;

/**
 * Empty outer type; the service pieces are the sibling classes that share its name as a prefix.
 */
public class ThriftNeloEventServer {
}
