/*
 * Owns the one TCP connection from an MRSEnvironment to a server and runs the loop that receives
 * from it. A connection is made by connectTcp, then performHandshake runs HandshakeThread on the
 * new socket's own streams and polls state for HANDSHAKED, and only then are those streams swapped
 * into the shared holder used by the MRSSender, MRSReceiver and Proxy. run() reads messages in a
 * loop: data messages go to MRSSockets found in the environment's address table, control messages
 * go to handleControlObject. A SocketException pauses sending and receiving, reconnects (to a
 * recorded REDIRECT target first) and resumes; stopRequested ends the loop and tears everything
 * down. state and the flags are volatile because the handshake thread, the loop thread, the HELLO
 * timer and MRSEnvironment all touch them.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.UnicastAddress;
import com.nhncorp.mrs.controlvo.BaseControlVO;
import com.nhncorp.mrs.controlvo.ConnectVO;
import com.nhncorp.mrs.controlvo.ControlObject;
import com.nhncorp.mrs.controlvo.DeliverFailVO;
import com.nhncorp.mrs.controlvo.DisconnectVO;
import com.nhncorp.mrs.controlvo.EchoReqVO;
import com.nhncorp.mrs.controlvo.QueryRoutingReqVO;
import com.nhncorp.mrs.controlvo.RedirectVO;
import com.nhncorp.mrs.controlvo.TraceRouteReqVO;
import com.nhncorp.mrs.io.Forwadable;
import com.nhncorp.mrs.io.IOStreamHolder;
import com.nhncorp.mrs.io.MRSReceiver;
import com.nhncorp.mrs.io.MRSSender;
import com.nhncorp.mrs.io.Proxy;
import com.nhncorp.mrs.io.Receiver;
import com.nhncorp.mrs.io.Sender;
import com.nhncorp.mrs.message.ControlMessage;
import com.nhncorp.mrs.message.DataMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class handles Control messages arrive from MRS Server.
 */
class MRSEnvironment$MRSHandler implements Runnable {

    /**
     * The thread pool for event dispatch.
     */
    private final Executor executor;

    /**
     * The executor created by this handler itself, or null when none was created here.
     */
    private ExecutorService ownedExecutor;

    /**
     * Internet socket to the MRS Server.
     */
    private Socket socket;

    /**
     * Holder object for input/output streams on socket to MRSServer.
     */
    private final IOStreamHolder streams;

    /**
     * Receiving Delegator for MRS communication.
     */
    private final Receiver receiver;

    /**
     * Sending Delegator for MRS communication.
     */
    final Sender sender;

    /**
     * Proxy component given to every MRSSocket created by this handler.
     */
    private final Proxy proxy;

    /**
     * Factory object for creating control messages.
     */
    final MRSControlMessageManager controlMessageManager;

    /**
     * IDC id taken from the flags field of the last successful CONNECT.RESPONSE, 0 until then;
     * run() writes it into data-message addresses whose IDC id is 0, and MRSEnvironment stamps it
     * on new socket addresses.
     */
    private int idcId;

    /**
     * helloInterval in second.
     */
    private int helloInterval;

    /**
     * Timer for the HELLO messages.
     */
    private Timer timer;

    /**
     * Task to send HELLO message to MRSServer. Replaced whenever HELLO is rescheduled.
     */
    private TimerTask helloTask;

    /**
     * Taken from the ttl field of a successful CONNECT.RESPONSE.
     */
    private int serverSeq;
    /**
     * True only while reconnect() runs; the loop and handleConnectionLost check it before starting
     * another reconnect.
     */
    private volatile boolean reconnecting;
    /**
     * Set by requestStop, markStopped or a DISCONNECT from the server; run() checks it only at the
     * top of each pass, and reconnect()'s second phase checks it between rounds.
     */
    private volatile boolean stopRequested;
    /**
     * Written from several threads: the handshake thread sets HANDSHAKED, the loop sets
     * CONNECTIONLOST, ONRECONNECT and ACTIVATED, and MRSEnvironment sets ACTIVATED and
     * ONDISCONNECT.
     */
    volatile MRSEnvironment$HandlerState state;
    /**
     * Holds an accepted REDIRECT until the connection drops; the loop then clears it and connects
     * to its target, so each REDIRECT is followed once.
     */
    private volatile RedirectVO redirect;

    final MRSEnvironment environment;

    /**
     * Passing a null executor makes the main constructor choose a cached thread pool unless the
     * minimum buffer size is 1.
     */
    private MRSEnvironment$MRSHandler(MRSEnvironment environment) {
        this(environment, null);
    }

    /**
     * Creates the handler in CLOSED state. initialize() connects it to MRSServer.
     *
     * @param environment the environment owning this handler.
     * @param executor a thread pool to be used for event dispatching.
     */
    MRSEnvironment$MRSHandler(MRSEnvironment environment, Executor executor) {
        this.environment = environment;
        stopRequested = false;
        reconnecting = false;
        redirect = null;
        this.idcId = 0;
        // A daemon timer, so pending HELLO tasks do not keep the JVM alive; it is reused for every
        // rescheduling and cancelled only on shutdown or a failed initialize.
        timer = new Timer(true);
        helloTask = null;

        // Starts with null streams; sender, receiver and proxy all share this one holder, so
        // replaceStreams in connectAndHandshake moves all of them to a new socket at once.
        this.streams = new IOStreamHolder(null, null);
        receiver = new MRSReceiver(streams);
        sender = new MRSSender(streams);
        // The cast requires the MRSReceiver built above to implement Forwadable.
        proxy = new Proxy(environment, sender, (Forwadable)receiver);
        controlMessageManager = new MRSControlMessageManager(environment.addressTable);
        // 1 selects a single-threaded event dispatcher
        if (1 == environment.cfg.getMinBufferSize()) {
            // Only this branch records the executor in ownedExecutor, so only a single-thread
            // executor created here is shut down at the end of run(); the supplied or cached pool
            // is left running.
            this.ownedExecutor = Executors.newSingleThreadExecutor();
            this.executor = this.ownedExecutor;
        }
        else {
            if (null == executor) {
                this.executor = Executors.newCachedThreadPool();
            }
            else {
                this.executor = executor;
            }
        }

        socket = null;
        state = MRSEnvironment$HandlerState.CLOSED;
        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("MRSHandler state set; state=CLOSED");
        }
    }

    /**
     * Returns the connected, handshaked socket or null. The handshake uses a separate holder on
     * the new socket, so the shared streams still point at the old connection until the handshake
     * has succeeded. SocketException is thrown only when the socket's streams cannot be obtained.
     */
    private Socket connectAndHandshake(InetSocketAddress address) throws SocketException {
        Socket answer = connectTcp(address, 2000);

        if (null != answer) {
            IOStreamHolder holder = null;
            try {
                holder = new IOStreamHolder(answer.getInputStream(),
                        answer.getOutputStream());
            }
            catch (IOException ex) {
                throw new SocketException("cannot get stream from socket");
            }

            // On failure the new socket is closed, which also ends a handshake read still blocked
            // on it; this.socket and the shared streams stay as they were.
            if (!performHandshake(holder)) {
                try {
                    answer.close();
                }
                catch (IOException ex) {
                    // ignored
                }
                answer = null;
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("cannot handshake with MRSServer");
                }
            }
            else {
                try {
                    this.streams.replaceStreams(answer.getInputStream(),
                            answer.getOutputStream());
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    throw new SocketException("cannot get stream from socket");
                }
                // getServerSocketAddress, getLocalAddress and getLocalPort all read this field, so
                // it must be set only after a full success.
                this.socket = answer;
            }
        }

        return answer;
    }

    /**
     * Connect to MRSServer just with TCP. No other negotiation involved.
     *
     * @param serverAddress Internet address of the MRSServer.
     * @param timeout not used; a fixed 2000 ms connect timeout applies.
     * @return connected socket to MRSServer. Returns null if failed.
     */
    private Socket connectTcp(InetSocketAddress serverAddress, int timeout) {
        Socket answer = null;
        try {
            answer = new Socket();
            answer.connect(serverAddress, 2000);
            // A max buffer size of 0 keeps Nagle's algorithm on; any other value sets TCP_NODELAY.
            if (environment.cfg.getMaxBufferSize() == 0) {
            	// Nagle Algorithm on Socket: default value
            	answer.setTcpNoDelay(false);
            }
            else {
            	// Nagle Algorithm off on Socket
            	answer.setTcpNoDelay(true);
            }

            // TCPCONNECTED is the state performHandshake starts from; it stays there if the
            // handshake never completes.
            state = MRSEnvironment$HandlerState.TCPCONNECTED;
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("MRSHandler state set; state=TCPCONNECTED, address="
                        + serverAddress.getAddress().getHostAddress());
            }
        }
        catch (IOException e) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot connect to MRSServer; address=" + serverAddress.toString());
                e.printStackTrace();
            }
            answer = null;
        }

        return answer;
    }

    /**
     * Tries the addresses in list order, skipping null entries, and stops at the first one that
     * connects and handshakes. A SocketException from stream setup propagates at once and the
     * remaining addresses are not tried. An empty list returns null with a fatal log.
     */
    private Socket connectToAny(List<InetSocketAddress> addressList) throws SocketException {
        Socket answer = null;

        for (InetSocketAddress serverAddress : addressList) {
            if (null != serverAddress) {
                answer = connectAndHandshake(serverAddress);
                if (null != answer) {
                    break;
                }
            }
        }

        if (null == answer) {
            if (MRSEnvironment.log.isFatalEnabled()) {
                MRSEnvironment.log.fatal("cannot connect to ANY MRSServer");
            }
        }

        return answer;
    }

    /**
     * 패킷을 보내고, 수신하는 방식으로 Handshake를 치루고, 그 결과에 따라서 상태값을 설정한다.
     *
     * @param holder streams of the newly connected socket.
     * @return HANDSHAKED 상태가 되면 true, 아니면 false.
     */
    private boolean performHandshake(IOStreamHolder holder) {
        // Waits in 10 ms steps for getTimeout()/10 steps, about getTimeout() ms: a timeout of 3000
        // gives 300 checks. A timeout under 10 gives zero checks, so the result depends only on
        // whether the thread already finished.
        boolean answer = false;

        Runnable handshaker = new MRSEnvironment$MRSHandler$1HandshakeThread(this, holder, this);
        Thread handshakeThread = new Thread(handshaker);
        handshakeThread.start();
        // An interrupt of this waiting thread is swallowed and the wait simply continues.
        for (int i = 0; (i < (environment.cfg.getTimeout() / 10)); i++) {
            if (MRSEnvironment$HandlerState.HANDSHAKED == this.state) {
                break;
            }

            try {
                Thread.sleep(10);
            }
            catch (InterruptedException ex) {
                // do nothing
            }
        }

        // The interrupt only breaks the handshake thread's 1 ms sleep; a read blocked on the
        // socket is ended when connectAndHandshake closes that socket.
        if (handshakeThread.isAlive()) {
            handshakeThread.interrupt();
        }

        // Checked again after the loop because the handshake thread may set HANDSHAKED just after
        // the last check.
        if (MRSEnvironment$HandlerState.HANDSHAKED == this.state) {
            answer = true;
        }
        else {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("handshakeToServer() returns false; HandlerState=" + this.state);
            }
        }
        return answer;
    }

    /**
     * Applies a CONNECT.RESPONSE: on ERROR_NONE idcId comes from flags, the HELLO interval in
     * seconds from the sequence number and serverSeq from ttl, then HELLO is rescheduled. A listed
     * error status throws; a status not listed changes nothing.
     */
    private void handleConnectResponse(ConnectVO control) {
        switch (control.getStatus()) {
            case ERROR_NONE:
                this.idcId = control.getFlags();
                this.helloInterval = control.getSequenceNumber();
                this.serverSeq = control.getTtl();

                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("CONNECT.RESPONSE OK from MRSServer");
                }

                scheduleHello();
                break;

            case ERROR_OVERLOAD:
            case ERROR_VERSION:
            case ERROR_OVERFCAP:
            case ERROR_BANISH:
            case ERROR_UNREACHABLE:
            case ERROR_INVALIDADDRESS:
            case ERROR_INVALIDPACKET:
            case ERROR_DENIED:
            case ERROR_TTLEXCEEDED:
            case ERROR_UNKNOWN:
                String errorMsg = "[ERRORCODE:" + control.getStatus()
                        + "] ERROR returns in the CONNECT.RESPONSE msg.";
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error(errorMsg);
                }
                throw new MRSRuntimeException(
                        "there is a problem during handshake to server");
        }
    }

    /**
     * Dispatches on the runtime type of the control object; a null object, as returned by identify
     * for a malformed message, and any unlisted type match no branch and are ignored.
     */
    private void handleControlObject(ControlObject controlVO) {
        if (controlVO instanceof ConnectVO) {
            ConnectVO control = (ConnectVO) controlVO;
            switch (control.getStatus()) {
                case ERROR_NONE:
                    // Same field mapping as handleConnectResponse; scheduleHello cancels any
                    // earlier HELLO task, so a repeated response leaves one task running.
                    this.idcId = control.getFlags();
                    this.helloInterval = control.getSequenceNumber();
                    this.serverSeq = control.getTtl();
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("CONNECT.RESPONSE OK from MRSServer");
                    }
                    scheduleHello();
                    break;

                case ERROR_OVERLOAD:
                case ERROR_VERSION:
                case ERROR_OVERFCAP:
                case ERROR_BANISH:
                case ERROR_UNREACHABLE:
                case ERROR_INVALIDADDRESS:
                case ERROR_INVALIDPACKET:
                case ERROR_DENIED:
                case ERROR_TTLEXCEEDED:
                case ERROR_UNKNOWN:
                    String errorMsg = "[ERRORCODE:" + control.getStatus()
                            + "] ERROR returns in the CONNECT.RESPONSE msg.";
                    if (MRSEnvironment.log.isErrorEnabled()) {
                        MRSEnvironment.log.error(errorMsg);
                    }
                    // Thrown in the handshake thread this ends the handshake without HANDSHAKED;
                    // thrown in run() it is caught by the generic handler and only logged.
                    throw new MRSRuntimeException(
                            "there is a problem during handshake to server");
            }
        }
        else if (controlVO instanceof RedirectVO) {
            // Recorded before the socket is closed, so the SocketException handler in run() finds
            // it and connects to the redirect target instead of calling reconnect().
            this.redirect = (RedirectVO) controlVO;
            state = MRSEnvironment$HandlerState.ONREDIRECT;
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("MRSHandler state set; state=ONREDIRECT");
            }

            // The answer goes through a DirectSender on the shared streams; the socket is closed
            // right after, and the move to the new server happens later, in run()'s
            // SocketException handler.
            final MRSEnvironment$MRSHandler$DirectSender sender = new MRSEnvironment$MRSHandler$DirectSender(this, this.streams);
            final ControlMessage msg = controlMessageManager.makeRedirectResponseMessage(BaseControlVO.ErrorCode.ERROR_NONE);
            try {
                sender.send(msg);
                this.socket.close();
            }
            catch (IOException ex) {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("disconnected from server while sending REDIRECT.RESPONSE message");
                    ex.printStackTrace();
                }
            }
        }
        else if (controlVO instanceof QueryRoutingReqVO) {
            QueryRoutingReqVO control = (QueryRoutingReqVO) controlVO;
            ControlMessage msg = controlMessageManager.createQueryRoutingResponse(control);
            if (null == msg) {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("cannot send QUERYROUTING answer. message creation failed");
                }
            }
            else {
                this.sender.send(msg);
            }
        }
        else if (controlVO instanceof DeliverFailVO) {
            DeliverFailVO control = (DeliverFailVO) controlVO;
            handleDeliverFail(control);
        }
        else if (controlVO instanceof EchoReqVO) {
            // ping 의 개념
            EchoReqVO control = (EchoReqVO) controlVO;
            if (MRSEnvironment.log.isDebugEnabled()) {
                MRSEnvironment.log.debug("ECHO message received");
            }
            ControlMessage msg = controlMessageManager.makeEchoResponse(control);
            if (null == msg) {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("cannot send ECHO.RESPONSE. cannot create message");
                }
            }
            else {
                this.sender.send(msg);
            }
        }
        else if (controlVO instanceof TraceRouteReqVO) {
            TraceRouteReqVO control = (TraceRouteReqVO) controlVO;
            handleTraceRoute(control);
        }
        else if (controlVO instanceof DisconnectVO) {
            // Only the flag is set; teardown and the final CLOSED state happen when run() next
            // reaches the top of its loop.
            stopRequested = true;
        }
    }

    /**
     * message loop에서 DeliverFail을 수신하는 경우, 해당 메시지를 처리한다.
     *
     * @param vo DeliverFail 메시지에 대한 VO객체
     */
    private void handleDeliverFail(DeliverFailVO vo) {
        final Address errorSourceAddress = vo.getSourceAddress();
        // source 와 destination은 의미 역전되어 있음.
        final Address errorTargetAddress = vo.getDestinationAddress();
        // Sockets are found by the failed message's source address; each is told the unreachable
        // address with the returned payload through notifyDeliverFail and then gets notifyError
        // for the same address.
        final List<MRSSocket> socketList
                = environment.addressTable.routeSockets(errorSourceAddress);

        if (MRSEnvironment.log.isErrorEnabled()) {
            MRSEnvironment.log.error("DELIVERFAIL message received; from=" + errorTargetAddress
                    + ", to=" + errorSourceAddress);
        }

        if (socketList.isEmpty()) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("there is no such MRSSocket with that address");
            }
        }
        else {
            for (MRSSocket socket : socketList) {
                socket.notifyDeliverFail(errorTargetAddress, vo.getPayload());
                socket.notifyError(errorTargetAddress, new MRSError(7471113));
            }
        }
    }

    /* not used */
    private void handleEchoRequest(EchoReqVO vo) {
        if (MRSEnvironment.log.isDebugEnabled()) {
            MRSEnvironment.log.debug("ECHO message received");
        }

        ControlMessage msg = controlMessageManager.makeEchoResponse(vo);
        if (null == msg) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot send ECHO.RESPONSE. cannot create message");
            }
        }
        else {
            this.sender.send(msg);
        }
    }

    /* not used */
    private void handleQueryRouting(QueryRoutingReqVO vo) {
        ControlMessage msg = controlMessageManager.createQueryRoutingResponse(vo);
        if (null == msg) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot send QUERYROUTING answer. message creation failed");
            }
        }
        else {
            this.sender.send(msg);
        }
    }

    /**
     * 연결이 끊긴 뒤 REDIRECT 대상 서버로 접속을 시도한다. 실패하면 설정된 서버 목록으로 접속한다.
     *
     * @param vo REDIRECT 메시지에 대한 VO객체
     */
    private void handleRedirect(RedirectVO vo) {
        // The token holds the raw IP address bytes and the status the port, with -1 meaning no
        // port. getByAddress throws UnknownHostException unless the token is 4 or 16 bytes long;
        // the target is then skipped and the fallback below is used.
        Socket redirectSocket = null;
        InetSocketAddress redirectAddress = null;

        if ((null != vo.getToken()) && (-1 != vo.getStatus())) {
            try {
                redirectAddress = new InetSocketAddress(InetAddress.getByAddress(vo.getToken()),
                    vo.getStatus());
            }
            catch (UnknownHostException ex) {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("UnknownHostException occurred; ip=" + vo.getToken()
                            + ", port=" + vo.getStatus());
                }
            }
        }

        if (null != redirectAddress) {
            try {
                redirectSocket = connectAndHandshake(redirectAddress);
            }
            catch (SocketException ex) {
                // nothing to do in this point.
            }
        }

        if (null == redirectSocket) {
            // The fallback passes the current server address to selectAddresses; if that yields
            // nothing, the current server alone is retried. this.socket is the closed old socket
            // here, and a closed socket still reports the remote address it was connected to.
            ArrayList<InetSocketAddress> serverList = new ArrayList<InetSocketAddress>();
            serverList.add(this.getServerSocketAddress());
            ArrayList<InetSocketAddress> foundList = environment.cfg.selectAddresses(serverList);

            if (0 == foundList.size()) {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("MRS Server to connect not found for REDIRECT");
                }
                // 연결 알고리즘 없음. 따라서 이전 주소로 재접속해 봄.
                foundList.add(this.getServerSocketAddress());
            }

            try {
                redirectSocket = connectToAny(foundList);
            }
            catch (SocketException ex) {
                // nothing to do in this point.
            }
        }

        // redirect Success/Failure handling
        if (null != redirectSocket) {
            // ACTIVATED here is what makes run() reschedule HELLO after resuming; on
            // CONNECTIONLOST the loop resumes without HELLO.
            state = MRSEnvironment$HandlerState.ACTIVATED;
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("MRSHandler state set; state=ACTIVATED");
            }
        }
        else {
            state = MRSEnvironment$HandlerState.CONNECTIONLOST;
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("MRSHandler state set; state=CONNECTIONLOST");
            }
        }
    }

    /**
     * message loop에서 TRACEROUTE를 수신하는 경우, 해당 메시지를 처리한다.
     *
     * @param vo TRACEROUTE 메시지에 대한 VO객체
     */
    private void handleTraceRoute(TraceRouteReqVO vo) {
        // One message is built, and the shared sender sends it once per socket that the next
        // address routes to; the socket objects themselves are not used.
        ControlMessage msg = controlMessageManager.makeTraceRouteMessage(vo);
        if (null == msg) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot send TRACEROUTE message. message creation failed.");
            }
        }
        else {
            List<MRSSocket> socketList = environment.addressTable.routeSockets(vo.getNextAddress());
            if (socketList.isEmpty()) {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("cannot find a suitable socket from address table for TRACEROUTE. message will be discarded");
                }
            }
            else {
                // one response is sent per matching socket
                for (Object element : socketList) {
                    this.sender.send(msg);
                }
            }
        }
    }

    /**
     * Lets the handshake thread hand a received control object to the handler.
     */
    static void dispatchControlObject(MRSEnvironment$MRSHandler handler, ControlObject controlVO) {
        // Static so the handshake thread can reach the private handleControlObject of the handler
        // it was given.
        handler.handleControlObject(controlVO);
    }

    /**
     * Lets MRSEnvironment send an UPDATE register message through the handler.
     */
    static void requestUpdateRegister(MRSEnvironment$MRSHandler handler) {
        // Static entry used by MRSEnvironment after a socket is registered or joins a group.
        handler.sendUpdateRegister();
    }

    /**
     * REDIRECT 요청을 수락한다: 응답을 보내고 현재 연결을 닫는다.
     *
     * @param vo REDIRECT 메시지에 대한 VO객체
     */
    private void acceptRedirect(RedirectVO vo) {
        // Performs the same steps as the RedirectVO branch of handleControlObject: records the
        // target, sets ONREDIRECT, answers and closes the socket.
        this.redirect = vo;
        state = MRSEnvironment$HandlerState.ONREDIRECT;
        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("MRSHandler state set; state=ONREDIRECT");
        }

        final MRSEnvironment$MRSHandler$DirectSender sender = new MRSEnvironment$MRSHandler$DirectSender(this, this.streams);
        final ControlMessage msg = controlMessageManager.makeRedirectResponseMessage(BaseControlVO.ErrorCode.ERROR_NONE);
        try {
            sender.send(msg);
            this.socket.close();
        }
        catch (IOException ex) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("disconnected from server while sending REDIRECT.RESPONSE message");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Retries the current server, then keeps trying the configured servers until one of
     * them answers. 데이터를 보내고 받는 중에 연결이 끊겨 예외가 발생하면 호출된다.
     */
    private void reconnect() {
        // The first phase retries the server of the lost connection getRetryCount() times,
        // stopping at the first success; a count of 0 skips it. With a count of 3 and a dead
        // server, three attempts of up to 2 s connect plus the handshake wait each are made before
        // the second phase starts. The second phase has no attempt limit.
        this.reconnecting = true;
        ArrayList<InetSocketAddress> addresses = null;
        Socket socket = null;

        state = MRSEnvironment$HandlerState.ONRECONNECT;
        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("MRSHandler state set; state=ONRECONNECT");
        }

        for (int i = 0; i < environment.cfg.getRetryCount(); ++i) {
            try {
                // getServerSocketAddress reads this.socket, which still refers to the lost
                // connection, so every first-phase attempt targets the same server.
                socket = connectAndHandshake(getServerSocketAddress());
                if ((null != socket) && (MRSEnvironment$HandlerState.HANDSHAKED == state)) {
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("TCP connection recovered successfully");
                    }
                    break;
                }
            }
            catch (SocketException ex) {
                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("retrying to recover TCP Connection; count=" + i);
                    ex.printStackTrace();
                }
            }
        }

        if (socket == null) {
            // Phase two cycles through the configured servers until one answers. It sleeps
            // getConnectTimeout() before each round, including the first, and stops early when
            // stream setup throws or a stop is requested.
            addresses = environment.cfg.selectAddresses(null);
            while ((socket == null) && !stopRequested) {
                try {
                    try {
                        Thread.sleep(environment.cfg.getConnectTimeout());
                    }
                    catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    socket = connectToAny(addresses);
                }
                catch (SocketException ex1) {
                    // Only stream setup in connectAndHandshake throws SocketException here; it
                    // ends the second phase with CONNECTIONLOST instead of retrying.
                    state = MRSEnvironment$HandlerState.CONNECTIONLOST;
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("MRSHandler state set; state=CONNECTIONLOST");
                    }
                    if (MRSEnvironment.log.isFatalEnabled()) {
                        MRSEnvironment.log.fatal("RECONNECT job failed!");
                        ex1.printStackTrace();
                    }
                    break;
                }
            }
        }

        // If the second phase stops because of stopRequested with no socket, state is left as the
        // last connection attempt set it.
        if (null != socket) {
            state = MRSEnvironment$HandlerState.ACTIVATED;
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("MRSHandler state set; state=ACTIVATED");
            }
        }

        this.reconnecting = false;
    }

    /**
     * primary 서버가 설정되어 있으면 먼저 접속을 시도하고, 실패하면 설정된 서버 목록에 순서대로 접속한다.
     *
     * @return 접속에 성공하면 true, 아니면 false를 반환한다.
     */
    private boolean connectToServer() throws SocketException {
        // Primary server first, then the addresses from selectAddresses(null) in order; returns
        // true as soon as one connects. Unlike initialize it changes no state and throws only when
        // stream setup fails.
        boolean answer = true;
        Socket connectedServer = null;

        // connect to Primary MRSServer
        if (null != environment.cfg.getAddress()) {
            if (MRSEnvironment.log.isDebugEnabled()) {
                MRSEnvironment.log.debug("primary MRSServer exists; address=" + environment.cfg.getAddress());
            }
            connectedServer = connectAndHandshake(environment.cfg.getAddress());
            if (null != connectedServer) {
                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("connected to primary MRSServer");
                }
                // 접속 완료이므로, 이곳에서 반환
                return answer;
            }
            else {
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("cannot connect to PrimaryServer");
                }
            }
        }

        // connect to anyone sequentially
        connectedServer = connectToAny(environment.cfg.selectAddresses(null));
        if (null == connectedServer) {
            answer = false;
        }

        return answer;
    }

    /**
     * MRSEnvironment(MRSHandler)가 종료됨을 MRSServer에게 알린다.
     */
    private void sendDisconnectMessage() {
        // Sent through the shared sender; a null message from the manager is logged and nothing is
        // sent.
        ControlMessage disconnectMsg = controlMessageManager.makeDisconnectMessage();
        if (null == disconnectMsg) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot make Disconnection message");
            }
        }
        else {
            this.sender.send(disconnectMsg);
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("DICONNECT message sent");
            }
        }
    }

    /**
     * 메시지 루프가 종료되도록 flag를 설정한다.
     */
    private void markStopped() {
        stopRequested = true;
    }

    /**
     * HELLO 메시지 전송 쓰레드를 가동시킨다.
     */
    private void scheduleHello() {
        // Cancelling the old task first keeps exactly one HELLO task on the timer, since this runs
        // on every successful connect response and after each recovery.
        if (null != helloTask) {
            helloTask.cancel();
            helloTask = null;
        }

        helloTask = new TimerTask() {
            @Override
            public void run() {
                ControlMessage msg = controlMessageManager.createHelloMessage();

                if (null == msg) {
                    if (MRSEnvironment.log.isErrorEnabled()) {
                        MRSEnvironment.log.error("cannot send HELLO message. message creation failed");
                    }
                }
                else {
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("HELLO message sent; state=" + state);
                    }
                    // Runs on the timer thread and writes through the shared sender at the same
                    // time as the loop thread uses it.
                    sender.send(msg);
                }
            }
        };

        // helloInterval은 초 단위이다.
        timer.schedule(helloTask, this.helloInterval * 1000, this.helloInterval * 1000);
    }

    /**
     * 내 Address Table 내의 Address관련 메시지를 전송한다.(등록 메시지)
     */
    private void sendUpdateRegister() {
        if (MRSEnvironment.log.isDebugEnabled()) {
            MRSEnvironment.log.debug("[MRSEnvironment : " + environment.name + "] UPDATE message for new");
        }
        // true builds the registering form of UPDATE; a null result sends nothing.
        ControlMessage msg = controlMessageManager.createUpdateMessage(true);
        if (null != msg) {
            this.sender.send(msg);
        }
    }

    /**
     * 내 Address Table 내의 Address관련 메시지를 전송한다.(해지 메시지)
     */
    final void sendUpdateUnregister() {
        // Used by MRSEnvironment when a socket is removed or leaves a group, and by run() during
        // shutdown after the address table is emptied.
        ControlMessage msg = controlMessageManager.createUpdateMessage(false);
        if (MRSEnvironment.log.isDebugEnabled()) {
            MRSEnvironment.log.debug("[MRSEnvironment : " + environment.name + "] UPDATE message for delete");
        }
        if (null != msg) {
            this.sender.send(msg);
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("UPDATE:UNREGISTER message sent");
            }
        } else {
            if (MRSEnvironment.log.isDebugEnabled()) {
                MRSEnvironment.log.debug("UPDATE:UNREGISTER message not sent");
            }
        }
    }

    /**
     * Marks the connection lost, then either follows a recorded REDIRECT or, when no reconnect is
     * running and state is not ACTIVATED, calls reconnect(). Unlike run()'s SocketException
     * handler it neither pauses nor resumes the sender and receiver and does not reschedule HELLO.
     */
    private void handleConnectionLost() {
        Socket redirectSocket = null;

        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("TCP connection closed");
        }

        state = MRSEnvironment$HandlerState.CONNECTIONLOST;
        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("MRSHandler state set; state=CONNECTIONLOST");
        }

        if (null != this.redirect) {
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("RECONNECT job for REDIRECT will run");
            }

            RedirectVO vo = this.redirect;
            // Cleared before connecting, so a later drop falls through to reconnect() instead of
            // repeating this redirect.
            this.redirect = null;

            InetSocketAddress redirectAddress = null;
            if ((null != vo.getToken()) && (-1 != vo.getStatus())) {
                try {
                    redirectAddress = new InetSocketAddress(InetAddress.getByAddress(vo.getToken()),
                        vo.getStatus());
                }
                catch (UnknownHostException ex) {
                    if (MRSEnvironment.log.isErrorEnabled()) {
                        MRSEnvironment.log.error("UnknownHostException occurred; ip=" + vo.getToken()
                                + ", port=" + vo.getStatus());
                    }
                }
            }

            if (null != redirectAddress) {
                try {
                    redirectSocket = connectAndHandshake(redirectAddress);
                }
                catch (SocketException ex) {
                    // nothing to do in this point.
                }
            }

            if (null == redirectSocket) {
                ArrayList<InetSocketAddress> serverList = new ArrayList<InetSocketAddress>();
                serverList.add(this.getServerSocketAddress());
                ArrayList<InetSocketAddress> foundList = environment.cfg.selectAddresses(serverList);
                if (0 == foundList.size()) {
                    if (MRSEnvironment.log.isErrorEnabled()) {
                        MRSEnvironment.log.error("MRS Server to connect not found for REDIRECT");
                    }
                    // 연결 알고리즘 없음. 따라서 이전 주소로 재접속해 봄.
                    foundList.add(this.getServerSocketAddress());
                }

                try {
                    redirectSocket = connectToAny(foundList);
                }
                catch (SocketException ex) {
                    // nothing to do in this point.
                }
            }

            // redirect Success/Failure handling
            if (null != redirectSocket) {
                state = MRSEnvironment$HandlerState.ACTIVATED;
                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("MRSHandler state set; state=ACTIVATED");
                }
            }
            else {
                state = MRSEnvironment$HandlerState.CONNECTIONLOST;
                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("MRSHandler state set; state=CONNECTIONLOST");
                }
            }
        }
        else if (!this.reconnecting && (MRSEnvironment$HandlerState.ACTIVATED != state)) {
            reconnect();
        }
    }

    public final MRSSocket newSocket(String name, UnicastAddress address) {
        // Every socket shares this handler's proxy and executor, so its traffic uses the shared
        // streams and its events run on this handler's pool.
        return new MRSSocket(environment, name, address, proxy, this.executor);
    }

    /**
     * Connects once from CLOSED: primary server first, then the configured list. Any other state
     * only logs and returns without an exception. On success state is HANDSHAKED;
     * MRSEnvironment.activate sets ACTIVATED after starting run() on its own thread.
     */
    public final void initialize() throws SocketException {
        if (state != MRSEnvironment$HandlerState.CLOSED) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("unexpected init() called; state=" + state);
            }
            // Environment is already in Valid state. do not proceed.
        }
        else {
            Socket connected = null;

            if (null != environment.cfg.getAddress()) {
                if (MRSEnvironment.log.isDebugEnabled()) {
                    MRSEnvironment.log.debug("primary MRSServer exists; address=" + environment.cfg.getAddress());
                }
                connected = connectAndHandshake(environment.cfg.getAddress());
                if (null != connected) {
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("connected to primary MRSServer");
                    }
                }
                else {
                    if (MRSEnvironment.log.isErrorEnabled()) {
                        MRSEnvironment.log.error("cannot connect to PrimaryServer");
                    }
                }
            }

            if (null == connected) {
                // connect to anyone sequentially
                connected = connectToAny(environment.cfg.selectAddresses(null));
                if (null == connected) {
                    if (MRSEnvironment.log.isErrorEnabled()) {
                        MRSEnvironment.log.error("initialize TCP connection failed");
                    }
                    state = MRSEnvironment$HandlerState.CLOSED;
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("MRSHandler state set; state=CLOSED");
                    }
                    // The timer is cancelled before throwing, so this handler can never schedule
                    // HELLO again; MRSEnvironment.activate builds a new handler for each
                    // activation.
                    timer.cancel();
                    throw new SocketException("cannot connect to MRS server");
                }
            }

            // Resumed only after a successful connect has swapped the new socket's streams into
            // the shared holder.
            sender.resume();
            this.receiver.resume();
        }
    }

    public final void setState(MRSEnvironment$HandlerState state) {
        // Used by MRSEnvironment.activate to move from HANDSHAKED to ACTIVATED once the loop
        // thread has started.
        this.state = state;
    }

    public final MRSEnvironment$HandlerState getState() {
        return this.state;
    }

    public final InetSocketAddress getServerSocketAddress() {
        // Requires a connection to have been made: this.socket is null until connectAndHandshake
        // succeeds, and it is read even after that socket is closed.
        return new InetSocketAddress(this.socket.getInetAddress(), this.socket.getPort());
    }

    /**
     * Returns null and logs when no socket is connected; MRSEnvironment compares socket host
     * addresses against this value.
     */
    public final InetAddress getLocalAddress() {
        InetAddress local = null;

        if ((null != this.socket) && this.socket.isConnected()) {
            local = this.socket.getLocalAddress();
        }
        else {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("TCP Socket to MRSServer is not connected.");
            }
        }
        return local;
    }

    /**
     * Returns 0 when no socket is connected; MRSEnvironment keeps this port as its own sequence
     * ID.
     */
    public final int getLocalPort() {
        int answer = 0;

        if ((null != this.socket) && this.socket.isConnected()) {
            answer = this.socket.getLocalPort();
        }
        else {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("TCP Socket to MRSServer is not connected.");
            }
        }

        return answer;
    }

    public final int getIdcId() {
        return this.idcId;
    }

    public final void sendDisconnect() {
        // Same steps as sendDisconnectMessage, reachable from MRSEnvironment.disconnect after it
        // sets ONDISCONNECT.
        ControlMessage msg = controlMessageManager.makeDisconnectMessage();
        if (null == msg) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot make Disconnection message");
            }
        }
        else {
            this.sender.send(msg);
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("DICONNECT message sent");
            }
        }
    }

    public final void requestStop() {
        // Only sets the flag; the loop stops and tears down on its next pass.
        this.stopRequested = true;
    }

    @Override
    public void run() {
        // main-loop, receiving messages from MRS.
        Message msg = null;
        for (;;) {
            if (stopRequested) {
                break;
            }

            try {
                // A null result is skipped and the loop goes round again.
                msg = receiver.receive();
                if (null != msg) {
                    if (msg instanceof DataMessage) {
                        // DataMessage에 대해서는 destination AddressTable을 검색해서 전달.
                        DataMessage castedMsg = (DataMessage) msg;
                        // An IDC id of 0 is replaced with this handler's idcId on both ends, so
                        // the destination matches table entries that were stamped with the same id
                        // when registered.
                        if (castedMsg.getSource().getIdcId() == 0) {
                            castedMsg.updateSource(this.idcId);
                        }

                        if (castedMsg.getDestination().getIdcId() == 0) {
                            castedMsg.updateDestination(this.idcId);
                        }

                        // Several sockets may match one destination; each one is notified with the
                        // same source, destination and body.
                        List<MRSSocket> socketList = environment.addressTable.routeSockets(castedMsg.getDestination());
                        if (socketList.isEmpty()) {
                            if (MRSEnvironment.log.isErrorEnabled()) {
                                MRSEnvironment.log.error("cannot find a suitable socket from address table to deliver the MESSAGE. message will be discarded");
                            }
                        }
                        else {
                            for (MRSSocket socket : socketList) {
                                socket.notifyReceived(castedMsg.getSource(),
                                        castedMsg.getDestination(),
                                        castedMsg.getBody());
                            }
                        }
                    }
                    // all others are internal messages...
                    else if (msg instanceof ControlMessage) {
                        ControlMessage castedMsg = (ControlMessage) msg;
                        // identify may return null for a malformed message, which
                        // handleControlObject ignores.
                        ControlObject vo = controlMessageManager.identify(castedMsg);
                        this.handleControlObject(vo);
                    }
                    // Unknown message type
                    else {
                        if (MRSEnvironment.log.isErrorEnabled()) {
                            MRSEnvironment.log.error("unidentifed message incoming");
                        }
                    }
                }
            }
            catch (SocketException ex) {
                // HELLO is stopped first so nothing is sent on the dead connection while recovery
                // runs.
                if (null != this.helloTask) {
                    this.helloTask.cancel();
                }
                // 송신 종료
                sender.pause();
                receiver.pause();
                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("TCP connection closed");
                }
                state = MRSEnvironment$HandlerState.CONNECTIONLOST;
                if (MRSEnvironment.log.isInfoEnabled()) {
                    MRSEnvironment.log.info("MRSHandler state set; state=CONNECTIONLOST");
                }
                if (null != this.redirect) {
                    if (MRSEnvironment.log.isInfoEnabled()) {
                        MRSEnvironment.log.info("RECONNECT job for REDIRECT will run");
                    }
                    RedirectVO vo = this.redirect;
                    this.redirect = null;
                    // REDIRECT로 발생한 상황이면, 해당 REDIRECT 처리를 수행하며 접속 개시.
                    handleRedirect(vo);
                }
                else {
                    if (!this.reconnecting && (MRSEnvironment$HandlerState.ACTIVATED != state)) {
                        this.reconnect();
                    }
                }

                // 송신/수신 재개
                sender.resume();
                receiver.resume();

                // Only a successful recovery reschedules HELLO; the handshake inside it already
                // scheduled one, and scheduleHello cancels that task, so one stays.
                if (MRSEnvironment$HandlerState.ACTIVATED == state) {
                    this.scheduleHello();
                }
            }
            catch (Exception ex) {
                // Any other exception, including MRSRuntimeException from an error
                // CONNECT.RESPONSE or one thrown by a socket callback, is logged with its stack
                // and the loop continues.
                if (MRSEnvironment.log.isErrorEnabled()) {
                    MRSEnvironment.log.error("unexpected exception occurred in the message loop of MRSHandler");
                    StackTraceElement[] errors = ex.getStackTrace();
                    for (StackTraceElement e : errors) {
                        MRSEnvironment.log.error("ERROR: " + e);
                    }
                }
            }
        }

        // log termination success
        if (MRSEnvironment.log.isDebugEnabled()) {
            MRSEnvironment.log.debug("MRSHandler message-loop terminated");
        }

        // Shutdown order: stop HELLO and the timer, shut down an owned executor, empty the socket
        // map and address table, send UPDATE unregister, wait 100 ms, stop receiver and sender,
        // then drop the streams and close the socket.
        if (helloTask != null) {
            helloTask.cancel();
            helloTask = null;
        }
        timer.cancel();
        if (null != ownedExecutor) {
            ownedExecutor.shutdown();
        }

        // 모든 소켓 연결상황을 wipe-out함.
        environment.sockets.clear();
        environment.addressTable.removeAllSockets();

        // MRSEnvironment의 delete 관련 정보메시지 전송.
        sendUpdateUnregister();
        try {
            Thread.sleep(100);
        }
        catch (InterruptedException e1) {
            // ignored
        }

        this.receiver.stop();
        this.sender.stop();

        // Cleared so that getDefaultEnvironment activates again with a new handler.
        environment.activated = false;
        streams.replaceStreams(null, null);
        try {
            this.socket.close();
            if (MRSEnvironment.log.isInfoEnabled()) {
                MRSEnvironment.log.info("TCP connection closed");
            }
        }
        catch (IOException ex) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("cannot close TCP connection");
            }
        }
        // CLOSED is set last, after the socket is closed; isClosed and isActivated in
        // MRSEnvironment read this state.
        this.state = MRSEnvironment$HandlerState.CLOSED;
        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("MRSHandler's state set; state=CLOSED");
        }
    }
}
