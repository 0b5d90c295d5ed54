package com.nhncorp.mrs.address;

/**
 *	Address가 duplication 됐을 경우 발생
 */
public class AddressDuplicationException extends Exception {
    /** serialVersionUID */
	private static final long serialVersionUID = -7217159237223242800L;

	/**
     * Constructs AddressDuplicationException with no additional information.
     */
	public AddressDuplicationException(){}

    /**
     * Constructs AddressDuplicationException with the specified detail message.
     * @param message The detail message.
     */
    public AddressDuplicationException(String message){ super(message); }

    /**
     * Constructs AddressDuplicationException with the specified detail message
     *      and nested exception.
     * @param message The detail message.
     * @param cause the Throwable object.
     */
    private AddressDuplicationException(String message, Throwable cause){ super(message, cause); }

    /**
     * Constructs AddressDuplicationException with the specified
     *      nested exception.
     * @param cause the Throwable object.
     */
    private AddressDuplicationException(Throwable cause){ super(cause); }
}
