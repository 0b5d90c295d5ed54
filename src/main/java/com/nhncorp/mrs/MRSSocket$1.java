package com.nhncorp.mrs;

class MRSSocket$1 {

	/**
	 * Held in MRSSocket.finalizerGuard, and keeps its owning socket referenced.
	 */
	MRSSocket$1(MRSSocket socket) {
		this.owner = socket;
	}

	final MRSSocket owner;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
