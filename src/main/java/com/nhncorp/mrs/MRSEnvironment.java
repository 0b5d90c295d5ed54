package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressDuplicationException;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.UnicastAddress;
import com.nhncorp.mrs.config.MRSConfigure;

import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides a facade for the application developers. It keeps a TCP
 * connection to the MRS Server through its MRSHandler, and creates and registers
 * MRSSockets on it.
 */
public class MRSEnvironment {
    /**
     * Name given by the public one-argument constructor. getDefaultEnvironment uses its own name
     * "DEFAULT" instead.
     */
    private static final String defaultName = "Unnamed";
    private static final int singleThreadMode = 1;
    /**
     * Upper bound for sequence IDs chosen by the user, so the valid range is 1 to 65535. This is
     * the TCP port range, and this environment's own sequence ID is its local TCP port.
     */
    private static final int maxSequenceID = 65535;

    final static Log log = LogFactory.getLog(MRSEnvironment.class);
    /**
     * Created lazily by getDefaultEnvironment and read or replaced only inside that class-level
     * synchronized method.
     */
    private static MRSEnvironment defaultEnvironment = null;

    /**
     * Per-sequence-ID counters used by getInstanceID. The map is static, so every environment in
     * the JVM with the same local port draws from the same counter.
     */
    private static ConcurrentHashMap<Integer, AtomicInteger> instanceIDs = new ConcurrentHashMap<Integer, AtomicInteger>();

    /**
     * Indicate if the MRSEnvironment is activated.
     */
    volatile boolean activated = false;

    /**
     * Optional override set by setLocalAddress. When it is null, sockets are created on the local
     * end of the TCP connection to the server.
     */
    private InetAddress localAddress = null;

    final MRSConfigure cfg;
    final String name;

    /**
     * Address table to be kept in MRSEnivronment. It contains all registered
     * MRSSockets and its Addresses.
     */
    final AddressTable addressTable;

    /**
     * Map holding all registered MRSSockets indexed by their name strings.
     */
    final ConcurrentMap<String, MRSSocket> sockets;
    /**
     * Numbers the generated socket names: "UnNamedConnection0", "UnNamedConnection1", and so on.
     */
    private AtomicInteger connectionCounter;

    /**
     * Holder object for a MRS network connection.
     */
    private MRSEnvironment$MRSHandler handler;

    /**
     * Local TCP port of the server connection, fixed at construction. It doubles as this
     * environment's sequence ID, so createSocket(int) refuses this value. It is 0 if the handler
     * socket was not connected.
     */
    private final int localPort;

    /**
     * Creates a MRSEnvironment in defaultName.
     *
     * @param cfg Configuration object.
     * @throws IllegalMRSObjectException when the configuration object is invalid
     * @see MRSConfigure
     */
    public MRSEnvironment(MRSConfigure cfg) {
        this(cfg, defaultName, null);
    }

    private MRSEnvironment(MRSConfigure cfg, String name) {
        this(cfg, name, null);
    }

    /**
     * Creates a MRSEnvironment with the given name.
     *
     * @param cfg Configuration object.
     * @param name Arbitrary name strings to be used on human-identification.
     * @param executor thread pool for event dispatching, or null.
     * @throws IllegalMRSObjectException when the configuration object is invalid
     * @see MRSConfigure
     */
    public MRSEnvironment(MRSConfigure cfg, String name, Executor executor) {
        super();
        if (null == cfg) {
            if (log.isErrorEnabled()) {
                log.error("cannot create MRSEnvironment. invalid configuration");
            }
            throw new IllegalMRSObjectException("cannot create MRSEnvironment. invalid configuration");
        }

        cfg.isEnabled();
        this.cfg = cfg;
        this.name = name;
        this.addressTable = new AddressTable();
        this.sockets = new ConcurrentHashMap<String, MRSSocket>();
        this.connectionCounter = new AtomicInteger(0); // connection을 위한 일련번호 지정에 필요함.

        this.handler = null;
        try {
            // activate connects and handshakes before it returns, so handler and its socket exist
            // on the next line. A connection failure arrives as SocketException and is turned into
            // IllegalMRSObjectException.
            this.activate(executor);
            this.localPort = handler.getLocalPort();
        }
        catch (SocketException ex) {
            if (log.isErrorEnabled()) {
                log.error("cannot activate new MRSEnvironment");
                ex.printStackTrace();
            }
            throw new IllegalMRSObjectException("cannot activate new MRSEnvironment");
        }

        if (log.isInfoEnabled()) {
            log.info("MRSEnvironment created sucessfully; name=" + this.name
                    + ", sequenceID=" + this.localPort);
        }
    }

    private MRSEnvironment(MRSConfigure cfg, Executor executor) {
        this(cfg, defaultName, executor);
    }

    private MRSSocket openSocket(UnicastAddress address) throws AddressDuplicationException {
        // The name is drawn before the state check, so a rejected call still uses up one counter
        // value.
        String socketName = this.nextConnectionName();
        if (!this.isActivated()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + handler.state);
            }
            throw new IllegalMRSObjectException("MRSEnvironment not ACTIVATED");
        }

        // An IDC ID of 0 works as "this IDC": it is accepted and overwritten in place with the
        // server-assigned ID, which modifies the caller's address object. Any other value must
        // equal the handler's IDC ID.
        int idcId = address.getIdcId();
        if ((handler.getIdcId() != idcId) && (idcId != 0)) {
            String errorMsg = "UnicastAddress has wrong IDC ID; idcID=" + idcId;
            if (log.isErrorEnabled()) {
                log.error(errorMsg);
            }
            throw new IllegalMRSObjectException(errorMsg);
        }

        if (idcId == 0) {
            address.setIdcId(handler.getIdcId());
        }

        // the given host must be the local host or the address set by setLocalAddress()
        InetAddress givenAddress = address.getInetAddress();
        InetAddress realAddress = this.handler.getLocalAddress();
        // Accepted hosts are the local end of the server connection, or the setLocalAddress
        // override when one is set.
        if (!givenAddress.equals(realAddress)
                && ((null == this.localAddress) || !givenAddress.equals(this.localAddress))) {
            if (log.isErrorEnabled()) {
                log.error("wrong HostID; given=" + givenAddress + ", local=" + realAddress);
            }
            throw new IllegalMRSObjectException("wrong HostID");
        }

        return registerSocket(socketName, address);
    }

    private MRSSocket createNamedSocket(String socketName) throws AddressDuplicationException {
        // Sequence ID is this environment's local port. The instance ID comes from the shared
        // counter, so it is never 0.
        return createUnicastSocket(socketName, this.localPort, getInstanceID(this.localPort));
    }

    private MRSSocket createSocketForSequence(String socketName, int sequenceID) throws AddressDuplicationException {
        if (sequenceID == this.localPort) {
            String errorMsg = "sequenceID is the same to MRSEnvironment; sequenceID="
                    + sequenceID;
            if (log.isErrorEnabled()) {
                log.error(errorMsg);
            }
            throw new AddressDuplicationException(errorMsg);
        }

        // Rejects 0, negatives and anything above 65535. The equality check above runs first, so a
        // value equal to the local port gets that message instead.
        if ((0 >= sequenceID) || (maxSequenceID < sequenceID)) {
            if (log.isErrorEnabled()) {
                log.error("sequenceID out of bound; sequenceID=" + sequenceID);
            }
            throw new AddressDuplicationException("sequcneID is "
                    + sequenceID
                    + ". user sequenceID should be between 1 to "
                    + maxSequenceID);
        }

        // User sequence IDs always get instance ID 0, so a second socket on the same sequence ID
        // collides in the address table.
        MRSSocket socket = createUnicastSocket(socketName, sequenceID, 0);
        return socket;
    }

    /**
     * Creates a MRSSocket with allocating MRS address with the specified sequenceId and
     * instanceId on the local host, or on the address set by setLocalAddress().
     *
     * @param socketName Name of the MRSSocket.
     * @param sequenceId Sequence order of the MRSSocket.
     * @param instanceId Instance identifier of the MRSSocket.
     * @return MRSSocket with the specified address.
     * @throws AddressDuplicationException
     */
    private MRSSocket createUnicastSocket(String socketName, int sequenceId, int instanceId)
            throws AddressDuplicationException {
        // Every creation path ends here or in openNamedSocket/openSocket, and all of them refuse
        // to run unless the handler state is ACTIVATED.
        if (!this.isActivated()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + handler.state);
            }
            throw new IllegalMRSObjectException("MRSEnvironment not ACTIVATED");
        }

        // The setLocalAddress override wins over the connection's local address. The IDC ID is
        // always the server-assigned one.
        UnicastAddress addr = AddressUtil.createUnicastAddress(this.handler.getIdcId(),
                (null != this.localAddress) ? this.localAddress : this.handler.getLocalAddress(),
                sequenceId,
                instanceId);

        // create socket and register to Environment-level socket map
        MRSSocket socket = registerSocket(socketName, addr);

        return socket;
    }

    /**
     * 지정한 이름과 주소로 MRSSocket을 생성하여 등록한다.
     *
     * @param clientName name of the socket.
     * @param localAddr address of the socket.
     * @return the registered MRSSocket.
     * @throws AddressDuplicationException
     */
    private MRSSocket openNamedSocket(String clientName, UnicastAddress localAddr) throws AddressDuplicationException {
        if (!this.isActivated()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + handler.state);
            }
            throw new IllegalMRSObjectException("MRSEnvironment not ACTIVATED");
        }

        // Same IDC rule as openSocket: 0 is replaced in place and any other value must match the
        // handler.
        int idcId = localAddr.getIdcId();
        if ((handler.getIdcId() != idcId) && (idcId != 0)) {
            String errorMsg = "UnicastAddress has wrong IDC ID; idcID=" + idcId;
            if (log.isErrorEnabled()) {
                log.error(errorMsg);
            }
            throw new IllegalMRSObjectException(errorMsg);
        }

        if (idcId == 0) {
        	localAddr.setIdcId(handler.getIdcId());
        }

        // the given host must be the local host or the address set by setLocalAddress()
        InetAddress givenAddress = localAddr.getInetAddress();
        InetAddress realAddress = this.handler.getLocalAddress();
        if (!givenAddress.equals(realAddress)
                && ((null == this.localAddress) || !givenAddress.equals(this.localAddress))) {
            if (log.isErrorEnabled()) {
                log.error("wrong HostID; given=" + givenAddress
                        + ", local=" + realAddress);
            }
            throw new IllegalMRSObjectException("wrong HostID");
        }

        // create socket and register to Environment-level socket map
        MRSSocket socket = registerSocket(clientName, localAddr);

        return socket;
    }

    private synchronized void activate(Executor executor) throws SocketException {
        // Synchronized so the constructor and getDefaultEnvironment cannot both build a handler. A
        // second call while activated only logs.
        if (activated) {
            if (log.isDebugEnabled()) {
                log.debug("unexpected active() -- already ACTIVATED");
            }
        }
        else {
            // Each activation builds a fresh handler and connection. A deactivated environment
            // does not reuse its old handler.
            handler = new MRSEnvironment$MRSHandler(this, executor);
            handler.initialize();
            // The message loop starts only after initialize has bound the streams. Starting it
            // earlier would read from an unbound holder.
            new Thread(handler).start();
            // initialize leaves the handler in HANDSHAKED. ACTIVATED is set only here, after the
            // loop thread is running, and isActivated() keys on it.
            handler.setState(MRSEnvironment$HandlerState.ACTIVATED);
            if (log.isDebugEnabled()) {
                log.debug("MRSHandler state -- ACTIVATED");
            }
            activated = true;
        }
    }

    private MRSSocket findSocket(UnicastAddress localAddress) {
        MRSSocket answer = null;

        if (!isActivated()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + handler.state);
            }
        }
        else {
            // Table entries carry the real IDC ID, so a 0 in the lookup key is replaced first.
            // This modifies the caller's address.
            if (localAddress.getIdcId() == 0) {
                localAddress.setIdcId(this.handler.getIdcId());
            }
            // Returns null both when the environment is not activated and when no socket has that
            // address.
            answer = addressTable.getSocket(localAddress);
            if (log.isDebugEnabled()) {
                if (null != answer) {
                    log.debug("MRSSocket found; socket=" + answer);
                }
                else {
                    log.debug("no such socket found; address=" + localAddress);
                }
            }
        }

        return answer;
    }

    private MRSSocket findSocketByName(String socketName) {
        MRSSocket answer = null;

        if (!isActivated()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + handler.state);
            }
        }
        else {
            if (null == (answer = this.sockets.get(socketName))) {
                if (log.isDebugEnabled()) {
                    log.debug("no such MRSSocket; name=" + socketName);
                }
            }
            else {
                if (log.isDebugEnabled()) {
                    log.debug("MRSSocket found; socket=" + answer);
                }
            }
        }

        return answer;
    }

    private MRSSocket registerSocket(String socketName, UnicastAddress localAddress) throws AddressDuplicationException {
        // The MRSSocket object is built before any check. If registration fails it is simply
        // dropped.
        MRSSocket socket = handler.newSocket(socketName, localAddress);
        // create socket and register to Environment-level socket map
        if (null == sockets.putIfAbsent(socketName, socket)) {
            if (log.isInfoEnabled()) {
                log.info("MRSSocket name registered; name=" + socketName);
            }
            // register socket to address table
            if (addressTable.addSocket(socket)) {
                if (log.isInfoEnabled()) {
                    log.info("MRSSocket address registered; socket=" + socket);
                }
                // send UPDATE REGISTER message
                MRSEnvironment$MRSHandler.requestUpdateRegister(this.handler);
            }
            else {
                if (log.isErrorEnabled()) {
                    log.error("cannot register new MRSSocket; socket=" + socket);
                }
                // Releases the name again so a failed address registration leaves no
                // half-registered socket behind.
                sockets.remove(socketName);
                throw new AddressDuplicationException();
            }
        }
        else {
            if (log.isErrorEnabled()) {
                log.error("MRSSocket name already exists; name=" + socketName);
            }
            throw new AddressDuplicationException();
        }

        return socket;
    }

    private MRSSocket findSocketByNameAndAddress(String socketName, UnicastAddress localAddress) {
        MRSSocket answer = null;
        if (!isActivated()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + handler.state);
            }
        }
        else {
            if (localAddress.getIdcId() == 0) {
                localAddress.setIdcId(this.handler.getIdcId());
            }
            // A socket is returned only when both the name and the full address match. The IDC ID
            // is normalised first, as in findSocket.
            if (this.sockets.containsKey(socketName)) {
                answer = this.sockets.get(socketName);
                if (answer.getAddress().equals(localAddress)) {
                    if (log.isDebugEnabled()) {
                        log.debug("MRSSocket found; socket=" + answer);
                    }
                } else {
                    if (log.isDebugEnabled()) {
                        log.debug("MRSSocket name found, but difference UnicastAddress; socket=" + answer);
                    }
                    answer = null;
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("No such socket name found; name=" + socketName);
                }
            }
        }

        return answer;
    }

    /**
     * Sends a DISCONNECT message to MRS Server after setting the handler state to
     * ONDISCONNECT.
     */
    private void disconnect() {
        // Only queues a DISCONNECT. The message loop keeps running until a DisconnectVO is
        // received or deactivate is called.
        if (this.isActivated()) {
            handler.state = MRSEnvironment$HandlerState.ONDISCONNECT;
            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=ONDISCONNECT");
                log.info("MRSHandler shutdown complete");
            }
            handler.sendDisconnect();
        }
        else {
            if (log.isErrorEnabled()) {
                log.error("Unexpected SHUTDOWN -- state is NOT ACTIVATED");
            }
        }
    }

    /**
     * Tests if this MRSEnvironment is closed.
     *
     * @return Returns true if the handler is in CLOSED state.
     */
    private boolean isClosed() {
        return (handler.getState() == MRSEnvironment$HandlerState.CLOSED);
    }

    /**
     * Returns the default MRSEnvironment, creating it on first use and activating it
     * again if it has been deactivated.
     *
     * @param configure MRSConfigure
     * @return the default MRSEnvironment.
     */
    public static synchronized MRSEnvironment getDefaultEnvironment(MRSConfigure configure) {
        return getDefaultEnvironment(configure, null);
    }

    public static synchronized MRSEnvironment getDefaultEnvironment(MRSConfigure configure, Executor executor) {
        // On the first call both configure and executor are passed to the constructor. On later
        // calls configure is ignored and only executor is used, for reactivation.
        MRSEnvironment env = null;
        // Shadows the class constant "Unnamed", so the default environment is named "DEFAULT".
        String defaultName = "DEFAULT";

        if (defaultEnvironment == null) {
            env = new MRSEnvironment(configure, defaultName, executor);
            defaultEnvironment = env;
        }
        else {
            // Reactivates when the message loop has ended and cleared activated, for example after
            // deactivate.
            if (!defaultEnvironment.activated) {
                try {
                    defaultEnvironment.activate(executor);
                }
                catch (SocketException ex) {
                    if (log.isErrorEnabled()) {
                        log.error("tried to return existing default MRSEnvironment, but failed to activate it.");
                        ex.printStackTrace();
                    }
                    defaultEnvironment.deactivate();
                    throw new IllegalMRSObjectException("cannot activate default MRSEnvironment");
                }
            }

            env = defaultEnvironment;
        }

        return env;
    }

    private static int getInstanceID(int sequenceID) {
        // Returns 1, 2, 3, ... per sequence ID and never 0. For port 5000 the first call inserts a
        // counter at 0, loops once and returns 1, and the next call returns 2. When the counter
        // wraps to 0, the loop takes the next value.
        int instanceID = 0;
        Integer sequence = Integer.valueOf(sequenceID);

        for (; 0 == instanceID;) {
            if (instanceIDs.containsKey(sequence)) {
                AtomicInteger idLong = instanceIDs.get(sequence);
                instanceID = idLong.incrementAndGet();
            } else {
                if (null == instanceIDs.putIfAbsent(sequence, new AtomicInteger(0))) {
                    instanceID = 0;
                    continue;
                } else {
                    AtomicInteger idLong = instanceIDs.get(sequence);
                    instanceID = idLong.incrementAndGet();
                }
            }
        }

        return instanceID;
    }

    private int getLocalPort() {
        return localPort;
    }

    /**
     * Gets the Internet address of this host in InetAddress format.
     * @return InetAddress object of current host's Internet address.
     */
    private InetAddress getHostAddress() {
        // Returns null unless the handler state is ACTIVATED, so it is also null during a
        // reconnect or redirect.
        return this.isActivated()? handler.getLocalAddress() : null;
    }

    /**
     * Gets the Internet address of the MRSServer this environment is connected to.
     *
     * @return Current Internet address of MRSServer(on TCP), null if not activated.
     */
    private InetAddress getServerAddress() {
        return this.isActivated()? this.handler.getServerSocketAddress().getAddress() : null;
    }

    /**
     * @return Returns the address set by setLocalAddress(), null if none.
     */
    private byte[] getLocalAddressBytes() {
        if (null == this.localAddress) {
            return null;
        }
        else {
            return this.localAddress.getAddress();
        }
    }

    private String nextConnectionName() {
        // getAndIncrement gives concurrent callers distinct names.
        return ("UnNamedConnection" + this.connectionCounter.getAndIncrement());
    }

    private List<UnicastAddress> getUnicastAddresses() {
        return addressTable.getSocketAddresses();
    }

    private Map<GroupAddress, Set<UnicastAddress>> getGroupAddressMap() {
        return addressTable.getGroupMembers();
    }

    /**
     * Creates a MRSSocket with the given sequence ID and instance ID 0.
     *
     * @param sequenceID Sequence number to use when creating MRSSocket.
     * @return Returns the created MRSSocket.
     * @throws AddressDuplicationException when the sequence ID is out of bound or
     *         equals to that of this environment.
     */
    public final MRSSocket createSocket(int sequenceID) throws AddressDuplicationException {
        // Uses instance ID 0, unlike createSocket(), which uses this environment's sequence ID
        // with instance IDs from 1 up.
        if (sequenceID == this.localPort) {
            String errorMsg = "sequenceID is the same to MRSEnvironment; sequenceID="
                    + sequenceID;
            if (log.isErrorEnabled()) {
                log.error(errorMsg);
            }
            throw new AddressDuplicationException(errorMsg);
        }

        if ((0 >= sequenceID) || (maxSequenceID < sequenceID)) {
            if (log.isErrorEnabled()) {
                log.error("sequenceID out of bound; sequenceID=" + sequenceID);
            }
            throw new AddressDuplicationException("sequcneID is "
                    + sequenceID
                    + ". user sequenceID should be between 1 to "
                    + maxSequenceID);
        }

        return createUnicastSocket(this.nextConnectionName(), sequenceID, 0);
    }

    /**
     * Deactivates this MRSEnvironment: sets the handler state to ONDISCONNECT and asks
     * its message loop to stop.
     */
    public final void deactivate() {
        // Only sets the stop flag. The loop sees it after its current receive returns. The loop's
        // exit path then clears all sockets, sends UPDATE unregister, closes the TCP connection
        // and resets activated.
        if (this.isActivated()) {
            handler.state = MRSEnvironment$HandlerState.ONDISCONNECT;
            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=ONDISCONNECT");
            }
            handler.requestStop();
            if (log.isInfoEnabled()) {
                log.info("MRSHandler shutdown complete");
            }
        }
        else {
            if (log.isErrorEnabled()) {
                log.error("Unexpected SHUTDOWN -- state is NOT ACTIVATED");
            }
        }
    }

    /**
     * Removes a MRSSocket from this environment. Removes MRSSocket from its own MRSEnvironment and AddressTable.
     *
     * @param socket The MRSSocket to be removed.
     * @see AddressTable#removeSocket(MRSSocket)
     */
    final void removeSocket(MRSSocket socket) {
        // Order: name map, then address table, then UPDATE unregister, so the server is told only
        // after the socket is gone locally.
        sockets.remove(socket.getName());
        addressTable.removeSocket(socket);
        this.handler.sendUpdateUnregister();
    }

    /**
     * Sets the local address on which sockets of this environment are created, for hosts
     * with multiple network adapters. Passing null clears it.
     * @param localAddress 4-byte IPv4 address on which MRSEnvironment is to bind.
     */
    public final void setLocalAddress(byte[] localAddress) {
        // Affects only sockets created afterwards. Existing sockets keep their address.
        if (null == localAddress) {
            this.localAddress = null;
        }
        else {
            // Only 4-byte IPv4 addresses are accepted. Any other length throws
            // IllegalArgumentException.
            if (4 != localAddress.length) {
                throw new IllegalArgumentException();
            }
            else {
                try {
                    this.localAddress = InetAddress.getByAddress(localAddress);
                }
                catch (Exception e) {
                    // A conversion failure clears the override silently, so later sockets fall
                    // back to the connection's local address.
                    this.localAddress = null;
                }
            }
        }
    }

    /**
     * Tests if a MRS address is registered in the address table.
     * @param address Address to be tested. The type of address can be
     * {@link UnicastAddress} or {@link GroupAddress}.
     * @return Returns true if the address table contains the address.
     */
    public final boolean containsAddress(Address address) {
        return this.addressTable.containsAddress(address);
    }

    /**
     * Joins a multicast group.
     *
     * @param groupAddress The address of logical multicast group to join.
     * @param socket The socket joining the group.
     * @return Returns true if the join operation is successful.
     */
    final boolean joinGroup(GroupAddress groupAddress, MRSSocket socket) {
        boolean answer = false;
        // The server is updated only when the table accepted the subscription. A failed join sends
        // nothing and returns false.
        if (addressTable.subscribeToGroup(groupAddress, socket)) {
            answer = true;

            // group참여에 따른 MRSEnvironment의 address table상황 메시지 전송
            MRSEnvironment$MRSHandler.requestUpdateRegister(handler);

            if (log.isInfoEnabled()) {
                log.info("joined to group; group=" + groupAddress);
            }
        }
        else {
            if (log.isErrorEnabled()) {
                log.error("cannot join to group; group=" + groupAddress);
            }
        }

        return answer;
    }

    /**
     * Checks if MRSEnvironment is in valid state and is able to communicate with MRSServer.
     * @return True if the environment is activated and able to deal with MRS Server.
     */
    public final boolean isActivated() {
        // Reads the handler state, not the activated field. It turns false during reconnect or
        // redirect and true again once the connection is restored.
        return (handler.getState() == MRSEnvironment$HandlerState.ACTIVATED);
    }

    /**
     * Get whether the MRSSocket address is registered on its own MRSEnvironment.
     *
     * @param socket The MRSSocket to test.
     * @return Returns true if it is registered on the MRSSocket's MRSEnvironment's AddressTable.
     */
    final boolean isAddressRegistered(MRSSocket socket) {
        boolean answer = false;

        // Looks up by the socket's address only, so a different socket registered on the same
        // address also counts.
        if (null != addressTable.getSocket(socket.getAddress())) {
            answer = true;
        }

        return answer;
    }

    /**
     * Leaves the joined multicast group.
     *
     * @param groupAddress The address of the group to leave.
     * @param socket The socket leaving the group.
     * @return Returns true if the MRSEnvironment leaves successfully.
     */
    final boolean leaveGroup(GroupAddress groupAddress, MRSSocket socket) {
        boolean answer = false;
        // UPDATE unregister is sent only when the table actually removed the subscription.
        if (this.addressTable.unsubscribeFromGroup(groupAddress, socket)) {
            answer = true;

            // group탈퇴에 따른 MRSEnvironment의 address table상황 메시지 전송
            handler.sendUpdateUnregister();

            if (log.isInfoEnabled()) {
                log.info("leaved from group; grou=" + groupAddress);
            }
        }
        else {
            if (log.isErrorEnabled()) {
                log.error("cannot leave from group; group=" + groupAddress);
            }
        }

        return answer;
    }

    /**
     * Gets the IDC Id of this MRS environment.
     *
     * @return id as integer.
     */
    public final int getIdcId() {
        return handler.getIdcId();
    }

    /**
     * Lists the groups whose members include the address of the given socket.
     *
     * @param socket The MRSSocket to look for.
     * @return addresses of the groups the socket has joined.
     */
    final List<GroupAddress> getJoinedGroups(MRSSocket socket) {
        // Scans every group. The cost grows with the number of groups, not with the socket's
        // memberships.
        Map<GroupAddress, Set<UnicastAddress>> groupMembers = addressTable.getGroupMembers();
        ArrayList<GroupAddress> groups = new ArrayList<GroupAddress>();
        for (GroupAddress group : groupMembers.keySet()) {
            Set<UnicastAddress> members = groupMembers.get(group);
            if (members != null && members.contains(socket.getAddress())) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Create a new MRSSocket. Addresses are to be allocated on local host, unless
     * multi-homing feature specifies which to use.
     *
     * @return Returns a new MRSSocket object.
     * @throws IllegalMRSObjectException
     * @see #setLocalAddress(byte[])
     */
    public final MRSSocket createSocket() throws IllegalMRSObjectException {
        try {
            // Sequence ID is this environment's local port and the instance ID comes from the
            // shared counter. A duplicate address becomes an unchecked IllegalMRSObjectException.
            return createUnicastSocket(this.nextConnectionName(), this.localPort,
                    getInstanceID(this.localPort));
        }
        catch (AddressDuplicationException e) {
            throw new IllegalMRSObjectException("???");
        }
    }

    /**
     * Gets the environment's name given when created.
     *
     * @return String representation of the MRSEnvironment name.
     * @see #MRSEnvironment(MRSConfigure, String)
     */
    public final String getName() {
        return name;
    }
}
