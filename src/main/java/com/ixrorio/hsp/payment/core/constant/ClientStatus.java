package com.ixrorio.hsp.payment.core.constant;

/**
 * Steps of a purchase as they are kept in the local journal and sent as paymentStatus in the
 * purchase log.
 */
public enum ClientStatus {
	CL100_START_PURCHASE("CL100"),
	CL200_PREPARE_PURCHASE("CL200"),
	CL300_REQUEST_PURCHASE("CL300"),
	CL400_PREPAY_PURCHASE("CL400"),
	CL410_FINISH_PURCHASE("CL410"),
	CL420_FINISH_CONSUME("CL420"),
	CL500_ADD_ITEM("CL500"),
	RTRY_RETRY_TARGET("RTRY");

	private String value;
	ClientStatus(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	/**
	 * Returns the step stored under the given value; an unknown or null value reads as CL100.
	 */
	public static ClientStatus getClientStatus(String value) {
		for (ClientStatus status : values()) {
			if (status.value.equals(value)) {
				return status;
			}
		}
		return CL100_START_PURCHASE;
	}
}
