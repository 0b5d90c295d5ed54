/*
 * Sends request packets through an MRS socket to one fixed destination address and returns the
 * reply matched by transaction id. syncCall builds the environment and socket lazily from the
 * comma-separated server list. disconnect, a timeout or any failure tears them down, so the next
 * syncCall rebuilds them. Replies arrive on the two-thread callback pool through
 * ResponseCallbackHandler, which hands them to SyncCallRequest to wake the caller blocked in
 * syncCall. Every public method holds lock.
 */
package com.ixrorio.hsp.mashup.mrs;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressDuplicationException;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * MRS를 이용한 ConnectionManager 구현 클래스.
 */
public class MrsConnectionManager implements ConnectionManager {
	private static final String TAG = "ConnectionManager";

	private static final int THREAD_POOL_SIZE = 2;

	private static final String MRS_NAME = "MRS4GER";

	private final Object lock = new Object();
	/**
	 * Four bytes taken from the device id hash in makeHostIdAndSequenceId and used as the
	 * environment's local address.
	 */
	private final byte[] hostId = new byte[Integer.SIZE / 8];
	private final int sequenceId;

	private final CoreThreadPoolExecutor callbackExecutor;
	private final ResponseCallbackHandler callbackHandler;

	private final String[] mfsAddresses;
	private final Address nomadMRSAddress;

	private MRSEnvironment env;
	private MRSSocket socket;

	public MrsConnectionManager() {
		Log.i(TAG, "MrsConnectionManager");
		String mfsUrl = LncInfoManager.getMFSServerUrl();
		Log.i(TAG, "MFS Server Url = " + mfsUrl);
		String mrsUrl = LncInfoManager.getNomadServerUrl();
		Log.i(TAG, "MRS Server Url = " + mrsUrl);

		if (TextUtils.isEmpty(mfsUrl) || TextUtils.isEmpty(mrsUrl)) {
			Log.e(TAG, "No server info");
			throw new IllegalArgumentException("No Server Info");
		}

		// Splits only when a comma comes after the first character; "h1:1,h2:2" gives two entries.
		if (mfsUrl.indexOf(',') > 0) {
			mfsAddresses = mfsUrl.split(",");
		} else {
			mfsAddresses = new String[]{mfsUrl};
		}
		this.nomadMRSAddress = AddressUtil.createAddress(mrsUrl);
		this.callbackExecutor = new CoreThreadPoolExecutor(THREAD_POOL_SIZE);
		this.callbackHandler = new ResponseCallbackHandler();

		String uuid = HSPUtil.getUniqueDeviceID();
		this.sequenceId = makeHostIdAndSequenceId(uuid);
	}

	private void createMRSEnvironment() throws IllegalMRSObjectException, AddressDuplicationException {
		if (env == null) {
			Log.i(TAG, "createMRSEnvironment");

			// Build MRS configuration
			MRSConfig mrsConfig = new MRSConfig();
			for (String url : mfsAddresses) {
				int pos = url.indexOf(':');
				if (pos > 0 && pos < url.length() - 1) {
					String ip = url.substring(0, pos);
					int port = Integer.valueOf(url.substring(pos + 1));

					mrsConfig.addAddress(new InetSocketAddress(ip, port));
				}
			}
			env = new MRSEnvironment(mrsConfig, MRS_NAME, callbackExecutor);
			env.setLocalAddress(this.hostId);
		}
		// Runs even when env already exists, so a closed socket is reopened on the next syncCall.
		openSocket();
	}

	private void destroyMRSEnvironment() {
		if (env != null) {
			// The socket is closed before the environment that created it is deactivated; nulling
			// env makes createMRSEnvironment build a fresh one.
			closeSocket();
			env.deactivate();
			env = null;
			Log.i(TAG, "MRSEnvironment is destroyed");
		}
	}

	@Override
	public boolean isConnected() {
		synchronized (this.lock) {
			return socket != null && !socket.isClosed();
		}
	}

	/**
	 * 데이터를 전송한다.
	 */
	@Override
	public void asyncCall(byte[] message) {
		synchronized (this.lock) {
			try {
				if (isConnected()) {
					// Sends only when a socket is already open; asyncCall never creates the
					// environment.
					socket.send(this.nomadMRSAddress, message);
				}
			} catch (Exception e) {
				destroyMRSEnvironment();
				Log.e(TAG, "asyncCall is failed", e);
			}
		}
	}

	/**
	 * 데이터를 전송한다.
	 */
	@Override
	public byte[] syncCall(byte[] message, long timeout) {
		byte[] responseMessage;
		synchronized (this.lock) {
			Log.i(TAG, "syncCall");
			try {
				createMRSEnvironment();

				long transactionId = ByteUtil.getLong(message, INDEX_REQ_TRANSACTION_ID);
				Log.i(TAG, "request packet transaction id = " + transactionId);
				Log.i(TAG, "request packet length = " + message.length);

				// Registered before send so that a reply on a callback thread cannot arrive before
				// its waiter exists.
				SyncCallRequest request = new SyncCallRequest(transactionId);
				socket.send(this.nomadMRSAddress, message);
				request.waitResponse(timeout);
				responseMessage = request.getResponseMessage();
				if (responseMessage != null) {
					Log.i(TAG, "response packet length = " + responseMessage.length);
				} else {
					// A timeout tears down the whole environment, not just the socket.
					destroyMRSEnvironment();
					Log.e(TAG, "Timeout is occured.");
				}
			} catch (Exception e) {
				Log.e(TAG, "asyncCall is failed", e);
				destroyMRSEnvironment();
				responseMessage = null;
			}
		}
		return responseMessage;
	}

	@Override
	public void disconnect() {
		synchronized (this.lock) {
			destroyMRSEnvironment();
		}
	}

	private void closeSocket() {
		try {
			if (isConnected()) {
				socket.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			// Cleared even when close throws, so openSocket creates a new socket afterwards.
			socket = null;
		}
	}

	private int makeHostIdAndSequenceId(String uuid) {
		int hashCode = uuid.hashCode();
		long temp;
		// Maps the hash to its unsigned 32-bit value; -1 becomes 4294967295, so all four bytes are
		// 0xFF. The shifts below store it big-endian: hash 0x12345678 gives {0x12,0x34,0x56,0x78}.
		if (hashCode > 0) {
			temp = hashCode;
		} else {
			temp = hashCode + 4294967296L;
		}
		hostId[0] = (byte) (temp >> 24);
		hostId[1] = (byte) (temp >> 16);
		hostId[2] = (byte) (temp >> 8);
		hostId[3] = (byte) (temp & 0xFF);
		// Remainder of nanoTime by 65536; a nanoTime of 1000000 gives 16960.
		int sequenceId = (int) (System.nanoTime() % (1 << Short.SIZE));
		Log.i(TAG, "Host ID: " + Arrays.toString(hostId));
		Log.i(TAG, "Sequence ID: " + sequenceId);
		return sequenceId;
	}

	private void openSocket() throws IllegalMRSObjectException, AddressDuplicationException {
		if (isConnected() == false) {
			// Create the MRS Socket
			socket = env.createSocket(sequenceId);
			Log.i(TAG, "MRS Socket(seq#=)" + sequenceId + " is created.");
			// A null socket is turned into an exception so that syncCall's catch tears the
			// environment down.
			if (socket == null) {
				Log.e(TAG, "Can't initialize socket.");
				throw new IllegalMRSObjectException("Can't initialize socket.");
			}

			// register Socket Callback
			socket.setCallbackHandler(callbackHandler);
		}
	}

	private static final int INDEX_REQ_TRANSACTION_ID = 16;
}
