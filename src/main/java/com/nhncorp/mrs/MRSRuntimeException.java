/*
 * Unchecked exception for MRS runtime failures; only the no-argument and message constructors are
 * public.
 */
package com.nhncorp.mrs;

/**
 * MRS 수행 중 발생되는 Exception
 */
public class MRSRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 3071668192041566832L;

	public MRSRuntimeException() {
	}

	public MRSRuntimeException(String message) {
		super(message);
	}

	private MRSRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	private MRSRuntimeException(Throwable cause) {
		super(cause);
	}
}
