package com.nhncorp.mrs.config;

/**
 * Exception to throw when a configuration error related to MRS occurs.
 * 
 */
public class MRSConfigureException extends Exception {

	private static final long serialVersionUID = -8952299296699413208L;

	public MRSConfigureException() {
		super();
	}

	/**
	 * @param s
	 *            detail message
	 */
	public MRSConfigureException(String s) {
		super(s);
	}

	/**
	 * @param s
	 *            detail message
	 * @param ex
	 *            cause
	 */
	private MRSConfigureException(String s, Throwable ex) {
		super(s, ex);
	}

	/**
	 * @param ex
	 *            cause
	 */
	private MRSConfigureException(Throwable ex) {
		super(ex);
	}

}
