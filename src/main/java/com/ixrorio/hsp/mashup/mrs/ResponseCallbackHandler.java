/*
 * Receives MRS socket events and routes each reply packet to its waiting caller by transaction id.
 * It reads the packet type as an int at offset 0 and the transaction id as a long at offset 4.
 */
package com.ixrorio.hsp.mashup.mrs;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;

final class ResponseCallbackHandler implements CallbackHandler {
	private static final String TAG = "ResponseCallbackHandler";

	@Override
	public final void onDeliverFail(MRSSocket socket, Address destination, byte[] message) {
		Log.d(TAG, "onDeliverFail: " + ByteUtil.getLong(message, INDEX_ANS_TRANSACTION_ID) + "," + new String(message));
	}

	@Override
	public final void onError(MRSSocket socket, Address address, MRSError error) {
		// Also only logs, which leaves any waiter to time out.
		Log.d(TAG, "onError: ErrorCode = " + error.getErrorCode());
	}

	@Override
	public final void onReceived(MRSSocket socket, Address source, Address destination, byte[] message) {
		Log.d(TAG, "onReceived: " + new String(message));

		if (message.length == 4) {
			// Invalid packet

			Log.e(TAG, "Invailed Response");
		} else {
			long transactionId = ByteUtil.getLong(message, INDEX_ANS_TRANSACTION_ID);
			int type = ByteUtil.getInt(message, 0);

			Log.d(TAG, "onReceived: transactionId = " + transactionId);

			// response handler
			HSPMashupService.handleResponseHooker(type, message);
			SyncCallRequest.setResponse(transactionId, message);
		}
	}

	private static final int INDEX_ANS_TRANSACTION_ID = Integer.SIZE / 8;
}
