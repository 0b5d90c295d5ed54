package com.nhncorp.mrs;

/**
 * 잘못된 객체 생성 시 발생되는 Exception
 */
public class IllegalMRSObjectException extends RuntimeException {
	private static final long serialVersionUID = 7080840640347475613L;

	/**
	 * Unchecked exception; its cause-taking constructors are private, so only these two are usable.
	 */
	public IllegalMRSObjectException() {
		super();
	}

	public IllegalMRSObjectException(String message) {
		super(message);
	}

	private IllegalMRSObjectException(String message, Throwable cause) {
		super(message, cause);
	}

	private IllegalMRSObjectException(Throwable cause) {
		super(cause);
	}

}
