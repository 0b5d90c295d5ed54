package com.ixrorio.hsp.payment.core.constant;

/**
 * Outcome of a purchase step, kept with its ClientStatus in the local journal.
 */
public enum ClientStatusCode {
	SUCCESS(0),
	RESPONSE_FAIL(1),
	NO_RESPONSE(2),
	LIBRARY_EXCEPTION(3),
	USER_CANCELED(4),
	DISAGREEMENT(5),
	UNKNOWN(9);

	private int value;
	ClientStatusCode(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
