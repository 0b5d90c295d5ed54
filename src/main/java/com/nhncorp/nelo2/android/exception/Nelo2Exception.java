/*
 * Checked exception that can carry a separate detail string besides its message; only the two
 * public constructors can be called from outside.
 */
package com.nhncorp.nelo2.android.exception;

public class Nelo2Exception extends Exception {
	private static final long serialVersionUID = -3171716082814253521L;
	String detail;
	
	public Nelo2Exception(String error) {
		super(error);
	}

	/**
	 * The detail comes first and the message second.
	 */
	public Nelo2Exception(String detail, String error) {
		super(error);
		this.detail = detail;
	}

	private Nelo2Exception(String error, Throwable cause) {
		super(error, cause);
		this.detail = error;
	}

	private Nelo2Exception(Throwable cause) {
		super(cause);
	}

	private String getDetail() {
		return detail;
	}

	private void setDetail(String detail) {
		this.detail = detail;
	}
}
