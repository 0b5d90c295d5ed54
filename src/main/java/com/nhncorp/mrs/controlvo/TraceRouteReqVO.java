/*
 * Parses a TRACEROUTE request from a big-endian byte array laid out as message id, source address,
 * next index, a counted list of route addresses, a counted list of reverse addresses and a counted
 * list of int hop ids. Each count is checked against the bytes still left before its entries are
 * read. The next index must point inside the route list, so an accepted message always has at
 * least one route address. TraceRouteResVO reads the parsed values through the getters to build
 * its reply, while getBytes returns the original array.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TRACEROUTE 요청 메세지.
 */
public class TraceRouteReqVO extends BaseControlVO {
    /**
     * The array passed to the constructor, kept as is and returned by getBytes.
     */
    private final byte[] rawMessage;
    private final List<byte[]> routeAddresses;
    private final List<byte[]> reverseAddresses;
    /**
     * Index into routeAddresses of the next hop; after construction it is always between 0 and the
     * route count minus one.
     */
    private final int nextIndex;
    private int[] hopIds;
    private final Address sourceAddress;
    private final Address nextAddress;

    public TraceRouteReqVO(final byte[] xdrMessage) throws IllegalMRSObjectException {
        // 36 bytes is the smallest array accepted; the count checks below guard the
        // variable-length parts.
        if (xdrMessage.length < 36) {
            throw new IllegalMRSObjectException("specified XDR bytearray is not TRACEROUTE message. invalid message size");
        }
        ByteBuffer timeToLiveMessageBuffer = ByteBuffer.wrap(xdrMessage);
        int messageId = timeToLiveMessageBuffer.getInt();
        if (messageId != TRACE_ROUTE_REQ_MSG_ID) {
            throw new IllegalMRSObjectException("specified XDR bytearray is not TRACEROUTE message. invalid message id");
        }
        byte[] sourceBytes = new byte[Address.ADDRESS_SIZE];
        timeToLiveMessageBuffer.get(sourceBytes);
        this.sourceAddress = AddressUtil.createAddress(sourceBytes);
        this.nextIndex = timeToLiveMessageBuffer.getInt();
        int routeEndpointCount = timeToLiveMessageBuffer.getInt();
        // remaining / ADDRESS_SIZE is how many whole addresses are left: with 40 bytes left and an
        // address size of 16, at most 2 entries pass. Negative counts are rejected as well.
        if (routeEndpointCount < 0 || routeEndpointCount > timeToLiveMessageBuffer.remaining() / Address.ADDRESS_SIZE) {
            throw new IllegalMRSObjectException("specified XDR bytearray is not TRACEROUTE message. invalid route record count");
        }
        // With three route entries, next index 2 passes, while 3 or -1 throws; a route count of
        // zero always fails here.
        if (this.nextIndex < 0 || this.nextIndex >= routeEndpointCount) {
            throw new IllegalMRSObjectException("next address index is bigger than whole number of records while processing TRACEROUTE");
        }
        List<byte[]> routeAddressList = new ArrayList<byte[]>(routeEndpointCount);
        byte[] address;
        for (int i = 0; i < routeEndpointCount; i++) {
            address = new byte[Address.ADDRESS_SIZE];
            timeToLiveMessageBuffer.get(address);
            routeAddressList.add(address);
        }
        this.routeAddresses = Collections.unmodifiableList(routeAddressList);
        int reverseEndpointCount = timeToLiveMessageBuffer.getInt();
        if (reverseEndpointCount < 0 || reverseEndpointCount > timeToLiveMessageBuffer.remaining() / Address.ADDRESS_SIZE) {
            throw new IllegalMRSObjectException("specified XDR bytearray is not TRACEROUTE message. invalid reverse record count");
        }
        List<byte[]> reverseAddressList = new ArrayList<byte[]>(reverseEndpointCount);
        for (int i = 0; i < reverseEndpointCount; i++) {
            address = new byte[Address.ADDRESS_SIZE];
            timeToLiveMessageBuffer.get(address);
            reverseAddressList.add(address);
        }
        this.reverseAddresses = Collections.unmodifiableList(reverseAddressList);
        int hopNumberOfRecords = timeToLiveMessageBuffer.getInt();
        // Each hop id is a 4-byte int, so the count may not exceed the remaining bytes divided by
        // 4.
        if (hopNumberOfRecords < 0 || hopNumberOfRecords > timeToLiveMessageBuffer.remaining() / 4) {
            throw new IllegalMRSObjectException("specified XDR bytearray is not TRACEROUTE message. invalid hop record count");
        }
        int[] hopIds = new int[hopNumberOfRecords];
        for (int i = 0; i < hopNumberOfRecords; i++) {
            hopIds[i] = timeToLiveMessageBuffer.getInt();
        }
        this.hopIds = hopIds.clone();
        // Built from the route entry at nextIndex, which the earlier index check guarantees
        // exists.
        this.nextAddress = AddressUtil.createAddress(this.routeAddresses.get(this.nextIndex));
        this.rawMessage = xdrMessage;
    }

    @Override
    public final byte[] getBytes() {
        return this.rawMessage;
    }

    /**
     * 목적지 주소를 반환한다.
     * @return 목적지 주소
     */
    public final Address getNextAddress() {
        return this.nextAddress;
    }

    public final Address getSourceAddress() {
        return this.sourceAddress;
    }

    public final List<byte[]> getRouteAddresses() {
        return this.routeAddresses;
    }

    public final List<byte[]> getReverseAddresses() {
        return this.reverseAddresses;
    }

    public final int[] getHopIds() {
        return this.hopIds;
    }

    public final int getNextIndex() {
        return this.nextIndex;
    }

}
