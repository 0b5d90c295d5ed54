/*
 * Stand-in for the NELO2 log collector (part of the platform's servers, see PlatformServers): Thrift,
 * framed transport, binary protocol, on 127.0.0.1. It answers ackedAppend with OK and keeps every event
 * it received, in order.
 */
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$Iface;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$Processor$ackedAppend;

/**
 * Binds the port with address reuse, registers only ackedAppend with a Thrift processor, and
 * serves it from a daemon accept thread and a daemon worker pool, so these threads do not keep the
 * JVM alive; received() returns a copy of the events, and close() stops serving.
 */
final class NeloCollector implements ThriftNeloEventServer$Iface {

    private final List<ThriftNeloEvent> mReceived = Collections.synchronizedList(new ArrayList<ThriftNeloEvent>());
    private final TServer mServer;

    NeloCollector(String host, int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, port));
        Map<String, ProcessFunction<ThriftNeloEventServer$Iface, ? extends TBase>> functions =
                new HashMap<String, ProcessFunction<ThriftNeloEventServer$Iface, ? extends TBase>>();
        functions.put("ackedAppend", new ThriftNeloEventServer$Processor$ackedAppend<ThriftNeloEventServer$Iface>());
        TBaseProcessor<ThriftNeloEventServer$Iface> processor = new TBaseProcessor<ThriftNeloEventServer$Iface>(this, functions) {
        };
        ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "nelo-collector");
            thread.setDaemon(true);
            return thread;
        });
        mServer = new TThreadPoolServer(new TThreadPoolServer.Args(new TServerSocket(socket)).processor(processor)
                .transportFactory(new TFramedTransport.Factory()).protocolFactory(new TBinaryProtocol.Factory())
                .executorService(workers));
        Thread serving = new Thread(mServer::serve, "nelo-collector-accept");
        serving.setDaemon(true);
        serving.start();
    }

    @Override
    public EventStatus ackedAppend(ThriftNeloEvent event) {
        mReceived.add(event);
        return EventStatus.OK;
    }

    List<ThriftNeloEvent> received() {
        return new ArrayList<ThriftNeloEvent>(mReceived);
    }

    void close() {
        mServer.stop();
    }
}
