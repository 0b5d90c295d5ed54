/*
 * Pairs a blocked caller with its reply through a static map keyed by transaction id. The
 * constructor registers the request. setResponse, called on a callback thread, removes it, stores
 * the reply and unlocks, while waitResponse blocks on that lock until then or until the timeout.
 */
package com.ixrorio.hsp.mashup.mrs;

import com.ixrorio.hsp.util.MutexLock;

import java.util.LinkedHashMap;
import java.util.Map;

public class SyncCallRequest {
	private static final Map<Long,SyncCallRequest> syncCallRequestMap = new LinkedHashMap<Long,SyncCallRequest>();

	private final MutexLock lock = MutexLock.createLock();

	private byte[] mResponseMessage;

	private final long mTransactionId;

	public SyncCallRequest(long transactionId) {
		mTransactionId = transactionId;
		synchronized (syncCallRequestMap) {
			syncCallRequestMap.put(transactionId, this);
		}
	}

	public static void setResponse(long transactionId, byte[] message) {
		synchronized (syncCallRequestMap) {
			SyncCallRequest request = syncCallRequestMap.remove(transactionId);
			if (request != null) {
				request.setResponseMessage(message);
			}
		}
	}

	private void setResponseMessage(byte[] responseMessage) {
		mResponseMessage = responseMessage;
		lock.unlock();
	}

	public byte[] getResponseMessage() {
		return mResponseMessage;
	}

	public void waitResponse(long timeout) {
		lock.lock(timeout);
		synchronized (syncCallRequestMap) {
			// After a timeout the entry is still present and is removed, so a late reply is
			// dropped; the identity check keeps a newer request that reuses the same id.
			if (syncCallRequestMap.get(mTransactionId) == this) {
				syncCallRequestMap.remove(mTransactionId);
			}
		}
	}
}
