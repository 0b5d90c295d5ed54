package com.ixrorio.hsp.payment.core.constant;

/**
 * The public payment call a client transaction belongs to.
 */
public enum ClientApiType {
	PURCHASE
}
