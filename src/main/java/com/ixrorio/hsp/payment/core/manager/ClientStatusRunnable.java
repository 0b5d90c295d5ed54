/*
 * Lets CallbackManager run a client status send on the thread pool: run passes the held data to
 * ServerRequestManager.sendClientStatus.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.payment.core.model.ClientStatusData;

final class ClientStatusRunnable implements Runnable {
	final ClientStatusData clientStatusData;
	
	ClientStatusRunnable(ClientStatusData clientStatusData) {
		this.clientStatusData = clientStatusData;
	}

	@Override
	public final void run() {
		ServerRequestManager.sendClientStatus(clientStatusData);
	}
}
