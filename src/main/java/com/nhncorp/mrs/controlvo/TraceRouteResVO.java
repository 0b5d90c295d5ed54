/*
 * Builds the TRACEROUTE reply bytes once from a parsed request, reusing the request message id and
 * copying its fields. It advances the next index by one and appends the request's next address to
 * the reverse list. It then appends the current time in seconds as one extra hop entry, which is
 * why both the reverse count and the hop count are written one higher.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;

/**
 * TRACEROUTE 응답 메세지.
 */
public class TraceRouteResVO extends BaseControlVO {
    private final byte[] responseBytes;

    public TraceRouteResVO(final TraceRouteReqVO request) {
        List<byte[]> routeAddresses = request.getRouteAddresses();
        List<byte[]> reverseAddresses = request.getReverseAddresses();
        int[] hopIds = request.getHopIds();
        // 56 covers the fixed fields plus the appended address and timestamp: 4+16+4+4+4+16+4+4.
        // For example, two route addresses, one reverse address and one hop id give 3*16+56+4 =
        // 108 bytes.
        this.responseBytes =
                new byte[(routeAddresses.size() + reverseAddresses.size()) * 16 + 56 + hopIds.length * 4];
        ByteBuffer buffer = ByteBuffer.wrap(this.responseBytes);
        buffer.putInt(TRACE_ROUTE_REQ_MSG_ID);
        buffer.put(request.getSourceAddress().getBytes());
        buffer.putInt(request.getNextIndex() + 1);
        buffer.putInt(routeAddresses.size());
        for (byte[] routeAddress : routeAddresses) {
            buffer.put(routeAddress);
        }
        buffer.putInt(reverseAddresses.size() + 1);
        for (byte[] reverseAddress : reverseAddresses) {
            buffer.put(reverseAddress);
        }
        buffer.put(request.getNextAddress().getBytes());
        buffer.putInt(hopIds.length + 1);
        for (int hopId : hopIds) {
            buffer.putInt(hopId);
        }
        final long seconds = 1000;
        buffer.putInt((int) (new Date().getTime() / seconds));
    }

    @Override
    public final byte[] getBytes() {
        return this.responseBytes;
    }

}
